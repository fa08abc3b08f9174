package MelnoVio;

import javax.microedition.lcdui.game.Sprite;

/**
 * The burst that GameCanvas plays frame by frame where an object stood when the clock ran out.
 */
public class LevelCompleteani {
	/** The position and the frame. */
	int x, y, frame;
	/** True while playing. */
	boolean playing = true;
	Sprite sprite;

	public LevelCompleteani(GameCanvas canvas, int x, int y) {
		this.x = x;
		this.y = y;
		int size = ImageLoder.burst.getHeight();
		sprite = new Sprite(ImageLoder.burst, size, size);
	}
}
