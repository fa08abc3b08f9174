package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The falling special pick-up. Once caught (a_2) it rides above the ship until the star key
 * releases it as a ring of sparks.
 */
public class SpecialPower {
	boolean a_2;
	private GameCanvas canvas;
	private Sprite sprite;

	public SpecialPower(GameCanvas canvas, int x) {
		this.canvas = canvas;
		sprite = new Sprite(ImageLoder.special);
		sprite.setPosition(x, -sprite.getHeight());
	}

	void paint(Graphics g) {
		Player player = canvas.player;
		if (a_2) {
			sprite.setPosition(player.b + 32 - sprite.getWidth() / 2, player.d - sprite.getHeight());
		} else {
			sprite.move(0, 3);
			if (sprite.collidesWith(ImageLoder.player, player.b, player.d, false)) {
				a_2 = true;
				player.a_2 = true;
			}
		}
		sprite.paint(g);
	}
}
