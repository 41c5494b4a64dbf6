/*
 * Timer callback that calls refresh on its MainMenuCanvas every tick.
 */
package Templet;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
	private MainMenuCanvas owner;

	public RepaintTask(MainMenuCanvas mainMenuCanvas) {
		this.owner = mainMenuCanvas;
	}

	public final void run() {
		this.owner.refresh();
	}
}
