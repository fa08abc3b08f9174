package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A falling pick-up; GameCanvas scores it and applies its type when it meets the ship.
 */
public class Power {
	int y;
	int type;
	GameCanvas canvas;
	Sprite sprite;
	private int x;

	public Power(GameCanvas canvas, int x, int type) {
		this.canvas = canvas;
		this.x = x;
		this.type = type;
		sprite = new Sprite(ImageLoder.power);
		y = -sprite.getHeight();
		sprite.setPosition(x, y);
	}

	/** One frame: 3 pixels down. */
	void paint(Graphics g) {
		y += 3;
		sprite.setPosition(x, y);
		sprite.paint(g);
	}
}
