package MelnoVio;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: loads the images, creates the sound handler and the two canvases, and shows the
 * main menu.
 */
public class ApplicationMidlet extends MIDlet {

    static ApplicationMidlet midlet;
    /**
     * When the two strings are equal the banners come from GetAds, otherwise from IADView.
     */
    static String isRFWP = "sm", pasString = "sm";
    Display display;
    long score;
    String a_4, b;
    GameCanvas a;
    MainCanvas a_2;
    SoundHandler a_5;

    protected void startApp() {
        if (display == null) {
            midlet = this;
            display = Display.getDisplay(this);
            ImageLoder.loadImages();
            a_5 = new SoundHandler();
            a_2 = new MainCanvas(this);
            a = new GameCanvas(this);
            b();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Shows the game canvas.
     */
    final void a() {
        display.setCurrent(a);
    }

    /**
     * Shows the main menu.
     */
    final void b() {
        display.setCurrent(a_2);
    }

    final void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    final void iOpenUrl(String url) {
        try {
            platformRequest(url);
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
