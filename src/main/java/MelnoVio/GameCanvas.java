/*
 * Runs the playing side of a game in which objects fall while the player shoots, on a full-screen
 * MIDP Canvas whose int field screen picks what paint draws and how input acts: 4 types out the
 * story, 1 is play, 7 is pause, 8 slides the pause menu away and returns to play, 0 is an options
 * menu, 2 is level complete, 9 is a lost life and 3 is game over. paint both draws and advances
 * per-frame state such as story typing, the countdown clock and the blast and level-end
 * animations. updateGame advances spawning, pickups, autofire and lives. keyPressed holds the
 * screen changes, and the pointer handlers turn taps into its key codes. Banner images sit in
 * static fields that a background thread refreshes every 30 seconds.
 */
package MelnoVio;

import com.sm.adslib.AdsObserver;
import com.sm.adslib.GetAds;

import InneractiveSDK.IADView;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/**
 * Also an AdsObserver: adsReceived and the loadAds thread both write the static banner fields and
 * then call refresh.
 */
public class GameCanvas extends Canvas implements AdsObserver {
	/**
	 * Starts on the story screen (4).
	 */
	int screen = 4;
	int screenWidth, screenHeight;
	/**
	 * Only -2 and -1 are tested: -2 draws space_bg, creates decorators and drops clouds that leave
	 * the screen, while -1 wraps clouds back to the right edge; the constructor sets -2 and
	 * nothing in this class changes it.
	 */
	int bgMode;
	/**
	 * Only slots 0 and 1 are used, as two copies of the background stacked one screen height
	 * apart.
	 */
	private int[] bgScrollY = new int[3];
	/**
	 * no and X keep the last random draws made when a power is spawned; index keeps the last type
	 * picked by spawnFallingObjects or the power spawn.
	 */
	public int no, X, Y,index;
	private Timer timer;
	/**
	 * Counts calls to spawnFallingObjects; a batch starts only when it equals spawnInterval
	 * exactly.
	 */
	private int spawnTimer;
	private NewGameTimer gameTimer;
	/**
	 * Filled from slot completeIndex upward by drawLevelComplete and emptied by
	 * clearLevelComplete.
	 */
	private LevelCompleteani[] levelCompleteAnis;
	private int maxLevelComplete=40;
	/**
	 * Size of the falling-object pool; the objects are created once and reused by toggling their
	 * active flag.
	 */
	int fallingCount = 70;
	int bulletCount = 30;
	private int powerCount = 10;
	/**
	 * Counts updates toward 35, when updateGame tries to add a power.
	 */
	private int powerSpawnCounter = 5;
	private Random random;
	fallingObject[] fallingObjects;
	Player player;
	private Blast blast;
	SpecialPower specialPower;

	Bulet[] bullets;
	private Power[] powers;
	private Spower[] sparkPowers;
	private BackgroundDecorater[] backgroundDecorators;
	private firecloud[] fireclouds;
	/**
	 * frameCount counts clock seconds, not frames, and reaching 190 brings a special power;
	 * spawnInterval is the per-level gap between falling batches.
	 */
	private int frameCount, spawnInterval;
	private int[] startPos = new int[2];
	ApplicationMidlet midlet;
	private int frameTick;
	/**
	 * Level clock in seconds; paint takes off one second per ten painted frames, so 240 lasts 2400
	 * paints.
	 */
	int timeLeft = 240;
	private int secondTick;
	/**
	 * Counts free pool slots seen while spawning and is kept between calls; when it reaches 7 the
	 * batch stops, so one batch activates at most six objects.
	 */
	private int missCount;
	/**
	 * Tells keyPressed(-6) whether the pause menu is open, so the same key opens it and then
	 * starts the slide back to play.
	 */
	private boolean pauseOpened;
	/**
	 * cloudTimer counts painted frames since a cloud was last re-created; cloudCount sizes the
	 * fireclouds array.
	 */
	private int cloudTimer, cloudCount;
	private boolean bgNeedInit;
	/**
	 * Story typing cursor: row and character indices, the row length, a frame counter and the
	 * pixel position of the next character.
	 */
	private int storyRow, storyChar, storyLen, storyDelay, storyX, storyY;
	private boolean storyDone;
	/**
	 * Set so the first story paint clears the screen once; resetStory sets it again.
	 */
	private boolean introPending = true;
	/**
	 * Collects every typed character, with '@' after each finished row.
	 */
	private StringBuffer storyText;
	/**
	 * Top-left y of menu[1] and bottom-left y of menu[0], the two halves of the pause menu that
	 * slide in and out.
	 */
	private int[] menuY = new int[2];
	private int repaints;
	/**
	 * lives counts whole lives, while the health within a life is the static Player.energy.
	 */
	int score, lives, level;
	private Font font;
	private TextWriter textWriter;
	private String[] storyRows;
	private Image backImage;
	
	public static Image topAdd;
	public static Image bottomAdd;
	public static Image messageBox;
	public static String topAddURL = "", bottomAddURL = "";
	/**
	 * Top edge of the top banner; the constructor sets it to 0 after setting 18.
	 */
	private int adY;
	public GetAds getAds = null;
	public static Image keyPad[] = new Image[5];

