package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text style: one of the phone's fonts and a colour. Shadows and outlines are drawn by the
 * callers, which draw the black style one pixel off and then the text style on top.
 * Alignment values are 0 = left, 1 = right, 2 = centred on x; y is the top of the text.
 */
public final class Fonts {

    // Plain face, PanelRenderer.selectFontSize(0..8).
    public static Fonts defaultFont = new Fonts(Font.STYLE_PLAIN, 0xFFFFFF);
    public static Fonts labelFont = new Fonts(Font.STYLE_PLAIN, 0xFFE400);
    public static Fonts warningFont = new Fonts(Font.STYLE_PLAIN, 0xFF4A4A);
    public static Fonts bonusFont = new Fonts(Font.STYLE_PLAIN, 0x5AFF5A);
    public static Fonts accentFont = new Fonts(Font.STYLE_PLAIN, 0x5AC8FF);
    public static Fonts emphasisFont = new Fonts(Font.STYLE_PLAIN, 0xFF9C00);
    public static Fonts activeFont = new Fonts(Font.STYLE_PLAIN, 0xE27CFF);
    public static Fonts plainFont = new Fonts(Font.STYLE_PLAIN, 0x000000);
    public static Fonts hintFont = new Fonts(Font.STYLE_PLAIN, 0xA0A0A0);

    // Bold face, PanelRenderer.selectFontStyle(0..7).
    public static Fonts boldFont = new Fonts(Font.STYLE_BOLD, 0xFFFFFF);
    public static Fonts titleFont = new Fonts(Font.STYLE_BOLD, 0xFFE400);
    public static Fonts boldRedFont = new Fonts(Font.STYLE_BOLD, 0xFF4A4A);
    public static Fonts boldGreenFont = new Fonts(Font.STYLE_BOLD, 0x5AFF5A);
    public static Fonts boldBlueFont = new Fonts(Font.STYLE_BOLD, 0x5AC8FF);
    public static Fonts boldOrangeFont = new Fonts(Font.STYLE_BOLD, 0xFF9C00);
    public static Fonts boldPurpleFont = new Fonts(Font.STYLE_BOLD, 0xE27CFF);
    public static Fonts shadowFont = new Fonts(Font.STYLE_BOLD, 0x000000);

    // Names many callers use for the styles above.
    public static Fonts font = defaultFont;
    public static Fonts smallFont = defaultFont;
    public static Fonts valueFont = labelFont;
    public static Fonts textFont = defaultFont;
    public static Fonts fontRenderer = defaultFont;
    public static Fonts SMALL = defaultFont;
    public static Fonts LARGE = boldFont;

    private Font face;
    private int color;

    public Fonts() {
        this(Font.STYLE_PLAIN, 0xFFFFFF);
    }

    public Fonts(int style, int color) {
        this.face = Font.getFont(Font.FACE_PROPORTIONAL, style, Font.SIZE_SMALL);
        this.color = color;
    }

    public final void drawString(GraphicsPainter g, String text, int x, int y, int align) {
        Graphics gr = g.graphics;
        gr.setFont(face);
        gr.setColor(color);
        int anchor = Graphics.TOP | Graphics.LEFT;
        if (align == 1) {
            anchor = Graphics.TOP | Graphics.RIGHT;
        } else if (align == 2) {
            anchor = Graphics.TOP | Graphics.HCENTER;
        }
        gr.drawString(text, x, y, anchor);
    }

    public final void drawText(GraphicsPainter g, String text, int x, int y, int align) {
        drawString(g, text, x, y, align);
    }

    public final void draw(GraphicsPainter g, String text, int x, int y, int align) {
        drawString(g, text, x, y, align);
    }

    public final void render(GraphicsPainter g, String text, int x, int y, int align) {
        drawString(g, text, x, y, align);
    }

    public final void drawCentered(GraphicsPainter g, String text, int x, int y, int align) {
        drawString(g, text, x, y, align);
    }

    public final void drawLabel(GraphicsPainter g, String text, int x, int y, int align) {
        drawString(g, text, x, y, align);
    }

    /**
     * Draws a number in the bottom-right corner of a size x size cell centred on (x, y), over a
     * black shadow; mode 1 (a highlighted cell) draws it in yellow.
     */
    public final void drawBadge(int x, int y, int value, int size, GraphicsPainter g, int mode) {
        String text = String.valueOf(value);
        int right = x + size / 2;
        int top = y + size / 2 - face.getHeight();
        shadowFont.drawString(g, text, right + 1, top + 1, 1);
        (mode == 1 ? labelFont : this).drawString(g, text, right, top, 1);
    }

    public final int stringWidth(String text) {
        return face.stringWidth(text);
    }

    public final int measure(String text) {
        return face.stringWidth(text);
    }

    public final int measureWidth(String text) {
        return face.stringWidth(text);
    }

    /**
     * Breaks text into lines no wider than width: at spaces where possible, inside a word when the
     * word alone is too wide, and always at '\n'.
     */
    public final String[] wrap(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        int length = text.length();
        while (start <= length) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = length;
            }
            wrapParagraph(text.substring(start, end), width, lines);
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public final String[] wrapText(String text, int width) {
        return wrap(text, width);
    }

    private void wrapParagraph(String text, int width, Vector lines) {
        String line = "";
        int pos = 0;
        int length = text.length();
        while (pos < length) {
            int next = text.indexOf(' ', pos);
            if (next < 0) {
                next = length;
            }
            String word = text.substring(pos, next);
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (face.stringWidth(candidate) <= width) {
                line = candidate;
            } else {
                if (line.length() > 0) {
                    lines.addElement(line);
                }
                // A word wider than the whole line is cut where it no longer fits.
                while (word.length() > 1 && face.stringWidth(word) > width) {
                    int cut = word.length() - 1;
                    while (cut > 1 && face.stringWidth(word.substring(0, cut)) > width) {
                        cut--;
                    }
                    lines.addElement(word.substring(0, cut));
                    word = word.substring(cut);
                }
                line = word;
            }
            pos = next + 1;
        }
        lines.addElement(line);
    }
}
