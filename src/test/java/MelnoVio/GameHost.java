package MelnoVio;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Starts the game in MicroEmulator in-process, as the emulator starts it, and drives it as the
 * host does: keys, taps and commands go through the host's display to what it shows, on its event
 * thread.
 */
class GameHost {

    static ApplicationMidlet midlet;
    /** The URLs the game asked the host to open. */
    static final List<String> opened = new Vector<String>();
    /** The colour that the last paint drew each text in. */
    static final Map<String, Integer> ink = new Hashtable<String, Integer>();
    /** The y at which the last paint drew each text. */
    static final Map<String, Integer> drawnAt = new Hashtable<String, Integer>();

    static {
        Message.addListener((level, title, text, error) -> opened.add(text));
    }

    static ApplicationMidlet start() {
        MainCanvas.isTouchEnable = false;
        MainCanvas.topAddURL = MainCanvas.bottomAddURL = "";
        Bulet.power = 1;
        opened.clear();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MelnoVio.ApplicationMidlet"});
        midlet = ApplicationMidlet.midlet;
        waitFor(() -> midlet.display.getCurrent() == midlet.mainCanvas);
        return midlet;
    }

    static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void press(int keyCode) {
        host().keyPressed(keyCode);
        sync();
    }

    static void release(int keyCode) {
        host().keyReleased(keyCode);
        sync();
    }

    static void key(int... keyCodes) {
        for (int keyCode : keyCodes) {
            press(keyCode);
            release(keyCode);
        }
    }

    static void tap(int x, int y) {
        host().pointerPressed(x, y);
        host().pointerReleased(x, y);
        sync();
    }

    /** Runs the code on the host's event thread and waits for it. */
    static void onEventThread(Runnable code) {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            try {
                code.run();
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("the event thread did not answer");
            }
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }

    static void sync() {
        onEventThread(() -> { });
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    /** The texts that one paint of the canvas draws. */
    static List<String> shown(Canvas canvas) {
        List<String> texts = new Vector<String>();
        J2SEMutableImage image = new J2SEMutableImage(canvas.getWidth(), canvas.getHeight());
        J2SEDisplayGraphics g = new J2SEDisplayGraphics(((BufferedImage) image.getImage()).createGraphics(), image) {
            public void drawString(String text, int x, int y, int anchor) {
                texts.add(text);
                ink.put(text, getColor());
                drawnAt.put(text, y);
                super.drawString(text, x, y, anchor);
            }
        };
        onEventThread(() -> {
            if (canvas instanceof MainCanvas) {
                ((MainCanvas) canvas).paint(g);
            } else {
                ((GameCanvas) canvas).paint(g);
            }
        });
        return texts;
    }

    /** Stops the game's timer between two ticks, so that the test steps the frames. */
    static void stopClock() {
        Timer timer = (Timer) field(midlet.gameCanvas, "timer");
        CountDownLatch stopped = new CountDownLatch(1);
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                stopped.countDown();
            }
        }, 0);
        try {
            stopped.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }

    /** One tick of the game's timer: an update and a frame. */
    static List<String> frame() {
        onEventThread(() -> midlet.gameCanvas.updateGame());
        return shown(midlet.gameCanvas);
    }

    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }
}
