package Templet;

import java.util.TimerTask;

final class ShuffleTimerTask extends TimerTask {
	private ShuffleCanvas owner;

	public ShuffleTimerTask(ShuffleCanvas shuffleCanvas) {
		this.owner = shuffleCanvas;
	}

	// one more shuffle; the canvas shows the game once the count passes 5
	public final void run() {
		ShuffleCanvas.shuffleCount++;
		this.owner.refresh();
		if (ShuffleCanvas.shuffleCount > 5) {
			// cancel() only stops this task's later runs; the Timer's thread itself keeps running.
			cancel();
		}
	}
}
