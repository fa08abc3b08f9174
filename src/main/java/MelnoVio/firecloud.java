package MelnoVio;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * A cloud that drifts down and to the left across the background, from above the screen.
 */
public class firecloud {
	private static Random random = new Random();
	int height, width, x, y;
	/** x and y in background mode -1, which GameCanvas does not use. */
	int wrapX, wrapY;

	public firecloud(GameCanvas canvas) {
		width = 30 + Math.abs(random.nextInt()) % 40;
		height = width / 2;
		x = Math.abs(random.nextInt()) % canvas.screenWidth;
		y = -height;
	}

	/** Draws the cloud and moves it. */
	void paint(Graphics g) {
		g.setColor(0x803010);
		g.fillArc(x, y, width, height, 0, 360);
		x -= 1;
		y += 2;
	}
}
