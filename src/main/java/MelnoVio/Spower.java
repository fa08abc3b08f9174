package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * A spark of the special power, flying out from where it was released along its angle and
 * killing the objects it meets.
 */
public class Spower {
	int x, y;
	private GameCanvas canvas;
	private int startX, startY, distance;
	private double angle;

	public Spower(GameCanvas canvas, int x, int y, int angle) {
		this.canvas = canvas;
		this.x = startX = x;
		this.y = startY = y;
		this.angle = Math.toRadians(angle);
	}

	/** One frame: 8 pixels further out. */
	void paint(Graphics g) {
		distance += 8;
		x = startX + (int) (distance * Math.cos(angle));
		y = startY + (int) (distance * Math.sin(angle));
		g.drawImage(ImageLoder.spark, x, y, Graphics.TOP | Graphics.LEFT);
		fallingObject.hitBy(canvas, ImageLoder.spark, x, y);
	}
}
