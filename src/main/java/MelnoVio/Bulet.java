package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * A shot from the top of the ship's box upwards: as many shots side by side as the power it was
 * fired with.
 */
public class Bulet {
	/** Shot power 1 to 5: the shots side by side. */
	static int c = 1;
	/** a[0] the shot's y (below 0 frees it), a[1] its centre x. */
	int[] a = new int[2];
	/** True while free to be fired. */
	boolean a_3 = true;
	/** The ship's box when fired. */
	int a_2, b_2;
	private int shots;
	private GameCanvas canvas;

	public Bulet(GameCanvas canvas, int x, int y) {
		this.canvas = canvas;
		a_2 = x;
		b_2 = y;
	}

	/** Takes the power of the moment. */
	void b() {
		shots = c;
	}

	/** Starts at the top centre of the ship's box. */
	void a() {
		a[0] = b_2;
		a[1] = a_2 + 32;
	}

	/** One frame: 12 pixels up; a shot that kills ends there. */
	void paint(Graphics g) {
		if (a_3) {
			return;
		}
		a[0] -= 12;
		int step = ImageLoder.bullet.getWidth() * 2;
		int x = a[1] - shots * step / 2;
		boolean hit = false;
		for (int i = 0; i < shots; i++) {
			g.drawImage(ImageLoder.bullet, x, a[0], Graphics.TOP | Graphics.LEFT);
			hit |= fallingObject.hitBy(canvas, ImageLoder.bullet, x, a[0]);
			x += step;
		}
		if (hit) {
			a[0] = -1;
		}
	}
}
