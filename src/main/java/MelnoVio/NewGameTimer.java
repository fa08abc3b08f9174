package MelnoVio;

import java.util.TimerTask;

/**
 * The game's clock tick: one update and one frame a run.
 */
public class NewGameTimer extends TimerTask {

	private GameCanvas canvas;

	public NewGameTimer(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		canvas.updateGame();
		canvas.refresh();
	}
}
