package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A falling pick-up of type b; GameCanvas scores and applies it when it meets the ship.
 */
public class Power {
	/** y */
	int a;
	int b;
	GameCanvas a_2;
	Sprite sprite;
	private int x;

	public Power(GameCanvas canvas, int x, int type) {
		a_2 = canvas;
		this.x = x;
		b = type;
		sprite = new Sprite(ImageLoder.power);
		a = -sprite.getHeight();
		sprite.setPosition(x, a);
	}

	/** One frame: 3 pixels down. */
	void paint(Graphics g) {
		a += 3;
		sprite.setPosition(x, a);
		sprite.paint(g);
	}
}
