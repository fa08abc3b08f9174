package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * A shot from the top of the ship's box upwards: as many shots side by side as the power it was
 * fired with.
 */
public class Bulet {
	/** Shot power 1 to 5: the shots side by side. */
	static int power = 1;
	/** position[0] the shot's y (below 0 frees it), position[1] its centre x. */
	int[] position = new int[2];
	/** True while free to be fired. */
	boolean free = true;
	/** The ship's box when fired. */
	int shipX, shipY;
	private int shots;
	private GameCanvas canvas;

	public Bulet(GameCanvas canvas, int x, int y) {
		this.canvas = canvas;
		shipX = x;
		shipY = y;
	}

	/** Takes the power of the moment. */
	void takePower() {
		shots = power;
	}

	/** Starts at the top centre of the ship's box. */
	void start() {
		position[0] = shipY;
		position[1] = shipX + 32;
	}

	/** One frame: 12 pixels up; a shot that kills ends there. */
	void paint(Graphics g) {
		if (free) {
			return;
		}
		position[0] -= 12;
		int step = ImageLoder.bullet.getWidth() * 2;
		int x = position[1] - shots * step / 2;
		boolean hit = false;
		for (int i = 0; i < shots; i++) {
			g.drawImage(ImageLoder.bullet, x, position[0], Graphics.TOP | Graphics.LEFT);
			hit |= fallingObject.hitBy(canvas, ImageLoder.bullet, x, position[0]);
			x += step;
		}
		if (hit) {
			position[0] = -1;
		}
	}
}
