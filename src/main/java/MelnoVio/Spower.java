package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * A spark of the special power, flying out from where it was released along its angle and
 * killing the objects it meets.
 */
public class Spower {
	/** x and y */
	int a, b;
	private GameCanvas canvas;
	private int startX, startY, distance;
	private double angle;

	public Spower(GameCanvas canvas, int x, int y, int angle) {
		this.canvas = canvas;
		a = startX = x;
		b = startY = y;
		this.angle = Math.toRadians(angle);
	}

	/** One frame: 8 pixels further out. */
	void paint(Graphics g) {
		distance += 8;
		a = startX + (int) (distance * Math.cos(angle));
		b = startY + (int) (distance * Math.sin(angle));
		g.drawImage(ImageLoder.spark, a, b, Graphics.TOP | Graphics.LEFT);
		fallingObject.hitBy(canvas, ImageLoder.spark, a, b);
	}
}
