package unnamed;

public final class AlertDispatcher extends CacheWalker {

    public static boolean paused = false;
    public static ItemList entityList = new ItemList((byte) 0);
    public static ItemList secondaryList = new ItemList((byte) 0);
    public static ItemList registry = new ItemList((byte) 0);
    public static short dragX;
    public static short dragY;
    private static short lastX;

    private int[] hitBox = new int[]{-1, -1, -1, -1};

    public static void dispatchSevenFromEntities() {
        for (int i = 0; i < entityList.size(); i++) {
            Monster m = (Monster) entityList.get(i);
            if (m.kind == 7) {
                // Source code 1 marks entityList; the secondary methods send 2.
                AlertQueue.getInstance().sendAlert((byte) 1, m.dexNumber, m.kind, m.quantity);
            }
        }
    }

    public static void dispatchSevenFromSecondary() {
        for (int i = 0; i < secondaryList.size(); i++) {
            Monster m = (Monster) secondaryList.get(i);
            if (m.kind == 7) {
                AlertQueue.getInstance().sendAlert((byte) 2, m.dexNumber, m.kind, m.quantity);
            }
        }
    }

    public static void dispatchFourFromEntities() {
        for (int i = 0; i < entityList.size(); i++) {
            Monster m = (Monster) entityList.get(i);
            // Both ranges are inclusive: 44 to 79 and 362 to 367.
            if (m.kind == 4 && (m.dexNumber >= 44 && m.dexNumber <= 79 || m.dexNumber >= 362 && m.dexNumber <= 367)) {
                AlertQueue.getInstance().sendAlert((byte) 1, m.dexNumber, m.kind, m.quantity);
            }
        }
    }

    public static void dispatchFourFromSecondary() {
        for (int i = 0; i < secondaryList.size(); i++) {
            Monster m = (Monster) secondaryList.get(i);
            if (m.kind == 4 && (m.dexNumber >= 44 && m.dexNumber <= 79 || m.dexNumber >= 362 && m.dexNumber <= 367)) {
                AlertQueue.getInstance().sendAlert((byte) 2, m.dexNumber, m.kind, m.quantity);
            }
        }
    }

    public final void reset() {
        hitBox = new int[]{-1, -1, -1, -1};
        super.reset();
    }

    public final void tickAnimation() {
        if (delayTicks > 0) {
            delayTicks--;
        }
        // Wrap to the first frame once the index runs past the last one.
        if (frameIndex > baseFrames.length - 1) {
            frameIndex = 0;
        }
        if (paused) {
            frameIndex = 0;
        }
        currentFrame = baseFrames[frameIndex];
    }

    public static void updateDrag() {
        if (registry.size() == 0) dragY = 0;
        // The sum is truncated to short: dragX 30000 plus dragY 10000 gives -25536.
        lastX = (short) (dragY + dragX);
    }

    public final void rechargeCharges() {
        if (chargeCount > 0) {
            if ((int) (GameBootstrap.lastTickTime - lastChargeTime) > 1000) {
                chargeCount--;
                // Advances by exactly one second rather than jumping to now, so a long gap is paid
                // back one charge per call on later ticks.
                lastChargeTime += 1000L;
            }
        }
    }

    public final void addCell(byte type, short x, short y) {
        if (inputHandler != null) {
            inputHandler.flush();
        }
        ItemList items = new ItemList();
        SpriteInfo spriteInfo;
        (spriteInfo = new SpriteInfo(kind, mode2)).setup(0, baseEnergy, 0);
        items.add(spriteInfo);
        Cell cell;
        (cell = new Cell((short) -1, x)).setup(type, x, y);
        registerCell(cell, items);
    }

    /**
     * Keeps at most one effect per type. Earlier effects of the same type are dropped, and kind 9
     * monsters whose dexNumber matches are made visible, before the new effect is added.
     */
    public final void handleEffect(Effect effect) {
        for (int i = 0; i < effectList.size(); i++) {
            Effect e = (Effect) effectList.get(i);
            if (e.type == effect.type) {
                effectList.removeAt(i);
                short type = effect.type;
                for (int i1 = 0; i1 < World.monsters.size(); i1++) {
                    Monster monster = (Monster) World.monsters.get(i1);
                    if (monster.kind == 9 && monster.dexNumber == type) {
                        monster.visible = true;
                    }
                }
                // Step back, because removeAt shifts the next effect into slot i; without this,
                // that effect would be skipped.
                i--;
            }
        }

        effect.attach(this);
        effectList.add(effect);
        Monster item = new MenuItem(effect.extraX, effect.type, 1000);
        World.addMenuItem(item);
        scheduleItem(item.slot, effect.lifetime, true, (byte) 0);
    }
}
