package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The ship: a 64-by-64 box at (b, d) that the keys and the pointer move.
 */
public class Player {
	/** Energy: 100 full, 10 a bar. */
	static int e = 100;
	int b, d;
	/**
	 * c is the held direction (0 none, 1 up, 2 down, 3 left, 4 right); a and f are the
	 * horizontal and vertical steps, 3 at rest and one more each frame the key is held, up to 9.
	 */
	int c, a = 3, f = 3;
	/** Set while the ship holds the caught special power. */
	boolean a_2;
	Sprite sprite;
	private GameCanvas canvas;
	private int pointerX, pointerY;

	public Player(GameCanvas canvas) {
		this.canvas = canvas;
		sprite = new Sprite(ImageLoder.player);
	}

	public void paint(Graphics g) {
		sprite.setPosition(b, d);
		sprite.paint(g);
	}

	/** True while the ship is out of play, its energy gone. */
	boolean b() {
		return e <= 0;
	}

	/** One frame: a step in the held direction. */
	void a() {
		if (c == 1 || c == 2) {
			d += c == 1 ? -f : f;
			f = Math.min(f + 1, 9);
		} else if (c == 3 || c == 4) {
			b += c == 3 ? -a : a;
			a = Math.min(a + 1, 9);
		}
		keepOnScreen();
		if (canvas.specialPower == null) {
			a_2 = false;
		}
	}

	/** A direction key pressed: 2 or up, 8 or down, 4 or left, 6 or right. */
	void a(int keyCode) {
		if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
			c = 1;
		} else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
			c = 2;
		} else if (keyCode == -3 || keyCode == Canvas.KEY_NUM4) {
			c = 3;
		} else if (keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
			c = 4;
		}
	}

	/** The pointer pressed or released: where a drag starts from. */
	void a(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	/** The pointer dragged: the ship moves with it. */
	void b(int x, int y) {
		b += x - pointerX;
		d += y - pointerY;
		a(x, y);
		keepOnScreen();
	}

	/** Keeps the box on the screen, above the bottom panel. */
	private void keepOnScreen() {
		b = Math.max(0, Math.min(b, canvas.screenWidth - 64));
		d = Math.max(0, Math.min(d, canvas.screenHeight - 64 - ImageLoder.info.getHeight()));
	}
}
