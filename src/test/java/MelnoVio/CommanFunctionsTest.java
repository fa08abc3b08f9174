/*
 * Checks the text wrapping and image scaling helpers against the emulator's own Font and Image.
 */
package MelnoVio;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommanFunctionsTest {

    @BeforeClass
    public static void startTheHost() {
        GameHost.start();
    }

    @Test
    public void textRowsWrapAtSpacesBreakAtLineBreaksAndKeepALongWordWhole() {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The limit is the width of "aa bb", so cc wraps, the line break starts dd, and the ten
        // x's keep a row of their own though wider.
        String[] rows = CommanFunctions.getTextRows("aa bb cc\ndd xxxxxxxxxx", font, font.stringWidth("aa bb"));
        assertEquals(Arrays.asList("aa bb", "cc", "dd", "xxxxxxxxxx"), Arrays.asList(rows));
    }

    @Test
    public void scaleResizesAndKeepsTransparency() {
        Image image = Image.createRGBImage(new int[] {0x00000000, 0xFFFF0000}, 2, 1, true);
        Image scaled = CommanFunctions.scale(image, 4, 2);
        int[] pixels = new int[8];
        scaled.getRGB(pixels, 0, 4, 0, 0, 4, 2);
        assertEquals(4, scaled.getWidth());
        assertEquals(2, scaled.getHeight());
        // Pixel 5 is row 1, column 1, which maps to source column 1*2/4 = 0, the transparent one;
        // pixel 7 maps to 3*2/4 = 1, the red one.
        assertEquals(0, pixels[5] >>> 24);
        assertEquals(0xFFFF0000, pixels[7]);
    }
}
