package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Helpers shared by the two canvases.
 */
public class CommanFunctions {

    /**
     * The given percent of a value. For example, 10.0 percent of 320 is 32.
     */
    public static double getPercentage(int value, double percent) {
        return value * percent / 100;
    }

    /**
     * A copy of the image resized to w by h, nearest pixel, keeping transparency.
     */
    public static Image scale(Image image, int w, int h) {
        int srcW = image.getWidth();
        int srcH = image.getHeight();
        int[] src = new int[srcW * srcH];
        image.getRGB(src, 0, srcW, 0, 0, srcW, srcH);
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            int row = (y * srcH / h) * srcW;
            for (int x = 0; x < w; x++) {
                dst[y * w + x] = src[row + x * srcW / w];
            }
        }
        return Image.createRGBImage(dst, w, h, true);
    }

    /**
     * The text wrapped at spaces into rows no wider than maxWidth in the font. A line break in
     * the text starts a new row, and a word wider than maxWidth gets a row of its own.
     */
    public static String[] getTextRows(String text, Font font, int maxWidth) {
        Vector rows = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String row = "";
            int from = start;
            while (from < end) {
                int space = text.indexOf(' ', from);
                if (space < 0 || space > end) {
                    space = end;
                }
                String word = text.substring(from, space);
                String joined = row.length() == 0 ? word : row + " " + word;
                if (row.length() > 0 && font.stringWidth(joined) > maxWidth) {
                    rows.addElement(row);
                    row = word;
                } else {
                    row = joined;
                }
                from = space + 1;
            }
            rows.addElement(row);
            start = end + 1;
        }
        String[] result = new String[rows.size()];
        rows.copyInto(result);
        return result;
    }
}
