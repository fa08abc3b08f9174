package MelnoVio;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * A background picture of one of six types, sliding down from above the screen.
 */
public class BackgroundDecorater {
	private static Random random = new Random();
	int y;
	private int x, type, speed, size;

	public BackgroundDecorater(GameCanvas canvas, int type, int speed) {
		this.type = type;
		this.speed = speed;
		size = ImageLoder.decor.getHeight();
		x = Math.abs(random.nextInt()) % (canvas.screenWidth - size);
		y = -size - Math.abs(random.nextInt()) % canvas.screenHeight;
	}

	/** Draws the picture and moves it down. */
	void paint(Graphics g) {
		g.drawRegion(ImageLoder.decor, type * size, 0, size, size, 0, x, y, Graphics.TOP | Graphics.LEFT);
		y += speed;
	}
}
