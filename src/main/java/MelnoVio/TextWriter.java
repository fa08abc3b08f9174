package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in the current colour, in a small font of the given style.
 */
public class TextWriter {

    /**
     * align 3 puts x at the left edge, 4 at the right edge, and 5 at the centre; y is the top.
     * style is a Font style: 1 bold, 2 italic, 6 italic and underlined.
     */
    public void paint(Graphics g, String s, int x, int y, int align, int style) {
        int anchor = Graphics.HCENTER;
        if (align == 3) {
            anchor = Graphics.LEFT;
        } else if (align == 4) {
            anchor = Graphics.RIGHT;
        }
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, style, Font.SIZE_SMALL));
        g.drawString(s, x, y, anchor | Graphics.TOP);
    }
}
