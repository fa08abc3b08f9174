package MelnoVio;

import javax.microedition.lcdui.game.Sprite;

/**
 * The explosion that GameCanvas plays frame by frame, centred on (a, b).
 */
public class Blast {
	int a, b;
	/** The frame, 0 to 2. */
	int c;
	/** True while playing. */
	boolean a_3;
	int Startblasttime;
	Sprite a_2;
	GameCanvas a_4;

	public Blast(int x, int y, GameCanvas canvas) {
		a = x;
		b = y;
		a_4 = canvas;
		int size = ImageLoder.blast.getHeight();
		a_2 = new Sprite(ImageLoder.blast, size, size);
		a_2.defineReferencePixel(size / 2, size / 2);
	}
}
