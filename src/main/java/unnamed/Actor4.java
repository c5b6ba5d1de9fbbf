package unnamed;

/**
 * A unit followed on the HUD (BattleScene.chatList): a box at the right edge with its name and
 * two bars (life and energy), and a marker over the unit in the world.
 */
public final class Actor4 {

    public short id;
    public byte kind;
    public String title = "";
    // Top of the HUD box.
    public int y;
    public int width = 60;
    // 0 while the unit is in sight, 1 while it is not.
    public int status;
    public int firstValue;
    public int firstMax;
    public int secondValue;
    public int secondMax;

    public Actor4(short id, byte kind, String title, int y) {
        this.id = id;
        this.kind = kind;
        this.title = title;
        this.y = y;
    }

    // Takes the bars from the unit and sizes the box to the name.
    public final void update() {
        Sprite3 unit = Sprite3.find(id, kind);
        if (unit != null) {
            firstValue = unit.currentHp;
            firstMax = unit.currentMaxHp;
            secondValue = unit.energy;
            secondMax = unit.maxEnergy;
            status = 0;
        } else {
            status = 1;
        }
        width = Math.max(60, Fonts.defaultFont.stringWidth(title) + 24);
    }

    // A small arrow over the unit while it is within the view starting at cameraX.
    public final void draw(GraphicsPainter g, int cameraX) {
        Sprite3 unit = Sprite3.find(id, kind);
        if (unit == null || unit.posX < cameraX || unit.posX > cameraX + RenderCanvas.screenWidth) {
            return;
        }
        int top = unit.posY - unit.halfHeight * 2 - 14 - GameBootstrap.columnCount / 4 % 2 * 2;
        g.setColor(0xFFE400);
        for (int i = 0; i < 5; i++) {
            g.fillRect(unit.posX - 5 + i, top + i, 10 - i * 2, 1);
        }
    }
}