	/**
	 * Parity selects which banner the next adsReceived fills, starting with the top one.
	 */
	private int adCount=1;
	/**
	 * Level number at which the game ends; once the level reaches it, the level-complete screen
	 * offers score submission instead of Yes and No.
	 */
	private int lastLevel=6;
	/**
	 * Next free slot in levelCompleteAnis.
	 */
	private int completeIndex = 0;
	/**
	 * Later steps depend on the order here: the arrays exist before the init helpers fill them,
	 * player exists before initBullets reads its position, and the pool exists before
	 * spawnFallingObjects reads each active flag.
	 */
	public GameCanvas(ApplicationMidlet midlet) {
		spawnTimer = spawnInterval = frameCount = frameTick = 0;
		storyRow = storyChar = storyLen = storyDelay = 0;
		menuY = new int[2];
		cloudCount = 6;
		score = 0;
		lives = 5;
		level = 1;
		adY=18;
		bgMode = -2;
		bgNeedInit = true;
		this.midlet = midlet;
		// Switched to full screen before getWidth and getHeight are read, so the stored size
		// covers the whole display.
		setFullScreenMode(true);
		screenHeight = getHeight();
		screenWidth = getWidth();
		fallingObjects = new fallingObject[fallingCount];
		bullets = new Bulet[bulletCount];
		powers = new Power[powerCount];
		backgroundDecorators = new BackgroundDecorater[4];
		fireclouds = new firecloud[cloudCount];
		levelCompleteAnis = new LevelCompleteani[maxLevelComplete];
		getAds = new GetAds(ApplicationMidlet.midlet, ConfigValue.SmIdint,
				screenWidth, screenHeight, ConfigValue.OnOffPath, this);
		player = new Player(this);
		sparkPowers = new Spower[60];
		random = new Random();
		storyX = 30;
		storyY = 70;
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		// Story text is split into rows that fit screenWidth - 70 pixels in the small monospace
		// font.
		storyRows = CommanFunctions.getTextRows(Constants.story, font,
				screenWidth - 70);
		// Used by pointerPressed as the horizontal reach on each side of the screen centre for
		// menu taps.
		buttonHalfWidth = (int) CommanFunctions.getPercentage(screenWidth, 80.0);
		adY = 0;
		startPos[0] = screenWidth / 2;
		startPos[1] = 0;

		try {
			// for back Button
			backImage = Image.createImage("/back.png");
			// Screens at most 176 pixels wide get the back image scaled to 30 pixels high; wider
			// ones also load placeholder banners scaled to screenWidth - 40 wide until real ads
			// arrive.
			if (screenWidth <= widthThreshold) {
				backImage = CommanFunctions.scale(backImage,
						backImage.getWidth(), 30);
			}
			if (screenWidth > widthThreshold) {
				int temp = (int) CommanFunctions
						.getPercentage(screenHeight, 10.0);
				topAdd = Image.createImage("/templateRes/topadd.png");
				topAdd = CommanFunctions.scale(topAdd, screenWidth - 40, temp);
				bottomAdd = Image.createImage("/templateRes/bottamad.png");
				bottomAdd = CommanFunctions.scale(bottomAdd,
						screenWidth - 40, temp);
			}

			// Touch
			keyPad[0] = Image.createImage("/keypad/up.png");
			keyPad[1] = Image.createImage("/keypad/down.png");
			keyPad[2] = Image.createImage("/keypad/left.png");
			keyPad[3] = Image.createImage("/keypad/right.png");
			keyPad[4] = Image.createImage("/keypad/ok.png");
			keyPad[0] = CommanFunctions.scale(keyPad[0], 30, 30);
			keyPad[1] = CommanFunctions.scale(keyPad[1], 30, 30);
			keyPad[2] = CommanFunctions.scale(keyPad[2], 30, 30);
			keyPad[3] = CommanFunctions.scale(keyPad[3], 30, 30);
			keyPad[4] = CommanFunctions.scale(keyPad[4], 30, 30);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Copy 1 starts one screen above copy 0; both move down 2 pixels per frame and jump back
		// to -screenHeight at the bottom, so on a 320-pixel screen they run 0 to 320 and -320 to 0
		// with no gap.
		bgScrollY[0] = 0;
		bgScrollY[1] = -screenHeight;
		// bgNeedInit is still true here, so this first call creates all four decorators.
		updateBackground();
		initFallingObjects();
		blast = new Blast(10, 10, this);
		// spawnTimer and spawnInterval are both 0 at this point, so this call starts an opening
		// batch at once and then sets the level-1 interval.
		spawnFallingObjects();
		initFireclouds();
		initBullets();
		textWriter = new TextWriter();
		storyText = new StringBuffer();

		// Each player is created, realized and prefetched in its own try, so a failure in one
		// leaves the other to load.
		SoundHandler sound = midlet.soundHandler;
		try {
			sound.music = Manager.createPlayer(sound.getClass().getResourceAsStream("/Sound/continue.mid"), "audio/midi");
			sound.music.setLoopCount(1);
			sound.music.realize();
			sound.music.prefetch();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("MediaException in my sound ==>" + e);
		}
		try {
			sound.eventSound = Manager.createPlayer(sound.getClass().getResourceAsStream("/Sound/event.mid"), "audio/midi");
			sound.eventSound.setLoopCount(1);
			sound.eventSound.realize();
			sound.eventSound.prefetch();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("MediaException in my sound ==>" + e);
		}

		loadAds();
		// reload the banners every 30 seconds
		new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						Thread.sleep(30000);
						loadAds();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * With isRFWP matching pasString the fetch is handed to GetAds, which answers through
	 * adsReceived; otherwise a new thread asks IADView twice, and each answer vector holds the
	 * image at 0 and its click URL at 1.
	 */
	private void loadAds() {
		if (ApplicationMidlet.isRFWP.equalsIgnoreCase(ApplicationMidlet.pasString))
		{
			getAds.getAdsBannerInThread(false);
		}
		else {
			new Thread(new Runnable() {

				public void run() {
					try {

						Vector vector;
						if ((vector = IADView.getBannerAdData(midlet)) != null) {
							topAdd = (Image) vector.elementAt(0);
							System.out.println("topAdd  " + topAdd.getHeight());
							topAddURL = (String) vector.elementAt(1);
						}
						Vector vector1;
						if ((vector1 = IADView.getBannerAdData(midlet)) != null) {
							bottomAdd = (Image) vector1.elementAt(0);
							bottomAddURL = (String) vector1.elementAt(1);
						}
						// Repaints from the ad thread so a new banner shows at once; any exception
						// in the fetch is dropped.
						refresh();
					} catch (Exception e) {
					}
				}
			}).start();
		}
		
	}

	private static final int widthThreshold = 176;
	/**
	 * Pixels between menu buttons; drawMenu and pointerPressed both step by button height plus
	 * this gap, so their rows line up.
	 */
	private int menuGap = 5;
	private int buttonHalfWidth = 0;

	/**
	 * A vector with fewer than two elements changes nothing, but adCount still goes up, so the
	 * next reply goes to the other banner: with adCount 1 a reply fills the top, with 2 the
	 * bottom.
	 */
	public void adsReceived(Vector vector) {
		try {
			System.out.println("adsReceived " + vector);
			if (vector != null && vector.size() >= 2) {
				// odd responses fill the top banner, even ones the bottom banner
				if (adCount % 2 != 0) {
					topAdd = (Image) vector.elementAt(0);
					topAddURL = (String) vector.elementAt(1);
					System.out.println("topAddURL recive "+topAddURL);
				} else {
					bottomAdd = (Image) vector.elementAt(0);
					bottomAddURL = (String) vector.elementAt(1);
					System.out.println("bottomAddURL recive "+bottomAddURL);
				}
			}
			refresh();
			adCount ++;
		} catch (Exception e) {
		}
	}

	/**
	 * Errors are ignored; the current banners stay.
	 */
	public void adsReceivedError(int errorCode) {
	}

	/**
	 * Places menu[0] fully below the bottom edge, since it is bottom-anchored at screenHeight plus
	 * its height, and menu[1] fully above the top, ready for screen 7 to slide them in.
	 */
	private void initMenuY() {
		menuY[0] = screenHeight + ImageLoder.menu[0].getHeight();
		menuY[1] = -ImageLoder.menu[1].getHeight();
	}

	private void initFireclouds() {
		for (int i = 0; i < cloudCount; i++) {
			fireclouds[i] = new firecloud(this);
		}
	}

	/**
	 * At most one empty slot is refilled each time cloudTimer reaches 5, because refilling resets
	 * the timer before the loop reaches any later empty slot.
	 */
	private void drawFireclouds(Graphics g) {
		cloudTimer = cloudTimer + 1;
		for (int i = 0; i < cloudCount; i++) {
			if (fireclouds[i] != null) {
				fireclouds[i].paint(g);
				if (bgMode == -2) {
					if (fireclouds[i].x + fireclouds[i].width < 0
							|| fireclouds[i].y > screenHeight) {
						fireclouds[i] = null;
					}
				} else if (bgMode == -1) {
					if (fireclouds[i].wrapX + fireclouds[i].width < 0
							|| fireclouds[i].wrapY + fireclouds[i].height > screenHeight) {
						fireclouds[i].wrapX = screenWidth;
					}
				}
			}
			if (fireclouds[i] == null && cloudTimer >= 5) {
				fireclouds[i] = new firecloud(this);
				cloudTimer = 0;
			}
		}
	}

	/**
	 * The first call after bgNeedInit builds the decorators; later calls replace any that have
	 * moved past twice the screen height.
	 */
	private void updateBackground() {
		if (bgNeedInit) {
			if (bgMode == -2) {
				for (int i = 0; i < 4; i++) {
					int type = 0 + Math.abs(random.nextInt()) % 6;
					// speed is drawn from 2 to 4 and clamped to 3, so it ends as 2 or 3, with 3
					// twice as likely.
					int speed = 2 + Math.abs(random.nextInt()) % 3;
					if (speed > 3) {
						speed = 3;
					}
					backgroundDecorators[i] = new BackgroundDecorater(this, type, speed);
				}
			}

			bgNeedInit = false;
		} else {
			for (int i = 0; i < 4; i++) {
				// A decorator is replaced once its y passes twice the screen height, 640 on a
				// 320-pixel screen.
				if (backgroundDecorators[i] != null && backgroundDecorators[i].y > screenHeight << 1) {
					int type = 0 + Math.abs(random.nextInt()) % 6;
					backgroundDecorators[i] = null;
					int speed = 2 + Math.abs(random.nextInt()) % 3;
					if (speed > 3) {
						speed = 3;
					}
					backgroundDecorators[i] = new BackgroundDecorater(this, type, speed);
				}
			}
		}
	}

	/**
	 * Checks the player state so a running track is not started again.
	 */
	final void startMusic() {
		if (midlet.soundHandler.music.getState() != javax.microedition.media.Player.STARTED) {
			midlet.soundHandler.playSound(-1, midlet.soundHandler.music);
		}
	}

	final void stopMusic() {
		if (midlet.soundHandler.music.getState() == javax.microedition.media.Player.STARTED) {
			midlet.soundHandler.stopSound(midlet.soundHandler.music);
		}
	}

	/**
	 * The timer is created once, and the NewGameTimer task is scheduled with a 100 ms delay and a
	 * 100 ms period; later calls do nothing while timer is set.
	 */
	final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			gameTimer = new NewGameTimer(this);
			timer.schedule(gameTimer, 100, 100);
		}
	}

