package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The ship: a 64-by-64 box at (x, y) that the keys and the pointer move.
 */
public class Player {
	/** Energy: 100 full, 10 a bar. */
	static int energy = 100;
	int x, y;
	/**
	 * The held direction (0 none, 1 up, 2 down, 3 left, 4 right), and the horizontal and
	 * vertical steps, 3 at rest and one more each frame the key is held, up to 9.
	 */
	int direction, stepX = 3, stepY = 3;
	/** Set while the ship holds the caught special power. */
	boolean holdsSpecial;
	Sprite sprite;
	private GameCanvas canvas;
	private int pointerX, pointerY;

	public Player(GameCanvas canvas) {
		this.canvas = canvas;
		sprite = new Sprite(ImageLoder.player);
	}

	public void paint(Graphics g) {
		sprite.setPosition(x, y);
		sprite.paint(g);
	}

	/** True while the ship is out of play, its energy gone. */
	boolean isOut() {
		return energy <= 0;
	}

	/** One frame: a step in the held direction. */
	void move() {
		if (direction == 1 || direction == 2) {
			y += direction == 1 ? -stepY : stepY;
			stepY = Math.min(stepY + 1, 9);
		} else if (direction == 3 || direction == 4) {
			x += direction == 3 ? -stepX : stepX;
			stepX = Math.min(stepX + 1, 9);
		}
		keepOnScreen();
		if (canvas.specialPower == null) {
			holdsSpecial = false;
		}
	}

	/** A direction key pressed: 2 or up, 8 or down, 4 or left, 6 or right. */
	void setDirection(int keyCode) {
		if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
			direction = 1;
		} else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
			direction = 2;
		} else if (keyCode == -3 || keyCode == Canvas.KEY_NUM4) {
			direction = 3;
		} else if (keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
			direction = 4;
		}
	}

	/** The pointer pressed or released: where a drag starts from. */
	void pointerAt(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	/** The pointer dragged: the ship moves with it. */
	void dragTo(int x, int y) {
		this.x += x - pointerX;
		this.y += y - pointerY;
		pointerAt(x, y);
		keepOnScreen();
	}

	/** Keeps the box on the screen, above the bottom panel. */
	private void keepOnScreen() {
		x = Math.max(0, Math.min(x, canvas.screenWidth - 64));
		y = Math.max(0, Math.min(y, canvas.screenHeight - 64 - ImageLoder.info.getHeight()));
	}
}
