/*
 * Drives whole games through the emulator host: each test starts a fresh run from the main menu,
 * most stop the clock and step frames themselves, and they check the ship, shots, pick-ups, sound
 * and the pause, menu, level-end and life-end screens.
 */
package MelnoVio;

import static MelnoVio.GameHost.*;
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

public class GameTest {

    private static final int LEFT = -3, OK = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private static final int STARTED = javax.microedition.media.Player.STARTED;
    private ApplicationMidlet midlet;
    private GameCanvas game;
    private Player ship;

    @Before
    public void playFromTheMenu() {
        midlet = start();
        game = midlet.gameCanvas;
        ship = game.player;
        // GameHost.start has already set the static Bulet.power back to 1, so no shot power
        // carries over from an earlier test.
        key(OK);
        waitFor(() -> midlet.display.getCurrent() == game);
    }

    /** Stops the clock, Next skips the story, and a first frame of play is drawn. */
    private void inPlay() {
        // With the timer stopped, only frame() advances the game.
        stopClock();
        key(RIGHT_SOFT);
        assertEquals(1, game.screen);
        frame();
    }

    private void framesUntil(BooleanSupplier condition) {
        // Caps at 300 frames so that a condition that never comes fails instead of hanging.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            frame();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** An active object with its top-left corner at (x, y). */
    private fallingObject place(int x, int y) {
        fallingObject object = game.fallingObjects[0];
        object.x = x;
        object.y = y;
        object.active = true;
        return object;
    }

    @Test
    public void playTypesTheStoryAndOkOnceItIsDoneStartsPlayWithTheMusic() {
        assertEquals(4, game.screen);
        assertEquals(STARTED, midlet.soundHandler.music.getState());
        StringBuffer typed = (StringBuffer) field(game, "storyText");
        // Waits for three typed characters while the timer still runs, then checks that they begin
        // the story.
        waitFor(() -> typed.length() >= 3);
        stopClock();
        assertTrue(Constants.story.startsWith(typed.substring(0, 3)));
        key(OK);
        // OK during typing keeps screen 4; only once storyDone is set does OK start play.
        assertEquals(4, game.screen);
        framesUntil(() -> (Boolean) field(game, "storyDone"));
        key(OK);
        assertEquals(1, game.screen);
    }

    @Test
    public void keysTheTouchKeypadAndDraggingMoveTheShipWithinTheScreen() {
        inPlay();
        int x = ship.x;
        press(LEFT);
        frame();
        frame();
        assertTrue(ship.x < x);
        release(LEFT);
        x = ship.x;
        frame();
        assertEquals(x, ship.x);
        int y = ship.y;
        // key() releases before the frame runs, so nothing is held and y stays.
        key(Canvas.KEY_NUM2);
        frame();
        assertEquals(y, ship.y);
        press(Canvas.KEY_NUM2);
        frame();
        release(Canvas.KEY_NUM2);
        assertTrue(ship.y < y);
        // A press held near the bottom-right corner over a frame moves the ship right.
        host().pointerPressed(game.getWidth() - 15, game.getHeight() - 95);
        sync();
        frame();
        assertTrue(ship.x > x);
        host().pointerReleased(game.getWidth() - 15, game.getHeight() - 95);
        sync();
        x = ship.x;
        y = ship.y;
        host().pointerPressed(x + 32, y + 32);
        // A drag by -10, +5 moves the ship by the same; a later drag far off the left clamps x to
        // 0.
        host().pointerDragged(x + 22, y + 37);
        sync();
        assertEquals(x - 10, ship.x);
        assertEquals(y + 5, ship.y);
        host().pointerDragged(-500, y + 37);
        sync();
        assertEquals(0, ship.x);
    }

    @Test
    public void okATapOnTheShipAndAutofireShootAndAShotKillsWhatItMeets() {
        inPlay();
        // Just above the ship across its centre line, where the first shot meets it within a
        // frame; a kill scores 10.
        fallingObject target = place(ship.x + 17, ship.y - 40);
        key(OK);
        frame();
        assertFalse(target.active);
        assertTrue(game.score >= 10);
        tap(ship.x + 32, ship.y + 32);
        assertEquals(2, field(game, "shotsFired"));
        // With autofire at 2, five frames fire exactly one shot more.
        midlet.mainCanvas.autofire = 2;
        for (int i = 0; i < 5; i++) {
            frame();
        }
        assertEquals(3, field(game, "shotsFired"));
    }

    @Test
    public void anObjectThatTouchesTheShipCostsEnergyAndShowsTheBlastWithTheEventSound() {
        inPlay();
        // Overlaps the ship, so one frame takes energy from 100 to 90; sound is on by default, so
        // the event sound starts.
        place(ship.x + 17, ship.y);
        frame();
        assertEquals(90, Player.energy);
        assertTrue(((Blast) field(game, "blast")).playing);
        assertEquals(STARTED, midlet.soundHandler.eventSound.getState());
    }

    @Test
    public void noEventSoundWhenTheSoundIsOff() throws Exception {
        inPlay();
        midlet.soundHandler.isSound = 0;
        // Stopped first, so STARTED could only come from this hit.
        midlet.soundHandler.eventSound.stop();
        place(ship.x + 17, ship.y);
        frame();
        assertEquals(90, Player.energy);
        assertNotEquals(STARTED, midlet.soundHandler.eventSound.getState());
    }

    @Test
    public void aPickUpRaisesTheShotPowerForTenShots() {
        inPlay();
        Power power = new Power(game, ship.x, 4);
        // Power falls 3 pixels a frame, so two frames bring it from 3 above onto the ship.
        power.y = ship.y - 3;
        ((Power[]) field(game, "powers"))[1] = power;
        frame();
        frame();
        assertEquals(3, Bulet.power);
        assertTrue(game.score >= 100);
        // Nine shots keep power 3; the tenth brings it back to 1.
        for (int i = 0; i < 9; i++) {
            key(OK);
        }
        frame();
        assertEquals(3, Bulet.power);
        key(OK);
        frame();
        assertEquals(1, Bulet.power);
    }

    @Test
    public void aStrongerShotKillsObjectsSideBySide() {
        inPlay();
        Bulet.power = 3;
        // A power-1 shot spans from one bullet width left of the centre to the centre, so this
        // target, 5 pixels right of it, is reached only by a side shot of power 3.
        fallingObject target = place(ship.x + 32 + 5, ship.y - 40);
        key(OK);
        frame();
        assertFalse(target.active);
    }

    @Test
    public void starReleasesTheCaughtSpecialPowerAsARingOfSparksThatKills() {
        inPlay();
        game.specialPower = new SpecialPower(game, 0);
        ((Sprite) field(game.specialPower, "sprite")).setPosition(ship.x + 20, ship.y - 30);
        framesUntil(() -> ship.holdsSpecial);
        key(Canvas.KEY_STAR);
        assertNull(game.specialPower);
        int sparks = 0;
        for (Spower spark : (Spower[]) field(game, "sparkPowers")) {
            sparks += spark != null ? 1 : 0;
        }
        // Star leaves 60 sparks in flight, which reach an object 6 pixels right of the ship's
        // 64-pixel box.
        assertEquals(60, sparks);
        fallingObject target = place(ship.x + 70, ship.y);
        framesUntil(() -> !target.active);
    }

    @Test
    public void poundOpensTheTopBannersLink() {
        // The top banner link must be set before #; GameHost records the URL handed to the host's
        // open call.
        waitFor(() -> GameCanvas.topAddURL.startsWith("http://localhost/"));
        key(Canvas.KEY_POUND);
        waitFor(() -> opened.toString().contains(GameCanvas.topAddURL));
    }

    @Test
    public void pauseSlidesTheBoxInResumesAndMenuReturnsToTheMainMenu() {
        inPlay();
        // Pause is screen 7 with the music stopped; left soft again resumes after some frames, and
        // from a later pause right soft returns to the main menu.
        key(LEFT_SOFT);
        assertEquals(7, game.screen);
        assertNotEquals(STARTED, midlet.soundHandler.music.getState());
        assertTrue(frame().contains("Resume"));
        key(LEFT_SOFT);
        framesUntil(() -> game.screen == 1);
        assertEquals(STARTED, midlet.soundHandler.music.getState());
        key(LEFT_SOFT);
        frame();
        frame();
        frame();
        key(RIGHT_SOFT);
        waitFor(() -> midlet.display.getCurrent() == midlet.mainCanvas);
    }

    @Test
    public void backOpensTheInGameMenuAndContinueResumes() {
        inPlay();
        key(RIGHT_SOFT);
        assertTrue(frame().containsAll(java.util.Arrays.asList("Sound On", "Autofire off", "Countinue", "Menu")));
        // Down twice and OK pick the third item, Countinue.
        key(-2, -2, OK);
        assertEquals(1, game.screen);
        key(RIGHT_SOFT);
        // The third item by touch: rows 35 apart from (h - 100) / 2 - 30, 20 into the row; for h
        // 320 that is 110 - 30 + 70 + 20 = 170.
        tap(game.getWidth() / 2, (game.getHeight() - 100) / 2 - 30 + 2 * 35 + 20);
        assertEquals(1, game.screen);
    }

    @Test
    public void theClockEndsTheLevelYesPlaysTheNextAndNoEntersTheName() {
        inPlay();
        // With 1 left on the clock the level ends: screen 2, level 2, the prompt in black, the
        // ship lifted off the top and every object inactive.
        game.timeLeft = 1;
        framesUntil(() -> game.screen == 2);
        assertTrue(frame().contains("Level Completed"));
        assertEquals(0, (int) ink.get("Do You want to Play Next Level?"));
        assertEquals(2, game.level);
        assertTrue(ship.y < -64);
        for (fallingObject object : game.fallingObjects) {
            assertFalse(object.active);
        }
        // Yes plays on with timeLeft back at 240; after the next level ends, No opens the name
        // form.
        key(LEFT_SOFT);
        assertEquals(1, game.screen);
        assertEquals(240, game.timeLeft);
        game.timeLeft = 1;
        framesUntil(() -> game.screen == 2);
        key(RIGHT_SOFT);
        waitFor(() -> midlet.display.getCurrent() instanceof Form);
        assertEquals(4, game.screen);
    }

    @Test
    public void afterLevelFiveStarSubmitsTheScore() {
        inPlay();
        game.level = 5;
        game.timeLeft = 1;
        framesUntil(() -> game.screen == 2);
        assertTrue(frame().contains("Press (*) to Submit Score"));
        assertEquals(0, (int) ink.get("Press (*) to Submit Score"));
        key(Canvas.KEY_STAR);
        waitFor(() -> midlet.display.getCurrent() instanceof Form);
    }

    @Test
    public void energyGoneCostsOneLifeAndStarPlaysAgainWithFullEnergy() {
        inPlay();
        Player.energy = 10;
        // At 10 energy one hit empties it; screen 9 follows with lives at 4, and star restores 100
        // energy.
        place(ship.x + 17, ship.y);
        framesUntil(() -> game.screen == 9);
        frame();
        assertEquals(4, game.lives);
        assertTrue(frame().contains("Life end"));
        assertEquals(0, (int) ink.get("Press (*) for Play again"));
        key(Canvas.KEY_STAR);
        assertEquals(1, game.screen);
        assertEquals(100, Player.energy);
    }

    @Test
    public void noLivesLeftIsGameOverAndATapOnTheBoxEntersTheName() {
        inPlay();
        game.lives = 1;
        // The very next frame shows Game Over, and a tap at the centre opens the name form.
        Player.energy = 0;
        assertTrue(frame().contains("Game Over"));
        assertEquals(0, (int) ink.get("Press (*) to Submit the Score"));
        tap(game.getWidth() / 2, game.getHeight() / 2);
        waitFor(() -> midlet.display.getCurrent() instanceof Form);
    }

    @Test
    public void objectsFromTheRightDriftInAndObjectsOffTheScreenAreFreed() {
        inPlay();
        // Right of the screen at y 0 the object drifts; at level 1 the speed is 2 + 1 = 3, so x
        // drops by 3, and once moved to the bottom edge the next step frees it.
        fallingObject object = place(game.getWidth() + 30, 0);
        frame();
        assertEquals(game.getWidth() + 27, object.x);
        object.y = game.getHeight();
        frame();
        assertFalse(object.active);
    }
}
