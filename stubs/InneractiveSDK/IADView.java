/*
 * Stand-in for the ad service's SDK, which is not to be had: it serves a plain banner of its
 * own, with a link on this machine, in place of one fetched from the ad server.
 */
package InneractiveSDK;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class IADView {

    private static int served;

    /** One 160 by 24 banner: element 0 its Image, element 1 its link. */
    public static Vector getBannerAdData(MIDlet midlet) {
        Image banner = Image.createImage(160, 24);
        Graphics g = banner.getGraphics();
        g.setColor(0xA0A0A0);
        g.fillRect(0, 0, 160, 24);
        Vector vector = new Vector();
        vector.addElement(banner);
        vector.addElement("http://localhost/iad/" + (++served));
        return vector;
    }
}