	/**
	 * Puts the canvas back on the story screen with the cursor at row 0, so the next visit types
	 * the story again and clears the screen first.
	 */
	private void resetStory() {
		screen = 4;
		storyDone = false;
		introPending = true;
		storyRow = storyChar = 0;
		storyX = 30;
		storyY = 60;
	}

	/**
	 * serviceRepaints makes the caller wait until the pending paint has run.
	 */
	final void refresh() {
		repaints++;
		repaint();
		serviceRepaints();
	}

	/**
	 * The screen blocks run in order and a block may change screen, so a later block can draw in
	 * the same call: 8 turns into 1, and 1 can turn into 2 or 9, each painting at once.
	 */
	public void paint(Graphics g) {
		if (screen == 4) {
			if (introPending) {
				midlet.mainCanvas.clearBackground(g);
				introPending = false;
			}

			// the story is typed out one character per frame
			if (!storyDone) {
				// storyDelay is set back to 0 each time it reaches 1, so one character is typed
				// per paint.
				storyLen = storyRows[storyRow].length();
				storyDelay = storyDelay + 1;
				if (storyDelay == 1) {
					g.setColor(0, 0, 0);
					// Used in place of a character when storyChar has run past the end of the row.
					char letter = 'w';
					if (storyChar < storyRows[storyRow].length()) {
						letter = storyRows[storyRow].charAt(storyChar);
					}
					textWriter.paint(g, letter + "", storyX, storyY, 5, 1);
					storyText.append(letter);

					storyX += 7;
					if (storyChar < storyLen) {
						storyChar++;
					}

					// Rows advance only while storyRow is below 8; each new row starts 15 pixels
					// lower at x 30.
					if (storyRow < 8 && storyChar == storyLen) {
						storyRow++;
						storyText.append('@');
						storyChar = 0;
						storyX = 30;
						storyY += 15;
					}

					storyDelay = 0;
					// storyDone is set once, after a step, storyChar is one below the length of
					// the final row; keyPressed(-5) then leaves the story.
					if (storyRow == storyRows.length - 1
							&& storyChar == storyLen - 1) {
						storyDone = true;
					}

				}
			}
			textWriter.paint(g, "Next ", screenWidth - 8, screenHeight - 33, 4, 2);
		}
		// menu[0] moves down 10 pixels per frame and menu[1] up 3 until menu[0]'s top passes
		// screenHeight + 7; play then resumes and pauseOpened is cleared.
		if (screen == 8) {
			drawScrollBackground(g);
			drawFireclouds(g);
			drawBackground(g);
			drawPlayer(g);
			// menu
			g.drawImage(ImageLoder.menu[1], 0, menuY[1], Graphics.TOP | Graphics.LEFT);
			g.drawImage(ImageLoder.menu[0], 0, menuY[0], Graphics.BOTTOM | Graphics.LEFT);
			if ((menuY[0] - ImageLoder.menu[0].getHeight()) < (screenHeight + 7)) {
				menuY[0] = menuY[0] + 10;
			} else {
				screen = 1;
				pauseOpened = false;
			}
			menuY[1] -= 3;
		}
		if (screen == 1) {
			drawScrollBackground(g);
			drawFireclouds(g);
			drawBackground(g);
			drawFallingObjects(g);
			drawBullets(g);
			drawPlayer(g);
			if (blast != null) {
				// The blast plays frames 0 to 2, one per painted frame, then is parked below the
				// screen; if Player.energy is gone by then, the Life end screen (9) follows.
				if (blast.playing) {
					blast.Startblasttime++;
					blast.sprite.setRefPixelPosition(blast.x, blast.y);
					blast.sprite.setFrame(blast.frame);
					blast.sprite.paint(g);
					blast.frame += 1;
					if (blast.frame == 3) {
						blast.playing = false;
						blast.frame = 0;
						blast.y = (blast.canvas.screenHeight + 50);
						if (Player.energy <= 0) {
							blast.canvas.screen = 9;
						}
					}
				}
			}
			drawPowers(g);
			drawSparks(g);
			if (specialPower != null) {
				specialPower.paint(g);

				if (player.holdsSpecial) {
					specialTicks++;
				}
				// specialTicks counts only while player.holdsSpecial is set; the power is dropped
				// when it reaches exactly 30.
				if (specialTicks == 30) {
					specialPower = null;
				}
			}

			g.drawImage(ImageLoder.info, screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
			// One clock second is ten paints, and frameCount counts the same seconds for the
			// special power in updateGame.
			if (timeLeft > 0) {
				secondTick = secondTick + 1;
				if (secondTick == 10) {
					secondTick = 0;
					frameCount = frameCount + 1;
					timeLeft = timeLeft - 1;
				}
			}
			// While the clock reads zero, each painted frame moves player.y up by 10; once it
			// passes -64 the level number goes up and the level-complete box (screen 2) is shown.
			if (timeLeft == 0) {
				drawLevelComplete(g);
				// Keeps pulling spawnTimer back to 0 while the clock reads zero, so
				// spawnFallingObjects, which needs it to equal spawnInterval, starts no new batch.
				spawnTimer = 0;
				player.y = player.y - 10;
				if (player.y < 0 - 64) {
					level = level + 1;
					frameCount = 0;
					screen = 2;
					spawnTimer = 23;
					// The score is handed to the midlet when the level ends.
					midlet.score = score;
					clearLevelComplete();
				}
			}

			// For example 125 seconds gives 2 and 5, shown as 2:05 by the zero-padding branch.
			minutes = timeLeft / 60;
			seconds = timeLeft % 60;
			if (seconds < 10) {
				textWriter.paint(g, "" + minutes + ":" + 0 + seconds, 65,
						screenHeight - 25, 5, 1);
			} else {
				textWriter.paint(g, "" + minutes + ":" + seconds, 65,
						screenHeight - 25, 5, 1);
			}
			drawLives(g);

			textWriter.paint(g, "Back", screenWidth - 25, screenHeight - 9, 5, 1);
			textWriter.paint(g, "Pause", 32, screenHeight - 9, 5, 1);
			textWriter.paint(g, "" + score, screenWidth / 2, screenHeight - 14, 5, 6);
			textWriter.paint(g, "" + lives, (screenWidth / 2)-13,  screenHeight - 26, 5, 1);
			textWriter.paint(g, "" + level, (screenWidth / 2)+13,  screenHeight - 26, 5, 1);
			if (MainCanvas.isTouchEnable) {
				drawKeyPad(g);
			}
		}
		// Slides the menu halves in: menu[0] rises 10 pixels per frame until it sits at
		// screenHeight, and menu[1] drops 3 pixels per frame until it reaches at least 4.
		if (screen == 7) {
			// menu
			if (menuY[0] > screenHeight) {
				menuY[0] = menuY[0] - 10;
			}
			if (menuY[1] < 4) {
				menuY[1] = menuY[1] + 3;
			}
			g.drawImage(ImageLoder.menu[1], 0, menuY[1], Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(ImageLoder.menu[0], 0, menuY[0], Graphics.BOTTOM
					| Graphics.LEFT);
			g.drawImage(ImageLoder.pause, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

			textWriter.paint(g, "Resume", 35, screenHeight - 25, 5, 1);
			textWriter.paint(g, "Menu", screenWidth - 25, screenHeight - 25, 5, 1);
		}
		// level has already been increased when this shows, so the message for level 2 follows the
		// first level.
		if (screen == 2) {

			g.setColor(220, 180, 101);
			g.fillRoundRect(15, 40, screenWidth - 30, 120, 0, 0);

			g.setColor(220, 180, 101);
			g.fillRoundRect(15, 40, 5, screenHeight - 62, 0, 0);
			g.fillRoundRect(screenWidth - 20, 40, 5, screenHeight - 62, 0, 0);

			g.setColor(255, 255, 255);
			g.fillRoundRect(20, 43, screenWidth - 40, 114, 0, 0);

			g.setColor(220, 180, 101);
			g.fillRoundRect(15, screenHeight - 62, screenWidth - 30, 45, 0, 0);

			g.setColor(196, 196, 196);
			g.fillRoundRect(20, screenHeight - 59, screenWidth - 40, 39, 0, 0);
			g.setColor(0, 0, 0);

			// Below lastLevel a Yes or No choice is shown; at lastLevel the level-6 branch asks
			// for score submission instead.
			if (level < lastLevel) {
				textWriter.paint(g, "Level Completed", screenWidth / 2,
						screenHeight - 55, 5, 1);
				textWriter.paint(g, "Do You want to Play Next Level?",
						screenWidth / 2, screenHeight - 45, 5, 1);
				textWriter.paint(g, "Yes", 30, screenHeight - 30, 5, 1);
				textWriter.paint(g, "No", screenWidth - 30, screenHeight - 30, 5, 1);
			}
			textWriter.paint(g, "MESSEGE", screenWidth / 2, 50, 5, 1);
			if(level==2)
			{
				textWriter.paint(g, "It was an easy one.", screenWidth / 2, 65, 5, 1);
				textWriter.paint(g, "Be ready for more.", screenWidth / 2, 75, 5, 1);
				textWriter.paint(g, "challenges.", screenWidth / 2, 85, 5, 1);
			}
			else if(level==3)
			{
				textWriter.paint(g, "Good going.", screenWidth / 2, 65, 5, 1);
				textWriter.paint(g, "Keep your spirits high.", screenWidth / 2, 75, 5, 1);
			}
			else if(level==4)
			{
				textWriter.paint(g, "Doing great.", screenWidth / 2, 65, 5, 1);
				textWriter.paint(g, "Target is getting closer.", screenWidth / 2, 75, 5, 1);
			}
			else if(level==5)
			{
				textWriter.paint(g, "You are the tough one.", screenWidth / 2, 65, 5, 1);
				textWriter.paint(g, "Keep it up.", screenWidth / 2, 75, 5, 1);
			}
			else if(level==6)
			{
				textWriter.paint(g, "You proved yourself.", screenWidth / 2, 65, 5, 1);
				textWriter.paint(g, "Well Done.", screenWidth / 2, 75, 5, 1);
				if (!MainCanvas.isTouchEnable) {
					textWriter.paint(g, "Press (*) to Submit Score", screenWidth / 2, 85, 5, 1);
				} else {
					textWriter.paint(g, "Tap here to Submit Score", screenWidth / 2, 85, 5, 1);
				}
			}
		}
		if (screen == 0) {
			drawMenu(g);
		}

		// Reached from the blast or updateGame when Player.energy is gone; any key press here
		// comes back through the trailing section of keyPressed.
		if (screen == 9) {
			g.setColor(220, 180, 101);
			g.fillRoundRect(10, screenHeight / 2 - 30, screenWidth - 20, 60, 0,
					0);

			g.setColor(196, 196, 196);
			g.fillRoundRect(15, screenHeight / 2 - 25, screenWidth - 30, 50, 0,
					0);
			g.setColor(0, 0, 0);

			textWriter.paint(g, "Life end",
					screenWidth / 2, screenHeight / 2 - 10, 5, 1);
			if (!MainCanvas.isTouchEnable) {
				textWriter.paint(g, "Press (*) for Play again", screenWidth / 2,
						screenHeight / 2 + 5, 5, 1);
			}else {
				textWriter.paint(g, "Tap here for Play again", screenWidth / 2,
						screenHeight / 2 +5, 5, 1);
			}
			

		}
		// Set by updateGame when lives reach 0; the score is already stored in the midlet.
		if (screen == 3) {

			g.setColor(220, 180, 101);
			g.fillRoundRect(10, screenHeight / 2 - 30, screenWidth - 20, 60, 0,
					0);

			g.setColor(196, 196, 196);
			g.fillRoundRect(15, screenHeight / 2 - 25, screenWidth - 30, 50, 0,
					0);
			g.setColor(0, 0, 0);

			textWriter.paint(g, "Game Over", screenWidth / 2, screenHeight / 2
					- 10, 5, 1);
			if (!MainCanvas.isTouchEnable) {
				textWriter.paint(g, "Press (*) to Submit the Score",
						screenWidth / 2, screenHeight / 2 + 5, 5, 1);
			} else {
				textWriter.paint(g, "Tap here to Submit the Score",
						screenWidth / 2, screenHeight / 2 +5, 5, 1);
			}

		}
		
		
		if (topAdd != null) {
			// On key-only devices the hint below points to the # key,
			// which opens topAddURL.
			g.drawImage(topAdd, screenWidth / 2, adY + 1, Graphics.TOP | Graphics.HCENTER);

			if (!MainCanvas.isTouchEnable) {
				g.setColor(0xffffff);
				g.fillRect(0, adY + 5 + topAdd.getHeight(), screenWidth, font.getHeight() + 2);

				g.setColor(0);
				g.drawString("Press # for click ", screenWidth / 2, adY + 6 + topAdd.getHeight(), Graphics.TOP | Graphics.HCENTER);
			}

		}

		// Drawn bottom-right, matching the back hit box that pointerPressed tests with the same
		// image size.
		if (MainCanvas.isTouchEnable) {
			g.drawImage(backImage, screenWidth, screenHeight,
			Graphics.BOTTOM | Graphics.RIGHT);
		}

			
	}

	/**
	 * Lays out a cross: up, OK and down stacked at screenWidth minus one and a half widths, right
	 * half a width from the edge and left one width further in, with down's bottom 50 pixels above
	 * the screen bottom; with 30-pixel images on a 240 by 320 screen the centres are x 195, 225
	 * and 165 and the bottoms y 270, 240 and 210.
	 */
	private void drawKeyPad(Graphics g) {
		try {
			g.drawImage(keyPad[1],  screenWidth
					- (keyPad[3].getWidth() / 2 + keyPad[3].getWidth()),
					 screenHeight - 50, Graphics.BOTTOM
							| Graphics.HCENTER);
			g.drawImage(keyPad[4],
					 screenWidth
							- (keyPad[3].getWidth() / 2 + keyPad[3].getWidth()),

					 screenHeight - (50 + keyPad[1].getHeight()),
					Graphics.BOTTOM | Graphics.HCENTER);
			g.drawImage(keyPad[0],
					 screenWidth
							- (keyPad[3].getWidth() / 2 + keyPad[3].getWidth()),

					 screenHeight - (50 + 2 * keyPad[1].getHeight()),
					Graphics.BOTTOM | Graphics.HCENTER);

			g.drawImage(keyPad[2],
					 screenWidth
							- (keyPad[3].getWidth() / 2 + keyPad[3].getWidth())

							- keyPad[0].getWidth(),
					 screenHeight - (50 + keyPad[1].getHeight()),
					Graphics.BOTTOM | Graphics.HCENTER);

			g.drawImage(keyPad[3],
					 screenWidth - (keyPad[3].getWidth() / 2),
					 screenHeight - (50 + keyPad[1].getHeight()),
					Graphics.BOTTOM | Graphics.HCENTER);

		} catch (Exception e) {
		}
	}
	
	 public void drawBottom(Graphics g,int n)
	 {
	 if(bottomAdd!=null)
	 {
		 // n is the gap between the banner's bottom and the
		 // screen bottom.
		 g.drawImage(bottomAdd, screenWidth / 2, (screenHeight) - n, Graphics.BOTTOM | Graphics.HCENTER);
	 }
	 }

	private void drawBackground(Graphics g) {
		for (int i = 0; i < 4; i++) {
			if (backgroundDecorators[i] != null) {
				backgroundDecorators[i].paint(g);
			}
		}
	}

	/**
	 * Sparks are created only by keyPressed when a caught special power is released, and each is
	 * dropped once it leaves any edge.
	 */
	private void drawSparks(Graphics g) {
		for (int i = 0; i < 60; i++) {
			if (sparkPowers[i] != null) {
				sparkPowers[i].paint(g);
				if (sparkPowers[i].x > screenWidth || sparkPowers[i].x < 0 || sparkPowers[i].y > screenHeight
						|| sparkPowers[i].y < 0) {
					sparkPowers[i] = null;
				}
			}
		}
	}

	/**
	 * Puts the player at the bottom centre and restarts spawn and special-power counting; on 240
	 * by 320 that is x 88, y 220, with 32 taken off to centre the 64-pixel box used for taps.
	 */
	final void resetPosition() {
		System.out.println("call reset");
		spawnTimer = 0;
		frameCount = 0;
		player.y = screenHeight - 100;
		player.x = screenWidth / 2 - 32;
	}

	/**
	 * frameTick rises once per background paint.
	 */
	private void drawScrollBackground(Graphics g) {

		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		frameTick++;

		for (int i = 0; i < 2; i++) {
			if (bgMode == -2) {
				// The offsets advance even when no image is drawn.
				g.drawImage(ImageLoder.space_bg, 0, bgScrollY[i], Graphics.TOP | Graphics.LEFT);
			}
			bgScrollY[i] += 2;
			if (bgScrollY[i] >= screenHeight) {
				bgScrollY[i] = -screenHeight;
			}
		}
	}

	private void drawLives(Graphics g) {
		// One 3-by-10 bar per full 10 of Player.energy, spaced 6 pixels leftward from
		// screenWidth - 45; 100 gives ten bars.
		int liveCount = Player.energy / 10;
		int x = screenWidth - 45;
		for (int i = 0; i < liveCount; i++) {
			g.setColor(255, 0, 0);
			g.fillRect(x, screenHeight - 11, 3, 10);
			x = x - 6;
		}
	}

	/**
	 * Every still-active falling object is swapped for a three-frame LevelCompleteani at its
	 * position and parked below the screen; slot i of the animations is drawn during pass i, and
	 * each animation steps one frame per paint until frame 3.
	 */
	private void drawLevelComplete(Graphics g) {
		for (int i = 0; i < fallingCount; i++) {

			if (fallingObjects[i].active) {
				levelCompleteAnis[completeIndex] = new LevelCompleteani(this, fallingObjects[i].x,
						fallingObjects[i].y);
				completeIndex++;
				fallingObjects[i].y = screenHeight + 10;
				fallingObjects[i].sprite.setRefPixelPosition(fallingObjects[i].x, fallingObjects[i].y);
				fallingObjects[i].active = false;
			}
			if (i < maxLevelComplete) {
				if (levelCompleteAnis[i] != null) {
					LevelCompleteani anim = levelCompleteAnis[i];
					if (anim.playing) {
						anim.sprite.setRefPixelPosition(anim.x, anim.y);
						anim.sprite.setFrame(anim.frame);
						anim.sprite.paint(g);
						anim.frame++;
					}
					if (anim.frame == 3) {
						anim.playing = false;
					}
				}
			}

		}
	}

	/**
	 * Empties all 40 slots and sets completeIndex back to 0 so the next level end fills from the
	 * start.
	 */
	private void clearLevelComplete() {
		for (int i = 0; i < maxLevelComplete; i++) {
			if (levelCompleteAnis[i] != null) {

				levelCompleteAnis[i] = null;
			}
		}
		completeIndex = 0;
	}

	private void drawPowers(Graphics g) {
		for (int i = 0; i < powerCount; i++) {
			if (powers[i] != null) {
				powers[i].paint(g);
			}
		}
	}

	private void drawFallingObjects(Graphics g) {
		for (int i = 0; i < fallingCount; i++) {
			if (fallingObjects[i] != null) {
				fallingObjects[i].paint(g);
			}
		}
	}

	/**
	 * Creates the whole pool at once; later spawns only reposition and reactivate these objects.
	 */
	private void initFallingObjects() {
		for (int i = 0; i < fallingCount; i++) {
			fallingObjects[i] = new fallingObject(this, 10, 10, 0);
		}
	}

	/**
	 * A batch shares one random offset of 10 to 49 and a direction: with offset 25 and temp 0 the
	 * x values run 25, 65, 105 and on, with temp 1 they run -25, 15, 55; about two rolls in seven
	 * push an object past the right edge by adding screenWidth.
	 */
	private void spawnFallingObjects() {
		int temp;
		int columns[] = { 0, 40, 80, 120, 160, 200, 240, 270 };
		int c = 0;
		if (spawnTimer == spawnInterval) {
			int offset = 10 + Math.abs(random.nextInt()) % 40;
			temp = 0 + Math.abs(random.nextInt()) % 2;
			index = 0;
			int column = 0;

			for (int i = 0; i < fallingCount; i++) {
				// Levels 1 to 5 allow 3 to 7 types; any other level keeps the last value set.
				int roll = 0 + Math.abs(random.nextInt()) % 7;
				// higher levels allow more object types
				if (level == 1) {
					bulletTypes = 3;
				} else if (level == 2) {
					bulletTypes = 4;
				} else if (level == 3) {
					bulletTypes = 5;
				} else if (level == 4) {
					bulletTypes = 6;
				} else if (level == 5) {
					bulletTypes = 7;
				}
				index = 0 + Math.abs(random.nextInt()) % bulletTypes;
				if (index == bulletTypes) {
					index = bulletTypes - 1;
				}
				// Only inactive slots are reused; at most six are filled per batch, so column
				// stays between 0 and 5.
				if (!fallingObjects[i].active) {
					missCount++;
					if (missCount == 7) {
						missCount = 0;
						spawnTimer = 0;
						break;
					}

					if (temp == 0) {
						c = offset + columns[column];
					} else if (temp == 1) {
						c = columns[column] - offset;
					}
					if (roll < 2) {
						c = screenWidth + c;
					}
					column++;
					fallingObjects[i].x = c;
					fallingObjects[i].y = 0;
					fallingObjects[i].setType(index);
					fallingObjects[i].type = index;
					fallingObjects[i].active = true;
				}
			}
		}

		// The interval is set after the check, shrinking from 25 updates at level 1 to 16 at level
		// 5.
		if (level == 1) {
			spawnInterval = 25;
		} else if (level == 2) {
			spawnInterval = 22;
		} else if (level == 3) {
			spawnInterval = 20;
		} else if (level == 4) {
			spawnInterval = 18;
		} else if (level == 5) {
			spawnInterval = 16;
		}

		// spawnTimer goes back to 0 only through the missCount stop, resetPosition or the
		// level-end paint; without one of these it passes spawnInterval and no further batch
		// starts.
		spawnTimer = spawnTimer + 1;
	}

	private void drawBullets(Graphics g) {
		for (int i = 0; i < bulletCount; i++) {
			if (bullets[i] != null) {
				bullets[i].paint(g);
				// A bullet whose y (position[0]) is below zero is flagged free, which fireBullet
				// looks for; bullets are made once and reused.
				if (bullets[i].position[0] < 0) {
					bullets[i].free = true;
				}
			}
		}
	}

	/**
	 * The blast frames advance in paint, one per frame, from the position given here.
	 */
	final void showBlast(int x, int y) {
		blast.playing = true;
		blast.x = x;
		blast.y = y;
	}

	/**
	 * Player movement happens in paint and stops while the clock reads zero, so the level-end
	 * climb alone moves y.
	 */
	private void drawPlayer(Graphics g) {
		if (player != null) {
			player.paint(g);

			if (!player.isOut() && timeLeft > 0) {
				player.move();
			}
		}
	}

	/**
	 * Bullets are built once at the player's position and then reused.
	 */
	private void initBullets() {
		for (int i = 0; i < bulletCount; i++) {
			if (bullets[i] == null) {
				bullets[i] = new Bulet(this, player.x, player.y);
			}
		}
	}

	/**
	 * Starts at most one bullet per call, the first free one, and none once the clock reads zero;
	 * shotsFired counts the shots taken at the current bullet power.
	 */
	private void fireBullet() {
		for (int i = 0; i < bulletCount; i++) {
			if (bullets[i].free && timeLeft > 0) {
				bullets[i].takePower();
				bullets[i].free = false;
				bullets[i].shipX = player.x;
				bullets[i].shipY = player.y;
				bullets[i].start();
				shotsFired++;

				break;
			}
		}
	}

	final void updateGame() {

		if (screen == 1) {

			// A special power appears every 190 clock seconds unless one is already present, at a
			// random x from 0 to 199, with its hold counter reset.
			if (frameCount == 190) {
				if (specialPower == null) {
					int x = 0 + Math.abs(random.nextInt()) % 200;
					specialPower = new SpecialPower(this, x);
					specialTicks = 0;
				}
				frameCount = 0;
			}
			updateBackground();
			powerSpawnCounter++;
			// Each power is removed when it falls below the screen or touches the player's sprite.
			for (int i = 0; i < powerCount; i++) {
				if (powers[i] != null && (powers[i].y > screenHeight
						|| powers[i].sprite.collidesWith(powers[i].canvas.player.sprite, true))) {
					// Only a power still above the bottom edge scores; one that fell past
					// screenHeight is removed with no reward. Bulet.power becomes type / 2 + 1, so
					// types 0 to 8 give 1 to 5.
					if (powers[i].y < screenHeight) {
						score += 100;
						if (powers[i].type <= 8) {
							// bullet power-up
							Bulet.power = (powers[i].type / 2) + 1;
							shotsFired = 0;
						} else {
							// energy power-up
							Player.energy += 10;
						}
					}
					powers[i] = null;
				}
				// The counter is tested on the first pass of the loop and reset there, so a power
				// is added only to slot 0 and only if it is empty; otherwise that round is lost.
				if (powerSpawnCounter == 35) {
					powerSpawnCounter = 0;
					if (powers[i] == null) {
						// The new power gets a type from 0 to 8 and an x from 0 to 179.
						no = Math.abs(random.nextInt());
						index = 0 + no % 9;
						no = Math.abs(random.nextInt());
						X = 0 + no % 180;
						powers[i] = new Power(this, X, index);
						break;
					}
				}

			}

			// An upgraded Bulet.power lasts ten shots; each pickup restarts the count.
			if (shotsFired == 10) {
				shotsFired = 0;
				Bulet.power = 1;
			}

			// autofire is 2 when the menu shows Autofire on (str[2] in drawMenu); a bullet is then tried
			// every fifth update.
			if (midlet.mainCanvas.autofire == 2) {
				fireDelay++;
				if (fireDelay == 5) {
					fireBullet();
					fireDelay = 0;
				}
			}
			spawnFallingObjects();

			// A blast that has reached its second frame with no energy left also switches to the
			// Life end screen.
			if (blast != null && blast.Startblasttime == 2 && Player.energy <= 0) {
				screen = 9;
			}
			// This runs on every update while Player.energy stays at or below zero. Parking the
			// player at screenWidth + 50 makes the bounds check fail afterwards, so each loss takes
			// exactly one life.
			if (Player.energy <= 0 && lives > 0) {
				if (player.x < screenWidth && player.x > 0) {
					lives--;
				}
				player.x = screenWidth + 50;
				player.y = screenHeight + 50;
				if (lives == 0) {
					// game over
					screen = 3;
					midlet.score = score;
				}
			}
		}

		if (screen == 2) {
			if (startPos[0] <= 2 && player.y >= 0 - 64) {
				player.x = screenWidth / 2 - 32;
				player.y = player.y - 10; // player moving to up for change the level
			}
		}
	}

	/**
	 * Buttons start at y (screenHeight - 100) / 2 - 30, which is 80 on a 320-pixel screen, and
	 * each row adds the button height plus menuGap; the rows are sound, autofire, continue and
	 * menu.
	 */
	private void drawMenu(Graphics g) {
		int y = (screenHeight - 100) / 2 - 30;
		// str is indexed by soundState (0 or 1) for the sound row and by autofire (2 or 3) for the autofire row,
		// so those fields must stay in those ranges.
		String[] str = new String[] { "Sound Off", "Sound On", "Autofire on","Autofire off", "Countinue", "Menu" };
		for (int i = 0; i < 4; i++) {
			g.drawImage(ImageLoder.batton[0], screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
			if (i == midlet.mainCanvas.optionSelected) {
				g.drawImage(ImageLoder.batton[1], screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
			}
			if (i == 0) {
				textWriter.paint(g, str[midlet.mainCanvas.soundState], screenWidth / 2, y + 5, 5, 6);
			} else if (i == 1) {
				textWriter.paint(g, str[midlet.mainCanvas.autofire], screenWidth / 2, y + 5, 5, 6);
			} else if (i == 2) {
				textWriter.paint(g, str[4], screenWidth / 2, y + 5, 5, 6);
			} else if (i == 3) {
				textWriter.paint(g, str[5], screenWidth / 2, y + 5, 5, 6);
			}
			y += ImageLoder.batton[1].getHeight() + menuGap;
		}
	}

	private int specialTicks = 0;
	private int shotsFired;
	private int fireDelay;
	private int minutes;
	private int seconds;
	private int bulletTypes;

	/**
	 * Leaves this canvas for the main menu; the story is reset so the next entry shows it again.
	 */
	private void restartGame() {
		midlet.mainCanvas.resetSlide();
		resetStory();
		midlet.mainCanvas.optionSelected = 0;
		stopMusic();
		midlet.showMenu();
	}

	/**
	 * Any tap marks the device as touch-enabled, which changes the hints and lets the OK code run
	 * the star actions; taps are translated into keyPressed codes.
	 */
	protected void pointerPressed(int x, int y) {
		 MainCanvas.isTouchEnable = true;
		if (screen == 1) {
			// The keypad tests overlap, so the first match wins: with 30-pixel keys on 240 by 320,
			// the middle row is y 210 to 240, where x above 210 is right, above 180 OK and above
			// 150 left; down is y 240 to 270 and up y 150 to 210, both for x above 180.
			if ((x > screenWidth - keyPad[3].getWidth()) && (x < screenWidth)
					&& (y < (screenHeight - (50 + keyPad[1].getHeight())))
					&& (y > screenHeight - (50 + keyPad[1].getHeight() + 30))) {
				System.out.println("click on right");
				keyPressed(-4);
			} else if ((x > screenWidth - 2 * keyPad[3].getWidth())
					&& (x < screenWidth + keyPad[3].getWidth())
					&& ((y < (screenHeight - (50 + keyPad[1].getHeight()))))
					&& (y > screenHeight - (50 + keyPad[1].getHeight() + 30))) {
				// OK
				System.out.println("click on ok");
				keyPressed(-5);
			} else if ((x > screenWidth - 3 * keyPad[3].getWidth())
					&& (x < screenWidth + 2 * keyPad[3].getWidth())
					&& ((y < (screenHeight - (50 + keyPad[1].getHeight()))))
					&& (y > screenHeight - (50 + keyPad[1].getHeight() + 30))) {
				System.out.println("click on left key");
				keyPressed(-3);
			} else if ((x > screenWidth - 2 * keyPad[3].getWidth())
					&& (x < screenWidth + keyPad[3].getWidth())
					&& (y < (screenHeight - 50))
					&& (y > (screenHeight - (50 + keyPad[1].getHeight())))) {
				// Down
				System.out.println("click on down");
				keyPressed(-2);
			} else if ((x > screenWidth - 2 * keyPad[3].getWidth())
					&& (x < screenWidth + keyPad[3].getWidth())
					&& (y < (screenHeight - (50 + 2 * keyPad[1].getHeight())))
					&& (y > screenHeight - (50 + 3 * keyPad[1].getHeight() + 30))) {

				// up
				System.out.println("click on up");
				keyPressed(-1);

			}
			player.pointerAt(x, y);
			// A tap inside the 64-by-64 box at player.x, player.y also fires.
			if ((x > player.x) && (x < player.x + 64)
					&& (y > player.y) && (y < player.y + 64)) {
				fireBullet();
			}
		}
		// A tap within 30 pixels of the vertical centre acts as OK, which on touch devices runs
		// the star actions for these screens.
		if (screen == 9 || screen == 3) {
			if ((y > (screenHeight / 2 - 30)) && y < (screenHeight / 2 + 30)) {
				keyPressed(-5);
			}
		}
		// Below lastLevel, the bottom 30 pixels give No at the right 40 pixels and Yes at the left
		// 40; at lastLevel a tap with y from 80 to 140 submits.
		if (screen == 2) {
			if (level < lastLevel) {
				if (x > screenWidth - 40 && y > screenHeight - 30) {
					System.out.println("click on NO level complete");
					keyPressed(-7);
				} else if (x < 40 && y > screenHeight - 30) {
					System.out.println("click on yes level complete");
					keyPressed(-6);
				}
			} else {
				if (y > 30 + 50 && y < 30 + 110) {
					keyPressed(-5);
				}
			}

		} else if (screen != 2) {
			System.out.println("click whwn lc false");
			if (x < font.stringWidth("privacy policy")
					&& y > (screenHeight - backImage.getHeight())) {
				keyPressed(-6);
			}
			if (x > (screenWidth - backImage.getWidth())
					&& y > (screenHeight - backImage.getHeight())) {
				System.out.println(" Touch On Back Button ");
				keyPressed(-7);
			}
		}
		// The first tap on a button selects it and a second tap on the same button activates it
		// through keyPressed(-5).
		if (screen == 0) {
			int startY1 = (screenHeight - 100) / 2 - 30;

			// index of the tapped menu button, -1 if none
			byte index = -1;
			byte i = 0;
			while (i < 4) {
				if ((x > (screenWidth / 2 - buttonHalfWidth))
						&& (x < (screenWidth / 2 + buttonHalfWidth))
						&& (y > startY1)
						&& (y < (startY1 + ImageLoder.batton[1].getHeight()))) {
					index = i;
					break;
				}

				startY1 += ImageLoder.batton[1].getHeight() + menuGap;
				i++;
			}
			if (index != -1) {
				if (midlet.mainCanvas.optionSelected == index) {
					keyPressed(-5);
				}
				midlet.mainCanvas.optionSelected = index;
			}
		}

		if (topAdd != null && y > 1 && y < topAdd.getHeight()&& (x > screenWidth / 2 - topAdd.getWidth() / 2)
				&& (x < screenWidth / 2 + topAdd.getWidth() / 2)) {
			midlet.iOpenUrl(topAddURL);
		}

		refresh();
	}

	/**
	 * Stopping the touch brings back the same player direction and steps as releasing a direction
	 * key.
	 */
	protected void pointerReleased(int x, int y) {
		if (screen == 1) {
			player.direction = 0;
			player.stepX = 3;
			player.stepY = 3;
			player.pointerAt(x, y);
		}
		refresh();
	}

	protected void pointerDragged(int x, int y) {
		if (screen == 1) {
			player.dragTo(x, y);
		}
	}

	/**
	 * Releasing a direction key resets player.direction, stepX and stepY to 0, 3, 3, the same as
	 * pointerReleased; keep the two in step.
	 */
	public void keyReleased(int keyCode) {
		switch (keyCode) {
		case (-1):
		case (-2):
		case (-3):
		case (-4):
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM8:
			player.direction = 0;
			player.stepX = 3;
			player.stepY = 3;
			break;
		}
	}

	/**
	 * The negative codes are the ones pointerPressed sends; most cases return, and only KEY_STAR,
	 * or -5 on touch devices, falls through to the trailing section.
	 */
	public void keyPressed(int keyCode) {
		switch (keyCode) {

		// On a level-complete screen before the last level this is No and goes to name entry; in
		// play it opens the options menu, on the story it skips to play, and in pause it goes to
		// the main menu once menu[0] has nearly slid in.
		case -7:
			if (screen == 2 && level < lastLevel) {
				midlet.mainCanvas.resetSlide();
				resetStory();
				midlet.mainCanvas.optionSelected = 0;
				stopMusic(); // sound off on levelcomplete
				screen = 4;
				midlet.mainCanvas.enterName();
			} else if (screen == 1) {
				midlet.mainCanvas.resetSlide();
				resetStory();
				screen = 0;
			} else if (screen == 4) {
				screen = 1;
			} else if (screen == 7) {
				if (menuY[0] <= (screenHeight + 10)) {
					restartGame();
					pauseOpened = false;
					initMenuY();
				}
			}
			return;

		// On level complete this is Yes, starting the next level with a 240-second clock; in play
		// or pause it opens the pause menu or, when already open, starts the slide back to play.
		case -6:
			if (screen == 2 && level < lastLevel) {
				screen = 1;
				timeLeft = 240;
				resetPosition();
			} else if (screen == 1 || screen == 7) {
				if (!pauseOpened) {
					initMenuY();
					pauseOpened = true;
					screen = 7;
					stopMusic();
				} else if (pauseOpened) {
					screen = 8;
					startMusic();
				}
			}
			return;

		// OK leaves the story only once typing is done and fires in play; on the options menu,
		// option 2 resumes play, 3 restarts, 0 switches sound and 1 switches autofire between 2
		// and 3.
		case Canvas.KEY_NUM5:
		case (-5):
			if (screen == 4 && storyDone) {
				screen = 1;
			} else if (screen == 1) {
				fireBullet();
			} else if (screen == 0) {
				if (midlet.mainCanvas.optionSelected == 2) {
					screen = 1;
				}

				if (midlet.mainCanvas.optionSelected == 3) {
					restartGame();
				} else if (midlet.mainCanvas.optionSelected == 0) {
					if (midlet.mainCanvas.soundState == 0) {
						midlet.soundHandler.isSound = 1;
						startMusic();
						midlet.mainCanvas.soundState = 1;
					} else if (midlet.mainCanvas.soundState == 1) {
						midlet.soundHandler.isSound = 0;
						stopMusic();
						midlet.mainCanvas.soundState = 0;
					}
				} else if (midlet.mainCanvas.optionSelected == 1) {
					if (midlet.mainCanvas.autofire == 3) {
						midlet.mainCanvas.autofire = 2;
					} else if (midlet.mainCanvas.autofire == 2) {
						midlet.mainCanvas.autofire = 3;
					}
				}
			}
			// on touch devices the OK key also runs the star key actions below
			if (MainCanvas.isTouchEnable) {
				break;
			}
			return;

		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM6:
		case (-1):
		case (-3):
		case (-4):
			// Left and right move the player in play, and on the options menu they move the
			// selection up like the up key, wrapping from 0 to 3.
			if (screen == 1) {
				player.setDirection(keyCode);
			}
			if (screen == 0) {
				if (midlet.mainCanvas.optionSelected == 0) {
					midlet.mainCanvas.optionSelected = 3;
				} else {
					midlet.mainCanvas.optionSelected--;
				}
			}
			return;

		// Moves the selection down, wrapping from 3 to 0.
		case Canvas.KEY_NUM8:
		case (-2):
			if (screen == 0) {
				if (midlet.mainCanvas.optionSelected == 3) {
					midlet.mainCanvas.optionSelected = 0;
				} else {
					midlet.mainCanvas.optionSelected++;
				}
			}
			if (screen == 1) {
				player.setDirection(keyCode);
			}
			return;

		// Opens the top banner's link on any screen.
		case Canvas.KEY_POUND:
			midlet.iOpenUrl(topAddURL);
			return;

		case Canvas.KEY_STAR:
			break;

		default:
			return;
		}

		// Releasing a caught special power fills every empty spark slot from the player's centre,
		// each given i * 6 as its last argument, 0 to 354.
		if (specialPower != null && specialPower.caught) {
			for (int i = 0; i < 60; i++) {
				if (sparkPowers[i] == null) {
					sparkPowers[i] = new Spower(this, (player.x + 32),
							(player.y + 32), i * 6);
				}
			}
			specialPower = null;
		}
		// Playing on after a lost life restores Player.energy to 100 and sets autofire to 3, which
		// the menu shows as Autofire off.
		if (screen == 9) {
			resetPosition();
			Player.energy = 100;
			screen = 1;
			midlet.mainCanvas.autofire = 3;
		}
		// Game over goes to name entry with the story and menu reset.
		if (screen == 3) {
			midlet.mainCanvas.resetSlide();
			resetStory();
			midlet.mainCanvas.optionSelected = 0;
			stopMusic();
			midlet.mainCanvas.enterName();
		}
		// After the final level this goes to name entry in the same way.
		if (screen == 2 && level == lastLevel) {
			midlet.mainCanvas.resetSlide();
			resetStory();
			midlet.mainCanvas.optionSelected = 0;
			stopMusic();
			midlet.mainCanvas.enterName();
		}
	}
}
