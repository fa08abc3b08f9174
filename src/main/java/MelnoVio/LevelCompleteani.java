package MelnoVio;

import javax.microedition.lcdui.game.Sprite;

/**
 * The burst that GameCanvas plays frame by frame where an object stood when the clock ran out.
 */
public class LevelCompleteani {
	/** The position and the frame. */
	int a, b, c;
	/** True while playing. */
	boolean a_3 = true;
	Sprite a_2;

	public LevelCompleteani(GameCanvas canvas, int x, int y) {
		a = x;
		b = y;
		int size = ImageLoder.burst.getHeight();
		a_2 = new Sprite(ImageLoder.burst, size, size);
	}
}
