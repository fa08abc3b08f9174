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
	int a_2, b, d;
	boolean a_3;
	Sprite a_4;
	private GameCanvas canvas;
	private boolean drifting;

	public fallingObject(GameCanvas canvas, int x, int y, int type) {
		this.canvas = canvas;
		a_2 = x;
		b = y;
		d = type;
		a_4 = new Sprite(ImageLoder.object, SIZE, SIZE);
		a(type);
	}

	/** Takes the look of the type: a frame of the sheet each. */
	void a(int type) {
		a_4.setFrame(type);
	}

	/**
	 * One frame while active: falls 2 pixels more than the level, and one that starts right of
	 * the screen drifts left as fast. It is freed once off the screen, and dies on the ship.
	 */
	void paint(Graphics g) {
		if (!a_3) {
			return;
		}
		if (b == 0) {
			drifting = a_2 > canvas.screenWidth;
		}
		int speed = 2 + canvas.level;
		b += speed;
		if (drifting) {
			a_2 -= speed;
		}
		a_4.setRefPixelPosition(a_2, b);
		if (b > canvas.screenHeight || a_2 + SIZE < 0) {
			a_3 = false;
		} else if (a_4.collidesWith(ImageLoder.player, canvas.player.x, canvas.player.y, false)) {
			a_3 = false;
			Player.energy -= 10;
			event(canvas.player.x + 32, canvas.player.y + 32);
		} else {
			a_4.paint(g);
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
			if (object.a_3 && object.a_4.collidesWith(image, x, y, false)) {
				object.a_3 = false;
				canvas.score += 10;
				object.event(object.a_2 + SIZE / 2, object.b + SIZE / 2);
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
