/*
 * Drives the game's main menu end to end: each test starts the midlet afresh, presses keys or taps
 * points on the canvas through the GameHost helpers, then checks the strings the canvas drew, the
 * fields it changed, or which midlet and display are current. Score, sound and ad state are
 * reached directly on the midlet and canvas.
 */
package MelnoVio;

import static MelnoVio.GameHost.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    /**
     * Negative key codes as the canvas receives them for up, down, select and the two soft keys.
     */
    private static final int UP = -1, DOWN = -2, OK = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private ApplicationMidlet midlet;
    private MainCanvas menu;

    /**
     * A fresh start before every test puts the highlight back on the first row.
     */
    @Before
    public void startTheGame() {
        midlet = start();
        menu = midlet.mainCanvas;
    }

    /** The top of menu row i on the 176x220 screen: 30-pixel buttons 1 pixel apart. */
    private int row(int i) {
        // Six buttons take 31 * 6 = 186 pixels, centred vertically; on a 220-pixel screen the
        // block starts at (220 - 186) / 2 = 17, so row(3) is 17 + 93 = 110.
        return (menu.getHeight() - 31 * 6) / 2 + 31 * i;
    }

    @Test
    public void mainMenuShowsSixRowsAndOkOpensTheHighlightedOne() {
        assertTrue(shown(menu).containsAll(Arrays.asList("Play", "Help", "Option", "HighScore", "About", "Exit")));
        // Three downs and two ups leave the highlight on row 1, so OK opens the second entry,
        // whose text holds the control heading.
        key(DOWN, DOWN, DOWN, UP, UP, OK);
        assertTrue(shown(menu).contains("#### Control #####"));
    }

    @Test
    public void aTapHighlightsARowAndASecondTapOpensIt() {
        // row(3) + 20 lies inside the fourth button; the first tap only moves the highlight, so
        // the menu still shows.
        tap(menu.getWidth() / 2, row(3) + 20);
        assertTrue(shown(menu).contains("Exit"));
        tap(menu.getWidth() / 2, row(3) + 20);
        assertTrue(shown(menu).contains("Score"));
    }

    @Test
    public void helpSlidesTheMenuImagesAwayAndBackReturns() {
        // The array is read once and kept, so the waits below see the canvas's later updates to
        // element 0.
        int[] slide = (int[]) field(menu, "slidePos");
        key(DOWN, OK);
        // Wraps the help text the same way the canvas is expected to: small monospace font, screen
        // width less 70.
        List<String> help = Arrays.asList(CommanFunctions.getTextRows(Constants.helpText,
                javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_MONOSPACE,
                        0, javax.microedition.lcdui.Font.SIZE_SMALL), menu.getWidth() - 70));
        assertTrue(shown(menu).containsAll(help));
        // Waits until the menu image's top has slid past the bottom of the screen.
        waitFor(() -> slide[0] - ImageLoder.menu[0].getHeight() >= menu.getHeight());
        key(RIGHT_SOFT);
        assertTrue(shown(menu).contains("Play"));
        assertEquals(menu.getHeight(), slide[0]);
        key(OK);
        shown(menu);
        // Pressing down scrolls the help text, moving its first row up by 5 pixels.
        int top = drawnAt.get(help.get(0));
        key(DOWN);
        shown(menu);
        assertEquals(top - 5, (int) drawnAt.get(help.get(0)));
        // A tap in the bottom-right corner leaves help like the right soft key.
        tap(menu.getWidth() - 5, menu.getHeight() - 5);
        assertTrue(shown(menu).contains("Play"));
    }

    @Test
    public void optionTogglesSoundAndAutofireAndBackReturns() {
        key(DOWN, DOWN, OK);
        assertTrue(shown(menu).containsAll(Arrays.asList("Sound On", "Autofire off", "Back")));
        key(OK);
        assertTrue(shown(menu).contains("Sound Off"));
        // isSound reads 0 when off and 1 when on; turning it back on must restart the music
        // player.
        assertEquals(0, midlet.soundHandler.isSound);
        key(OK);
        assertEquals(1, midlet.soundHandler.isSound);
        assertEquals(Player.STARTED, midlet.soundHandler.music.getState());
        key(DOWN, OK);
        assertTrue(shown(menu).contains("Autofire on"));
        assertEquals(2, menu.autofire);
        key(DOWN, OK);
        assertTrue(shown(menu).contains("Play"));
    }

    @Test
    public void highScoreShowsTheBestFiveAndResetEmptiesTheTable() {
        RMSGameScores scores = new RMSGameScores(menu);
        // Six scores go in but only the best five are listed, so 10 drops out.
        for (int score : new int[] {10, 60, 30, 50, 20, 40}) {
            scores.addScore(score, "p" + score, "p" + score);
        }
        key(DOWN, DOWN, DOWN, OK);
        List<String> table = shown(menu);
        assertEquals(Arrays.asList("p60", " 60", "p50", " 50", "p40", " 40", "p30", " 30", "p20", " 20"),
                table.subList(table.indexOf("Score") + 1, table.indexOf("Score") + 11));
        // The left soft key empties the table without ending the program.
        key(LEFT_SOFT);
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        table = shown(menu);
        assertEquals(Arrays.asList("***", " 0"), table.subList(table.indexOf("Score") + 1, table.indexOf("Score") + 3));
        assertFalse(table.contains("p20"));
        scores.addScore(70, "p70", "p70");
        tap(5, menu.getHeight() - 5);
        assertFalse(shown(menu).contains("p70"));
        key(RIGHT_SOFT);
        assertTrue(shown(menu).contains("Play"));
    }

    @Test
    public void aboutShowsTheConfigValues() {
        key(DOWN, DOWN, DOWN, DOWN, OK);
        assertTrue(shown(menu).containsAll(Arrays.asList(ConfigValue.gameName, ConfigValue.version, "Developed By", ConfigValue.developer)));
    }

    @Test
    public void exitEndsTheProgram() {
        // Five downs reach Exit; OK goes straight to the host and the test waits for the emulator
        // to drop this midlet.
        key(DOWN, DOWN, DOWN, DOWN, DOWN);
        host().keyPressed(OK);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void getAdsFillsTheTopThenTheBottomBannerAndOkOrATapOpensTheLink() {
        // The top banner arrives after start; a second request fills the bottom one with a
        // different link.
        waitFor(() -> MainCanvas.topAddURL.startsWith("http://localhost/ads/"));
        menu.getAds.getAdsBannerInThread(false);
        waitFor(() -> MainCanvas.bottomAddURL.startsWith("http://localhost/ads/"));
        assertNotEquals(MainCanvas.topAddURL, MainCanvas.bottomAddURL);
        key(UP, OK);
        waitFor(() -> opened.toString().contains(MainCanvas.topAddURL));
        key(DOWN);
        // A tap just above the bottom edge, left of centre, hits the bottom banner.
        tap(menu.getWidth() / 2 - 20, menu.getHeight() - 3);
        waitFor(() -> opened.toString().contains(MainCanvas.bottomAddURL));
    }

    @Test
    public void iadViewFillsBothBannersWhenTheStringsDiffer() {
        // Restarting with a different pasString makes the canvas take its banners from IADView;
        // the finally block restores the value for later tests.
        midlet.midpStop();
        ApplicationMidlet.pasString = "other";
        try {
            start();
        } finally {
            ApplicationMidlet.pasString = ApplicationMidlet.isRFWP;
        }
        waitFor(() -> MainCanvas.topAddURL.startsWith("http://localhost/iad/")
                && MainCanvas.bottomAddURL.startsWith("http://localhost/iad/"));
    }

    @Test
    public void nameEntrySavesTheScoreUnderTheNameOrStarsOnCancel() {
        // First pass saves 120 under the typed name; second cancels, so 30 is stored under stars.
        for (String command : new String[] {"okCommand", "cancelCommand"}) {
            midlet.score = command.equals("okCommand") ? 120 : 30;
            onEventThread(() -> menu.enterName());
            waitFor(() -> midlet.display.getCurrent() instanceof Form);
            Form form = (Form) midlet.display.getCurrent();
            ((TextField) form.get(0)).setString("Ann");
            // The canvas's Command fields are fetched by reflection to act as the user's choice on
            // the form.
            host().commandAction((javax.microedition.lcdui.Command) field(menu, command), form);
            waitFor(() -> midlet.display.getCurrent() == menu);
        }
        key(DOWN, DOWN, DOWN, OK);
        List<String> table = shown(menu);
        assertEquals(Arrays.asList("Ann", " 120", "***", " 30"),
                table.subList(table.indexOf("Score") + 1, table.indexOf("Score") + 5));
    }
}
