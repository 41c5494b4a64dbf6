/*
 * Timer callback that asks its puzzle canvas to redraw on every run.
 */
package Templet;

import java.util.TimerTask;

final class RepaintTask2 extends TimerTask {
	private PuzzleCanvas owner;

	public RepaintTask2(PuzzleCanvas puzzleCanvas) {
		this.owner = puzzleCanvas;
	}

	public final void run() {
		this.owner.requestRedraw();
	}
}
