package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The falling special pick-up. Once caught it rides above the ship until the star key
 * releases it as a ring of sparks.
 */
public class SpecialPower {
	boolean caught;
	private GameCanvas canvas;
	private Sprite sprite;

	public SpecialPower(GameCanvas canvas, int x) {
		this.canvas = canvas;
		sprite = new Sprite(ImageLoder.special);
		sprite.setPosition(x, -sprite.getHeight());
	}

	void paint(Graphics g) {
		Player player = canvas.player;
		if (caught) {
			sprite.setPosition(player.x + 32 - sprite.getWidth() / 2, player.y - sprite.getHeight());
		} else {
			sprite.move(0, 3);
			if (sprite.collidesWith(ImageLoder.player, player.x, player.y, false)) {
				caught = true;
				player.holdsSpecial = true;
			}
		}
		sprite.paint(g);
	}
}
