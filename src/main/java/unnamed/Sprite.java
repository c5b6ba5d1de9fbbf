package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One image of the interface, with its size.
 */
public final class Sprite {

    // Size of the blank stand-in used when an image is missing from the jar: large enough that the
    // regions and frames the code cuts from an image it knows no file for lie inside it.
    private static final int PLACEHOLDER_SIZE = 256;
    private static Image placeholder;

    public Image image;
    public int width;
    public int height;

    public Sprite(Image image) {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    /**
     * Loads an image from the jar by path, e.g. "/interface/lucky0.png". A missing or unreadable
     * file gives the transparent placeholder, so callers never get null.
     */
    public static Sprite load(String path) {
        Image img = null;
        try {
            img = Image.createImage(path);
        } catch (Exception e) {
            img = null;
        }
        if (img == null) {
            img = getPlaceholder();
        }
        return new Sprite(img);
    }

    // Decodes a PNG held in memory (a server-sent or record-cached image).
    public static Sprite load(byte[] data) {
        Image img = null;
        if (data != null) {
            try {
                img = Image.createImage(data, 0, data.length);
            } catch (Exception e) {
                img = null;
            }
        }
        if (img == null) {
            img = getPlaceholder();
        }
        return new Sprite(img);
    }

    public static Sprite loadSprite(String path) {
        return load(path);
    }

    // The tile images (/up0.png, /up1.png) are repeated by the caller; the image itself is loaded whole.
    public static Sprite loadTiled(String path) {
        return load(path);
    }

    public static int getImageWidth(Image image) {
        return image.getWidth();
    }

    public static int getImageHeight(Image image) {
        return image.getHeight();
    }

    private static Image getPlaceholder() {
        if (placeholder == null) {
            // All pixels 0 with alpha on: fully transparent.
            placeholder = Image.createRGBImage(new int[PLACEHOLDER_SIZE * PLACEHOLDER_SIZE], PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, true);
        }
        return placeholder;
    }
}
