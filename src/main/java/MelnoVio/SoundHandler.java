package MelnoVio;

import javax.microedition.media.Player;

/**
 * The music and the event sound, which GameCanvas prepares, and whether sound is on.
 */
public class SoundHandler {

    /** 1 while sound is on. */
    int isSound = 1;
    Player music;
    Player eventSound;

    /**
     * Starts the player from where it stands, loopCount times (-1 for ever).
     */
    void playSound(int loopCount, Player p) {
        try {
            p.stop();
            p.setLoopCount(loopCount);
            p.start();
        } catch (Exception ex) {
            System.out.println("playSound " + ex);
        }
    }

    void stopSound(Player p) {
        try {
            p.stop();
        } catch (Exception ex) {
            System.out.println("stopSound " + ex);
        }
    }
}
