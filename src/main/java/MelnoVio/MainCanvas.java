/*
 * Runs the game's front-end screens (main menu, help, options, high scores and about) on one
 * full-screen canvas, and switches among them through the integer state field that paint,
 * keyPressed and pointerPressed all branch on. Taps are turned into the same key codes that
 * keyPressed handles, so touch and keys share one set of menu actions. A background thread
 * repaints every 500 ms and advances the slide-out of the two decorative menu images, which
 * resetSlide puts back. Two ad banners come either from GetAds, with this canvas as its observer,
 * or from IADView on a separate thread; both write the shared static banner images and URLs that
 * paint draws and that a tap or the select key opens. Play resets the midlet's game canvas and
 * hands the display to it, and enterName collects a name in a form before a score is stored.
 */
package MelnoVio;

import com.sm.adslib.AdsObserver;
import com.sm.adslib.GetAds;

import InneractiveSDK.IADView;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

public class MainCanvas extends Canvas implements AdsObserver, CommandListener {

    private TextWriter textWriter;
    private Form form;
    private TextField nameField;
    private Command okCommand;
    private Command cancelCommand;
    private Ticker ticker = new Ticker("");

    private int width;
    private int height;
    /**
     * Default help lines; the constructor replaces them with Constants.helpText wrapped to the
     * screen width before any paint.
     */
    private String[] helpRows = {
        "You are going for a",
        "holiday on Moon to",
        "celebrate and make it a",
        "big day but few",
        "elements do not want it.",
        "Just fight for it",
        "and show them that",
        "you are a tough champ.",
        "-------------------",
        "#### Control #####",
        "-------------------",
        "LEFT/Key 4 : move left",
        "UP/Key 2 : move up",
        "RIGHT/Key 6 : move right",
        "DOWN/Key 8 : move down",
        "Ok/Key 5 : To Fire"};
    private int spare = 0;
    public int Score;
    /**
     * Five high-score slots: two text columns and a score each; drawHighScore shows index 0 first,
     * and the -6 reset puts "***" and 0 back in every slot.
     */
    public String[] iFN = new String[5];
    public String[] iSN = new String[5];
    public long[] iScore = new long[5];
    private String[] menuItems = {
        "Play",
        "Help",
        "Option",
        "HighScore",
        "About",
        "Exit"
    };

    /**
     * Current screen: 0 main menu, 1 help, 2 options, 3 high scores, 4 about; values 1 to 4 come
     * straight from the main-menu index, and paint also draws the main menu for 7.
     */
    private int state;
    private int helpY = 55;
    /**
     * Help scroll offset; the key handler keeps it between -45 and 60, and paint derives helpY as
     * helpStartY + scrollY - 30.
     */
    private int scrollY = 55;
    private int selectedItem = 0;
    /**
     * optionSelected indexes the three option buttons (0 sound, 1 autofire, 2 back); soundState
     * also indexes the option labels, so 1 shows "Sound On" and 0 "Sound Off".
     */
    int optionSelected = 0;
    int soundState = 1;
    private int menuOffset = 45;
    /**
     * Set by a select press on the options screen; option actions run only while it is true, and
     * Back clears it.
     */
    private boolean confirmPressed;
    /**
     * Vertical anchors of the two menu images: [0] is the bottom edge of menu[0], starting at the
     * screen height, and [1] the top edge of menu[1], starting at 0.
     */
    private int[] slidePos = new int[2];
    ApplicationMidlet midlet;
    private boolean sliding;
    /**
     * Holds 3 or 2 because it doubles as an index into the option labels: 3 shows "Autofire off",
     * 2 "Autofire on"; Play resets it to 3.
     */
    int autofire = 3;
    private int gap = 5;
    private int menuTop = 0;
    private int helpStartY;
    private Font font;
    private int highScoreTop = 30;
    private int topBorderHeight = 18;
    private int backMargin = 10;
    private int resetX = 10;
    private int bottomTextOffset = 14;
    /**
     * Half-width of the tap zone around each button's centre line, set from the screen width in
     * the constructor.
     */
    private int touchHalfWidth = 0;
    private Image backImage;
    private int widthThreshold = 176;
    /**
     * Static and only ever set to true: the first tap turns on the on-screen back image for every
     * later non-menu screen.
     */
    public static boolean isTouchEnable = false;

