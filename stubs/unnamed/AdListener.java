// Stand-in for the ad SDK's listener interface (the real SDK can't be had): the
// callbacks through which an AdView hands a canvas its banner or sends it back to its own.
package unnamed;

import java.util.Vector;

public interface AdListener {
	// content holds the banner Image at 0 and its URL at 1
	void setAdContent(Vector content);

	void resetAd();
}
