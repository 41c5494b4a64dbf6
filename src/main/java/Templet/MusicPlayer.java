/*
 * Creates the player on the first play and keeps it, so a later play restarts the same looping
 * player. A stop before any play does nothing, and any failure is only printed.
 */
package Templet;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

// Plays the game's music, /res/music.mid, in a loop
final class MusicPlayer {
	private Player player;

	final void play() {
		try {
			if (player == null) {
				player = Manager.createPlayer(getClass().getResourceAsStream("/res/music.mid"), "audio/midi");
				player.setLoopCount(-1);
			}
			player.start();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	final void stop() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
}