    /**
     * Keyboard focus on a banner: moving past the first or last list entry sets one of these, and
     * while either is set the select key opens that banner's URL instead of acting on the menu.
     */
    private boolean topAdFocused;
    private boolean bottomAdFocused;
    public static Image topAdd, bottomAdd, messageBox;
    public static String topAddURL = "", bottomAddURL = "";
    public GetAds getAds = null;
    /**
     * Counts GetAds deliveries from 1, so odd deliveries fill the top banner and even ones the
     * bottom.
     */
    private int adCount = 1;
    /**
     * Last offset given to drawBottom, kept so pointerPressed tests the bottom banner where it was
     * drawn.
     */
    private static int bottomInset;

    public MainCanvas(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        height = getHeight();
        width = getWidth();
        textWriter = new TextWriter();
        // ad banner height: 10% of the screen, at most 40 pixels
        int addHeight = (int) CommanFunctions.getPercentage(height, 10.0);
        if (addHeight > 40) {
            addHeight = 40;
        }

        // This canvas is passed as the AdsObserver, so adsReceived is where fetched banners are
        // handled.
        getAds = new GetAds(ApplicationMidlet.midlet, ConfigValue.SmIdint, width, height, ConfigValue.OnOffPath, this);
        font = Font.getFont(Font.FACE_MONOSPACE,
                Font.STYLE_PLAIN, Font.SIZE_SMALL);

        // Start positions of the slide animation, the same values resetSlide restores.
        slidePos[0] = height;
        slidePos[1] = 0;

        // Only the default branch exists: screens 220 pixels tall or less get a 1-pixel gap
        // between buttons instead of 5.
        switch (height) {

            default:
                if (height <= 220) {
                    gap = 1;
                }
                break;

        }

        try {
            backImage = Image.createImage("/back.png");

            // On screens 176 pixels wide or less the back image is scaled to 30 pixels high and no
            // placeholder banners are loaded, so banners show there only once fetched.
            if (width <= widthThreshold) {
                backImage = CommanFunctions.scale(backImage, backImage.getWidth(), 30);
            }

            if (width > widthThreshold) {
                topAdd = Image.createImage("/templateRes/topadd.png");
                topAdd = CommanFunctions.scale(topAdd, width - 40, addHeight);
                bottomAdd = Image.createImage("/templateRes/bottamad.png");
                bottomAdd = CommanFunctions.scale(bottomAdd, width - 40, addHeight);
            }
        } catch (IOException ex) {
            // A missing image is only reported; the constructor carries on with whatever loaded
            // before the failure.
            ex.printStackTrace();
        }

        // Rows are wrapped to the width less 70 pixels; helpStartY below depends on how many rows
        // this yields.
        helpRows = CommanFunctions.getTextRows(Constants.helpText, font, width - 70);

        resetX = (int) CommanFunctions.getPercentage(width, 13.0);
        backMargin = (int) CommanFunctions.getPercentage(width, 10.0);
        topBorderHeight = (int) CommanFunctions.getPercentage(height, 8.0);
        bottomTextOffset = (int) CommanFunctions.getPercentage(height, 9.0);
        System.out.println("topBorderHeight " + topBorderHeight);
        // Both text columns start as "***" so drawHighScore can measure their lengths before any
        // score is read.
        iFN[0] = "***";
        iFN[1] = "***";
        iFN[2] = "***";
        iFN[3] = "***";
        iFN[4] = "***";
        iSN[0] = "***";
        iSN[1] = "***";
        iSN[2] = "***";
        iSN[3] = "***";
        iSN[4] = "***";

        touchHalfWidth = (int) CommanFunctions.getPercentage(width, 80.0);

        // Centres the six-button column vertically, so ImageLoder.batton must be loaded before the
        // canvas is built; for a 320-pixel screen with 40-pixel buttons and a 5-pixel gap, (320 -
        // 45 * 6) / 2 = 25.
        menuTop = (height - ((ImageLoder.batton[0].getHeight()
                + gap) * menuItems.length)) / 2;

        // Centres the help rows at 15 pixels each: 10 rows on a 320-pixel screen give (320 - 150)
        // / 2 = 85, and text taller than the screen gives a negative start.
        helpStartY = (height - 15 * helpRows.length) / 2;

        // High-score and about content begins below the top border: a width-based margin plus
        // topBorderHeight.
        highScoreTop = (int) CommanFunctions.getPercentage(width, 10.0);

        highScoreTop += topBorderHeight;

        loadBanners();

        // background refresh loop
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        // The loop lives as long as the canvas; an interrupted sleep ends it,
                        // otherwise each tick advances the slide and repaints.
                        Thread.sleep(500);
                    } catch (Exception iex) {
                        break;
                    }
                    updateSlide();
                    repaint();
                }
            }
        }).start();
    }

    private void loadBanners() {

        // Picks the ad source by comparing two midlet strings while ignoring case; on a match
        // GetAds fetches in its own thread, otherwise two IADView requests run in turn on a new
        // thread, the first for the top banner and the second for the bottom.
        if (ApplicationMidlet.isRFWP.equalsIgnoreCase(ApplicationMidlet.pasString)) {
            getAds.getAdsBannerInThread(false);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Each result is read as an image at index 0 and a click-through URL at
                        // index 1; a null result leaves that banner as it was.
                        Vector data = IADView.getBannerAdData(midlet);

                        if (data != null) {
                            topAdd = (Image) data.elementAt(0);
                            System.out.println("topAdd  " + topAdd.getHeight());
                            topAddURL = (String) data.elementAt(1);
                        }

                        Vector data2 = IADView.getBannerAdData(midlet);
                        if (data2 != null) {
                            bottomAdd = (Image) data2.elementAt(0);
                            bottomAddURL = (String) data2.elementAt(1);
                        }
                        // Any exception silently ends the thread, so a failure in the first
                        // request also skips the second and this refresh.
                        refresh();
                    } catch (Exception ex) {
                    }
                }
            }).start();
        }
    }

    /**
     * Vectors with fewer than two entries are ignored but still count toward adCount, so the next
     * delivery fills the other banner; if a cast or refresh throws, the count stays and the next
     * delivery fills the same one.
     */
    public void adsReceived(Vector vector) {
        try {
            System.out.println("adsReceived " + vector);
            if (vector != null && vector.size() >= 2) {

                // odd deliveries fill the top banner, even ones the bottom banner
                if (adCount % 2 != 0) {
                    topAdd = (Image) vector.elementAt(0);
                    topAddURL = (String) vector.elementAt(1);
                    System.out.println("topAddURL recive " + topAddURL);
                } else {
                    bottomAdd = (Image) vector.elementAt(0);
                    bottomAddURL = (String) vector.elementAt(1);
                    System.out.println("bottomAddURL recive " + bottomAddURL);
                }
            }
            refresh();
            adCount++;
        } catch (Exception ex) {
        }
    }

    /**
     * Errors are ignored; both banners keep their current images.
     */
    public void adsReceivedError(int errorCode) {
    }

    private void drawMenuImages(Graphics g) {
        // menu[1] hangs from slidePos[1] and menu[0] stands on slidePos[0], so during a slide the
        // top image rises and the bottom one sinks.
        g.drawImage(ImageLoder.menu[1], 0, slidePos[1], Graphics.TOP | Graphics.LEFT);
        g.drawImage(ImageLoder.menu[0], 0, slidePos[0], Graphics.BOTTOM | Graphics.LEFT);
    }

    final void clearBackground(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);

    }

    /**
     * Puts both menu images back on screen and stops the animation; used whenever the main menu is
     * shown again.
     */
    final void resetSlide() {
        slidePos[0] = height;
        slidePos[1] = 0;
        sliding = false;
    }

    private void drawMainMenu(Graphics g) {
        clearBackground(g);
        g.setColor(0, 0, 0);
        drawMenuImages(g);
        int top = menuTop;
        for (int i = 0; i < menuItems.length; i++) {
            // The plain button is always drawn and the highlighted one is laid over the selected
            // row; each row moves down by a button height plus gap, as pointerPressed expects.
            g.drawImage(ImageLoder.batton[0], width / 2, top, Graphics.TOP | Graphics.HCENTER);
            if (i == selectedItem) {
                g.drawImage(ImageLoder.batton[1], width / 2, top, Graphics.TOP | Graphics.HCENTER);
            }

            textWriter.paint(g, menuItems[i], width / 2, top + 8, 5, 1);
            top += ImageLoder.batton[1].getHeight() + gap;
        }

    }

    /**
     * While sliding, the bottom image moves down 15 pixels per tick until its top edge
     * (slidePos[0] minus its height) reaches the screen bottom, and the top image rises 3 pixels
     * every tick, the stopping tick included; with height 320 and a 100-pixel image, slidePos[0]
     * goes 320 to 425 in seven ticks, the eighth tick ends the slide, and slidePos[1] ends at -24.
     */
    final void updateSlide() {
        if (sliding) {
            if (slidePos[0] - ImageLoder.menu[0].getHeight() < height) {
                slidePos[0] += 15;
            } else {
                sliding = false;
            }
            slidePos[1] -= 3;
            refresh();
        }
    }

    /**
     * Requests a repaint and waits for it, so the screen shows the new state before the caller
     * continues.
     */
    final void refresh() {
        repaint();
        serviceRepaints();
    }

    /**
     * Stores the midlet's current score, name and branch; commandAction sets name and branch just
     * before calling this.
     */
    private void saveScore() {
        long score = midlet.score;
        String name = midlet.playerName;
        String branch = midlet.branch;
        RMSGameScores gameScores = new RMSGameScores(this);
        gameScores.addScore(score, name, branch);
    }

    public void drawHighScore(Graphics g) {
        clearBackground(g);
        // A new RMSGameScores is built and printScores is run on every paint, before the slots are
        // drawn.
        RMSGameScores rmshighscore = new RMSGameScores(this);
        rmshighscore.printScores();
        int per = highScoreTop;
        per += 10;

        g.setFont(Font.getFont(Font.FACE_MONOSPACE,
                Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        textWriter.paint(g, "Name", 45, per, 5, 6);
        // The score column starts at the screen width less the width of "ScoreScore" in the small
        // font.
        textWriter.paint(g, "Score", width - font.stringWidth("ScoreScore"), per, 5, 6);

        for (int i = 0; i < 5; i++) {
            String name = "";

            // Names of 15 characters or more are cut to 12 plus "...", which keeps them at 15
            // characters.
            if (iFN[i].length() >= 15) {
                name = iFN[i].substring(0, 12).concat("...");
            } else {
                name = iFN[i];
            }

            if (iSN[i].length() >= 15) {
                iFN[i].substring(0, 12).concat("...");
            }

            // Rows begin 30 pixels below the header and step by the font height plus gap.
            textWriter.paint(g, name, 35, per + 30, 3, 1);
            textWriter.paint(g, " " + iScore[i], width - font.stringWidth("ScoreScore"), per + 30, 4, 1);
            per = per + font.getHeight() + gap;
        }

        // These labels name the -6 reset and -7 back actions handled in keyPressed.
        textWriter.paint(g, "Reset", resetX, height - bottomTextOffset, 5, 1);
        textWriter.paint(g, "Back ", width - backMargin, height - bottomTextOffset, 5, 1);

        drawMenuImages(g);
    }

    public void enterName() {
        form = new Form("");

        // The field takes at most 15 characters; the form stays on screen until one of its
        // commands arrives.
        nameField = new TextField("Enter your name: ", "", 15, TextField.ANY);
        form.setTicker(ticker);
        form.append(nameField);
        okCommand = new Command("Ok", Command.OK, 2);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        form.addCommand(okCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);

        midlet.display.setCurrent(form);
    }

    public void commandAction(Command cmd, Displayable dble) {

        // OK stores the typed text as both name and branch and Cancel stores "***" for both;
        // either one saves the score, and any other command saves nothing.
        if (cmd == okCommand) {

            midlet.playerName = nameField.getString();
            midlet.branch = nameField.getString();

            saveScore();

        } else if (cmd == cancelCommand) {
            midlet.playerName = "***";
            midlet.branch = "***";
            saveScore();

        }

        // Returns to this canvas and drops the form, so the next enterName builds a new one.
        midlet.display.setCurrent(this);
        nameField = null;
        form = null;
    }

    @Override
    public void hideNotify() {
    }

    @Override
    public void showNotify() {
    }

    @Override
    public void paint(Graphics g) {

        // Each state draws its own screen; the banners, bottom ad and touch back image are drawn
        // on top after this dispatch.
        if (state == 0) {
            drawMainMenu(g);
        } else if (state == 1) {
            // The help text is laid out again from helpStartY on every paint, moved by the scroll;
            // scrollY is 30 when help opens, so the text opens centred.
            helpY = helpStartY + scrollY - 30;
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE,
                    Font.STYLE_PLAIN, Font.SIZE_SMALL));
            clearBackground(g);

            textWriter.paint(g, "Back ", width - 8,
                    height - 33, 4, 2);

            // Rows 0 and 10 are drawn in magenta as headings and all the others in black.
            for (int i = 0; i < helpRows.length; i++) {
                if ((i != 0) && (i != 10)) {
                    g.setColor(0, 0, 0);
                } else {
                    g.setColor(255, 0, 255);
                }
                textWriter.paint(g, helpRows[i], width / 2, helpY, 5, 1);
                helpY += 15;
            }

            drawMenuImages(g);
        } else if (state == 2) {
            clearBackground(g);
            // Three option buttons are placed as if centring 100 pixels; pointerPressed repeats
            // this start for its hit test.
            int top = (height - 100) / 2;
            String[] menu = {
                "Sound Off",
                "Sound On",
                "Autofire on",
                "Autofire off",
                "Back"
            };
            for (int i = 0; i < 3; i++) {
                g.drawImage(ImageLoder.batton[0], width / 2, top, Graphics.TOP | Graphics.HCENTER);
                if (i == optionSelected) {
                    g.drawImage(ImageLoder.batton[1], width / 2, top, Graphics.TOP | Graphics.HCENTER);
                }
                // Labels are taken from menu by index: soundState (0 or 1) for the first button,
                // autofire (2 or 3) for the second and index 4, Back, for the third.
                if (i == 0) {
                    textWriter.paint(g, menu[soundState], width / 2, top + 5, 5, 6);
                } else if (i == 1) {
                    textWriter.paint(g, menu[autofire], width / 2, top + 5, 5, 6);
                } else if (i == 2) {
                    textWriter.paint(g, menu[4], width / 2, top + 5, 5, 6);
                }
                top += ImageLoder.batton[1].getHeight() + gap;
            }

            drawMenuImages(g);
        } else if (state == 4) {
            clearBackground(g);
            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE,
                    Font.STYLE_PLAIN, Font.SIZE_SMALL));
            int aboutY = highScoreTop;
            aboutY += 10;
            // Screens 320 pixels tall or more start the six about lines three font heights above
            // the middle.
            if (height >= 320) {
                aboutY = (height / 2) - (font.getHeight() * 3);
            }

            String[] aboutText = {
                ConfigValue.gameName,
                " ",
                ConfigValue.version,
                "",
                "Developed By",
                ConfigValue.developer};

            for (int i = 0; i < aboutText.length; i++) {
                textWriter.paint(g, aboutText[i], width / 2, aboutY, 5, 1);
                aboutY += 15;
            }

            textWriter.paint(g, "Back ", width - 8,
                    height - 33, 4, 2);

            drawMenuImages(g);
        } else if (state == 3) {

            drawHighScore(g);
        } else if (state == 7) {

            drawMainMenu(g);

            String[] menu = {
                "Countinue",
                "New Game",
                "Back"
            };
            g.setFont(Font.getFont(Font.FACE_MONOSPACE,
                    Font.STYLE_PLAIN, Font.SIZE_SMALL));

        }

        // Banners are drawn after the screen so they stay on top; a focused top banner gets a
        // coloured band 5 pixels taller than its image behind it.
        if (topAdd != null) {
            if (topAdFocused == true) {
                g.setColor(Constants.selectedAdsColorCode);
                g.fillRect(0, 0, width, topAdd.getHeight() + 5);
            }
            g.drawImage(topAdd, width / 2, 1, Graphics.HCENTER | Graphics.TOP);
        }

        // Offset 0 puts the bottom banner flush with the screen's bottom edge.
        drawBottom(g, 0);

        // The back image appears only after a tap and never on the main menu.
        if (isTouchEnable && state != 0) {
            g.drawImage(backImage, width, height, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    public void drawBottom(Graphics g, int offset) {

        bottomInset = offset;

        if (bottomAdd != null) {
            // The band starts 2 pixels above the banner and is 4 pixels taller, so it frames the
            // image by 2 pixels at top and bottom.
            if (bottomAdFocused == true) {
                g.setColor(150, 200, 0);
                g.fillRect(0, height - (bottomAdd.getHeight() + offset + 2),
                        width, bottomAdd.getHeight() + 4);
            }
            g.drawImage(bottomAdd, width / 2, height - offset, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    @Override
    protected void pointerPressed(int x, int y) {
        // Any tap makes touch mode permanent, which shows the back image on later screens.
        isTouchEnable = true;

        if (state == 0) {
            byte temp = -1;

            int top = menuTop;
            for (byte i = 0; i < menuItems.length; i++) {
                // Each hit band spans the button, from its top edge down one button height.
                if (x > (width / 2) - touchHalfWidth && x < (width / 2) + touchHalfWidth && y > top && y < top + ImageLoder.batton[1].getHeight()) {
                    temp = i;
                    break;
                }
                top += ImageLoder.batton[1].getHeight() + gap;
            }
            // A tap on the button that is already highlighted runs the select-key path, which
            // opens a banner instead if one has keyboard focus; a tap on any other button only
            // highlights it.
            if (temp != -1) {
                if (selectedItem == temp) {
                    keyPressed(-5);
                }
                selectedItem = temp;
            }

        } else if (state == 2) {

            // The options screen follows the same two-tap rule over its three buttons, starting
            // from the same top as paint.
            byte temp = -1;

            int top = (height - 100) / 2;
            for (byte i = 0; i < 3; i++) {
                if (x > (width / 2) - touchHalfWidth && x < (width / 2) + touchHalfWidth && y > top && y < top + ImageLoder.batton[1].getHeight()) {
                    temp = i;
                    break;
                }
                top += ImageLoder.batton[1].getHeight() + gap;
            }

            if (temp != -1) {
                if (optionSelected == temp) {
                    keyPressed(-5);
                }
                optionSelected = temp;
            }
        }

        // The checks from here on are independent, so one tap can pick a button and also hit a
        // corner or a banner; the bottom-left corner, as wide as "privacy policy" and as tall as
        // the back image, acts as key -6.
        if (x < font.stringWidth("privacy policy") && y > height - backImage.getHeight()) {
            keyPressed(-6);
        }

        // The bottom-right area under the back image acts as key -7.
        if (x > width - backImage.getWidth() && y > height - backImage.getHeight()) {
            System.out.println(" Touch On Back Button ");
            keyPressed(-7);
        }

        // Taps inside the centred top banner open its URL; the bottom-banner test leaves out the
        // back image's columns so a back tap does not also open an ad.
        if (topAdd != null && (y > 1 && y < topAdd.getHeight() && (x > (width / 2) - (topAdd.getWidth() / 2) && x < (width / 2) + (topAdd.getWidth() / 2)))) {
            midlet.iOpenUrl(topAddURL);
        }
        if (bottomAdd != null && (y > height - (bottomAdd.getHeight() + bottomInset) && y < height - bottomInset && (x < (width - backImage.getWidth())))) {
            midlet.iOpenUrl(bottomAddURL);
        }

        refresh();
    }

    @Override
    protected void keyPressed(int keyCode) {

        switch (keyCode) {

            // -7 returns to the main menu from help, high scores and about; the options screen
            // ignores it and is left only through its Back button.
            case -7:
                if (state != 0 && state != 2) {
                    state = 0;
                    resetSlide();
                }
                break;

            // -6 exits from the about screen; on the high-score screen it blanks all five slots in
            // memory and resets the stored records.
            case -6:
                if (state == 4) {
                    midlet.midpStop();
                } else if (state == 3) {

                    for (int i = 0; i < 5; i++) {
                        iFN[i] = "***";
                        iSN[i] = "***";
                        iScore[i] = 0;
                    }
                    RMSGameScores gameScores = new RMSGameScores(this);
                    gameScores.resetRecord();
                }
                break;

            case -5:
            case KEY_NUM5:

                // A focused banner takes the select key first, so menu actions run only when
                // neither banner has focus.
                if (topAdFocused == true) {

                    midlet.iOpenUrl(topAddURL);

                } else if (bottomAdFocused == true) {
                    midlet.iOpenUrl(bottomAddURL);
                } else {

                    // This is set before the main-menu branch below, so the press that opens
                    // options from the menu does not also toggle an option; it then stays true
                    // until Back.
                    if (state == 2) {
                        confirmPressed = true;
                    }

                    if (state == 0) {
                        // Play starts the game from scratch: music only if sound is on, then the
                        // timer, screen 4, timeLeft 240, score 0, level 1, five lives, every
                        // bullet freed, autofire 3 and full energy, and then the display switches
                        // to the game.
                        if (selectedItem == 0) {
                            if (midlet.soundHandler.isSound == 1) {
                                midlet.gameCanvas.startMusic();
                            }
                            midlet.gameCanvas.startTimer();
                            midlet.gameCanvas.screen = 4;
                            midlet.gameCanvas.timeLeft = 240;
                            midlet.gameCanvas.score = 0;
                            midlet.gameCanvas.level = 1;
                            midlet.gameCanvas.lives = 5;

                            for (int i = 0; i < midlet.gameCanvas.bulletCount; i++) {
                                midlet.gameCanvas.bullets[i].free = true;
                            }
                            autofire = 3;
                            Player.energy = 100;
                            sliding = true;
                            midlet.gameCanvas.resetPosition();
                            midlet.showGame();
                        } else if (selectedItem == 5) {
                            midlet.midpStop();
                        } else {
                            // Items 1 to 4 become the state directly, and item 5 exits.
                            state = selectedItem;
                            sliding = true;
                        }
                        // scrollY 30 makes the help text start exactly at helpStartY.
                        if (state == 1) {
                            scrollY = 30;
                        }
                    }
                    // Option 2 is Back; option 0 flips sound on both the sound handler and the
                    // game canvas music; option 1 swaps autofire between 3 and 2.
                    if ((state == 2 && confirmPressed)) {
                        if (optionSelected == 2) {
                            optionSelected = 0;
                            confirmPressed = false;
                            resetSlide();
                            state = 0;
                        } else if (optionSelected == 0) {
                            if (soundState == 0) {
                                midlet.soundHandler.isSound = 1;
                                midlet.gameCanvas.startMusic();
                                soundState = 1;

                            } else if (soundState == 1) {
                                midlet.soundHandler.isSound = 0;
                                midlet.gameCanvas.stopMusic();
                                soundState = 0;
                            }
                        } else if (optionSelected == 1) {
                            if (autofire == 3) {
                                autofire = 2;
                            } else if (autofire == 2) {
                                autofire = 3;
                            }
                        }
                    }

                }
                break;

            // -2 moves the highlight down, and past the last entry it gives focus to the bottom
            // banner; in help it scrolls the text up 5 pixels while scrollY is at least -40,
            // stopping at -45, and also focuses the bottom banner.
            case -2:
                if (state == 0) {
                    if (selectedItem != menuItems.length - 1) {
                        selectedItem++;
                        menuOffset += 20;

                        topAdFocused = false;
                        bottomAdFocused = false;
                    } else {

                        topAdFocused = false;
                        bottomAdFocused = true;
                    }
                } else if (state == 2) {
                    if (optionSelected != 2) {
                        optionSelected++;

                        topAdFocused = false;
                        bottomAdFocused = false;
                    } else {

                        topAdFocused = false;
                        bottomAdFocused = true;
                    }
                } else if (state == 1) {
                    if (scrollY >= -40) {
                        scrollY -= 5;
                    }

                    topAdFocused = false;
                    bottomAdFocused = true;
                } else {
                    topAdFocused = false;
                    bottomAdFocused = true;
                }
                break;

            // -1 mirrors this: the highlight moves up, above the first entry the top banner takes
            // focus, and help scrolls down while scrollY is at most 55, stopping at 60.
            case -1:
                if (state == 0) {
                    if (selectedItem != 0) {
                        selectedItem--;
                        menuOffset -= 20;

                        topAdFocused = false;
                        bottomAdFocused = false;
                    } else {

                        topAdFocused = true;
                        bottomAdFocused = false;
                    }
                } else if (state == 2) {
                    if (optionSelected != 0) {
                        optionSelected--;

                        topAdFocused = false;
                        bottomAdFocused = false;
                    } else {

                        topAdFocused = true;
                        bottomAdFocused = false;
                    }
                } else if (state == 1) {
                    if (scrollY <= 55) {
                        scrollY += 5;
                    }

                    topAdFocused = true;
                    bottomAdFocused = false;
                } else {
                    topAdFocused = true;
                    bottomAdFocused = false;
                }
                break;

            default:
                break;
        }
        // Every key, handled or not, ends with a repaint that is waited for.
        refresh();
    }
}
