package unnamed;

/**
 * Plays an effect in waves: on each unit of a group (SpriteInfo entries), or on a grid of
 * cells around the source. It runs in BattleScene's moving list and pauses itself, which removes
 * it, after the last wave.
 */
public final class WaveSpawner extends SteeredMover {

    private int effectId = -1;
    private int variant;
    private ItemList group;
    private int cols;
    private int rows;
    private int waves = 1;
    private int interval = 4;
    private int wavesDone;

    public WaveSpawner() {
    }

    // One wave of effect effectId on every unit of the group.
    public WaveSpawner(int effectId, int variant, Sprite3 source, ItemList group) {
        this.effectId = effectId;
        this.variant = variant;
        this.previous = source;
        this.group = group;
    }

    // waves waves on the group, interval ticks apart.
    public WaveSpawner(int effectId, Sprite3 source, ItemList group, int waves, int interval) {
        this.effectId = effectId;
        this.previous = source;
        this.group = group;
        this.waves = waves;
        this.interval = interval;
    }

    // count waves of the cell's effect over a cols x rows grid of 24-pixel cells centred on the
    // source.
    public WaveSpawner(Cell cell, Sprite3 source, int cols, int rows, int count) {
        this.effectId = cell.stage;
        this.previous = source;
        this.cols = cols;
        this.rows = rows;
        this.waves = count;
    }

    public final void update() {
        if (effectId < 0 || wavesDone >= waves) {
            paused = true;
            return;
        }
        if (ticks % (interval > 0 ? interval : 1) == 0) {
            if (group != null) {
                for (int i = 0; i < group.size(); i++) {
                    SpriteInfo info = (SpriteInfo) group.get(i);
                    Sprite3 unit = Sprite3.find(info.id, info.kind);
                    if (unit != null) {
                        BattleScene.addEffect((short) effectId, variant, unit.posX, unit.posY, (byte) 0, previous);
                    }
                }
            } else if (previous != null) {
                for (int r = 0; r < rows; r++) {
                    for (int c = 0; c < cols; c++) {
                        BattleScene.addEffect((short) effectId, variant, previous.posX + (c - cols / 2) * 24, previous.posY + (r - rows / 2) * 24, (byte) 0, previous);
                    }
                }
            }
            wavesDone++;
        }
        ticks++;
    }
}
