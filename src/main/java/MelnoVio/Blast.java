package MelnoVio;

import javax.microedition.lcdui.game.Sprite;

/**
 * The explosion that GameCanvas plays frame by frame, centred on (x, y).
 */
public class Blast {
	int x, y;
	/** The frame, 0 to 2. */
	int frame;
	/** True while playing. */
	boolean playing;
	int Startblasttime;
	Sprite sprite;
	GameCanvas canvas;

	public Blast(int x, int y, GameCanvas canvas) {
		this.x = x;
		this.y = y;
		this.canvas = canvas;
		int size = ImageLoder.blast.getHeight();
		sprite = new Sprite(ImageLoder.blast, size, size);
		sprite.defineReferencePixel(size / 2, size / 2);
	}
}
