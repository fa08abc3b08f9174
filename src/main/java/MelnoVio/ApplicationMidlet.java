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
    String playerName, branch;
    GameCanvas gameCanvas;
    MainCanvas mainCanvas;
    SoundHandler soundHandler;

    protected void startApp() {
        if (display == null) {
            midlet = this;
            display = Display.getDisplay(this);
            ImageLoder.loadImages();
            soundHandler = new SoundHandler();
            mainCanvas = new MainCanvas(this);
            gameCanvas = new GameCanvas(this);
            showMenu();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Shows the game canvas.
     */
    final void showGame() {
        display.setCurrent(gameCanvas);
    }

    /**
     * Shows the main menu.
     */
    final void showMenu() {
        display.setCurrent(mainCanvas);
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
