/*
 * Loads the back and close icons and the ad banner once, in the constructor, into static fields
 * sized to the screen, and offers scale for nearest-pixel resizing. paint only draws the main menu
 * background, centred on white.
 */
package Templet;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Canvas that loads the icons and the default ad banner shared by the screens, and scales images
public final class ImageScaler extends Canvas {
	static Image backIcon;
	static Image closeIcon;
	static Image defaultAdImage;

	public ImageScaler(ApplicationMidlet midlet) {
		setFullScreenMode(true);
		int width = getWidth();
		int height = getHeight();
		try {
			backIcon = scale(Image.createImage("/res/back.png"), (int)(width * 0.20833333333333337), (int)(height * 0.075));
			closeIcon = scale(Image.createImage("/res/close.png"), (int)(width * 0.20833333333333337), (int)(height * 0.075));
			defaultAdImage = scale(Image.createImage("/res/add.png"), width, 50);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Scales the image to the given size, taking the nearest pixel and keeping its alpha
	public static Image scale(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Row offset by integer division: scaling 60 rows to 30 gives y=5 source row 10, start
			// 10*sourceWidth.
			int sourceRow = y * sourceHeight / height * sourceWidth;
			for (int x = 0; x < width; x++) {
				// Column pick works the same: 40 to 20 wide maps x=3 to column 6.
				pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
			}
		}
		// The true flag keeps each pixel's alpha byte from getRGB.
		return Image.createRGBImage(pixels, width, height, true);
	}

	public final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(MainMenuCanvas.background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
