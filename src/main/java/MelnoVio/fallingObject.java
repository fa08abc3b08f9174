package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One of the objects that fall on the ship, of type 0 to 6; GameCanvas reuses each for many
 * waves.
 */
public class fallingObject {
	private static final int SIZE = 30;
	/** x and y of the top-left corner, and the type. */
	int x, y, type;
	boolean active;
	Sprite sprite;
	private GameCanvas canvas;
	private boolean drifting;

	public fallingObject(GameCanvas canvas, int x, int y, int type) {
		this.canvas = canvas;
		this.x = x;
		this.y = y;
		sprite = new Sprite(ImageLoder.object, SIZE, SIZE);
		setType(type);
	}

	/** Takes the type and its look: a frame of the sheet each. */
	void setType(int type) {
		this.type = type;
		sprite.setFrame(type);
	}

	/**
	 * One frame while active: falls 2 pixels more than the level, and one that starts right of
	 * the screen drifts left as fast. It is freed once off the screen, and dies on the ship.
	 */
	void paint(Graphics g) {
		if (!active) {
			return;
		}
		if (y == 0) {
			drifting = x > canvas.screenWidth;
		}
		int speed = 2 + canvas.level;
		y += speed;
		if (drifting) {
			x -= speed;
		}
		sprite.setRefPixelPosition(x, y);
		if (y > canvas.screenHeight || x + SIZE < 0) {
			active = false;
		} else if (sprite.collidesWith(ImageLoder.player, canvas.player.x, canvas.player.y, false)) {
			active = false;
			Player.energy -= 10;
			event(canvas.player.x + 32, canvas.player.y + 32);
		} else {
			sprite.paint(g);
		}
	}

	/**
	 * Kills every active object that the image at (x, y) touches, 10 points each; true if it
	 * touched any.
	 */
	static boolean hitBy(GameCanvas canvas, Image image, int x, int y) {
		boolean hit = false;
		for (int i = 0; i < canvas.fallingCount; i++) {
			fallingObject object = canvas.fallingObjects[i];
			if (object.active && object.sprite.collidesWith(image, x, y, false)) {
				object.active = false;
				canvas.score += 10;
				object.event(object.x + SIZE / 2, object.y + SIZE / 2);
				hit = true;
			}
		}
		return hit;
	}

	/** The blast at (x, y), with the event sound when sound is on. */
	private void event(int x, int y) {
		canvas.showBlast(x, y);
		SoundHandler sound = canvas.midlet.soundHandler;
		if (sound.isSound == 1) {
			sound.playSound(1, sound.eventSound);
		}
	}
}
