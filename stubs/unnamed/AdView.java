// Stand-in for the ad SDK's AdView (the real SDK and its ad server can't be had):
// it serves no ad, so every request sends the listener back to the game's own banner.
package unnamed;

import javax.microedition.midlet.MIDlet;

public class AdView {
	private AdListener listener;

	public AdView(MIDlet midlet, String appId, int width, int height, AdListener listener, String category, String test) {
		this.listener = listener;
	}

	public void requestAd() {
		listener.resetAd();
	}
}
