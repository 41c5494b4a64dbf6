package Templet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Canvas that counts up behind a growing bar: the splash before the main menu, and the screen that closes the game
public final class ExitScreen extends Canvas {
	// one player for both screens, so that Exit stops the music that the splash started
	static MusicPlayer musicPlayer = new MusicPlayer();
	int count;
	boolean soundOn;
	private ApplicationMidlet midlet;
	private Timer timer;

	public ExitScreen() {
		setFullScreenMode(true);
	}

	// soundOn: start the music and show the main menu when the count is done, else close the MIDlet
	final void init(ApplicationMidlet midlet, boolean soundOn) {
		this.midlet = midlet;
		this.soundOn = soundOn;
		this.count = 0;
		this.timer = new Timer();
		this.timer.schedule(new CounterTask(this), 100, 100);
	}

	final void finish() {
		timer.cancel();
		if (soundOn) {
			midlet.showMainCanvas();
		} else {
			midlet.midpStop();
		}
	}

	public final void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, width, height);
		g.drawImage(MainMenuCanvas.background, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(246, 234, 46);
		g.fillRect(0, height * 3 / 4, width * count / 30, 10);
	}
}
