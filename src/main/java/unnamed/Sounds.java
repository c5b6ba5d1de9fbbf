package unnamed;

import javax.microedition.media.Manager;

/**
 * Short interface sounds, played as tones (the jar holds no sound files); silent while sound is
 * off in the settings.
 */
public final class Sounds {

    public static Sounds player = new Sounds();

    // MIDI note of each cue: 0 click, 1 open, 2 refresh.
    private static final int[] NOTES = {72, 76, 79};

    public static Sounds instance() {
        return player;
    }

    public final void play(byte cue) {
        if (!Settings.soundOn) {
            return;
        }
        try {
            Manager.playTone(NOTES[(cue & 0xFF) % NOTES.length], 80, 60);
        } catch (Exception e) {
        }
    }

    public final void play() {
        play((byte) 0);
    }
}
