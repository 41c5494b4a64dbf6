/*
 * Advances the exit screen's shared counter on each timer run; from 30 on it plays or stops the
 * music and finishes the screen, then repaints.
 */
package Templet;

import java.util.TimerTask;

final class CounterTask extends TimerTask {
	private ExitScreen owner;

	public CounterTask(ExitScreen exitScreen) {
		this.owner = exitScreen;
	}

	public final void run() {
		this.owner.count++;
		System.out.println("count = " + this.owner.count);
		if (this.owner.count >= 30) {
			if (this.owner.soundOn) {
				this.owner.musicPlayer.play();
			} else {
				this.owner.musicPlayer.stop();
			}
			this.owner.finish();
		}
		this.owner.repaint();
		this.owner.serviceRepaints();
	}
}
