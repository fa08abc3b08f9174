package MelnoVio;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * A cloud that drifts down and to the left across the background, from above the screen.
 */
public class firecloud {
	private static Random random = new Random();
	/** Height, width, x and y. */
	int a, b, c, d;
	/** x and y in background mode -1, which GameCanvas does not use. */
	int e, f;

	public firecloud(GameCanvas canvas) {
		b = 30 + Math.abs(random.nextInt()) % 40;
		a = b / 2;
		c = Math.abs(random.nextInt()) % canvas.screenWidth;
		d = -a;
	}

	/** Draws the cloud and moves it. */
	void a(Graphics g) {
		g.setColor(0x803010);
		g.fillArc(c, d, b, a, 0, 360);
		c -= 1;
		d += 2;
	}
}
