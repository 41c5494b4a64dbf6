/*
 * Timer callback that asks its PuzzleCanvas2 to refresh on every tick.
 */
package Templet;

import java.util.TimerTask;

final class PuzzleTimerTask extends TimerTask {
	private PuzzleCanvas2 owner;

	public PuzzleTimerTask(PuzzleCanvas2 puzzleCanvas2) {
		this.owner = puzzleCanvas2;
	}

	public final void run() {
		this.owner.refresh();
	}
}
