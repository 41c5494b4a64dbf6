/*
 * Scales the puzzle sprite sheet into the static tileImage, which PuzzleCanvas2 also reads, and
 * draws its 15 frames as a 5-by-3 grid in the order held by tileOrder. Each paint draws the
 * current order and then reshuffles it, so each repaint shows a new arrangement. A
 * ShuffleTimerTask is scheduled after 1 s and then every 500 ms. Once the static shuffleCount is
 * above 5, a paint builds a new PuzzleCanvas, stores it as the MIDlet's gameCanvas and makes it
 * current.
 */
package Templet;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ShuffleCanvas extends Canvas {
	private Timer timer;
	private int screenHeight = getHeight();
	private int screenWidth = getWidth();
	private ApplicationMidlet midlet;
	private int tileHeight;
	private int tileWidth;
	private int gridX;
	private int gridY;
	private int rowCount;
	private int columnCount;
        // shuffle counter; the game canvas is shown once it passes 5
	static int shuffleCount;
        // to store the index of the tiles
	private int[] tileOrder;
	/**
	 * Sprite sheet shared across screens; replaced by loadTileImage at construction and on each
	 * size change.
	 */
	static Image tileImage;
	private Sprite tileSprite;

	/**
	 * The sheet is reloaded first because the tile size and grid position are derived from the new
	 * image.
	 */
	protected final void sizeChanged(int width, int height) {
		this.screenHeight = getHeight();
		this.screenWidth = getWidth();
                // function to load the tile image (sprite)
		this.loadTileImage();
		this.tileHeight = ShuffleCanvas.tileImage.getHeight() / this.rowCount;
		System.out.println(this.tileHeight);
		this.tileWidth = ShuffleCanvas.tileImage.getWidth() / this.columnCount;
		System.out.println(this.tileWidth);
		this.gridX = (this.screenWidth - this.columnCount * this.tileWidth) / 2;
		System.out.println(this.gridX);
		this.gridY = (this.screenHeight - this.rowCount * this.tileHeight) / 2;
		System.out.println(this.gridY);
                // Method to create the item sprite
		this.createTileSprite();
		System.out.println("9");
		try {
                    // Rescaling the background image
			MainMenuCanvas.background = ImageScaler.scale(Image.createImage("/res/background.png"), this.screenWidth, this.screenHeight);
                        // Rescaling the Add images(default)
			ImageScaler.defaultAdImage = ImageScaler.scale(Image.createImage("/res/add.png"), this.screenWidth, 50);
		}
		catch (IOException iOException) {
			iOException.printStackTrace();
		}
		// On screens 240 px tall or less, the banners are shifted 20 px past the screen edges.
		if (this.screenHeight <= 240) {
			MainMenuCanvas.adOffset = 20;
			return;
		}
		MainMenuCanvas.adOffset = 0;
	}

	public ShuffleCanvas(ApplicationMidlet applicationMidlet) {
		this.rowCount = 5;
		this.columnCount = 3;
		this.tileOrder = new int[this.columnCount * this.rowCount];
		System.out.println("1");
		this.setFullScreenMode(true);
		this.midlet = applicationMidlet;
		this.screenHeight = this.getHeight();
		this.screenWidth = this.getWidth();
                // function to load the tile image (sprite)
		this.loadTileImage();
		this.tileHeight = ShuffleCanvas.tileImage.getHeight() / this.rowCount;
		System.out.println(this.tileHeight);
		this.tileWidth = ShuffleCanvas.tileImage.getWidth() / this.columnCount;
		System.out.println(this.tileWidth);
		this.gridX = (this.screenWidth - this.columnCount * this.tileWidth) / 2;
		System.out.println(this.gridX);
		this.gridY = (this.screenHeight - this.rowCount * this.tileHeight) / 2;
		System.out.println(this.gridY);
                // Method to create the item sprite
		this.createTileSprite();
		System.out.println("9");
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new ShuffleTimerTask(this), 1000L, 500L);
		}
		System.out.println("10");
		// Values are 1-based; paint subtracts 1 to get the sprite frame.
		for (int i = 1; i < 16; ++i) {
			this.tileOrder[i - 1] = i;
		}
		ShuffleCanvas.shuffleCount = 0;
	}

	/**
	 * Scales the sheet to fixed fractions of the screen, trimmed to multiples of 3 and 5 so it
	 * splits evenly into 3 columns and 5 rows. A 128x160 screen gives 67, trimmed to 66, by 105,
	 * for 22x21 tiles. A load error is only printed, and tileImage keeps its previous value.
	 */
	private void loadTileImage() {
		try {
			int width = (int)(this.screenWidth * 0.5284090909090909);
			int height = (int)(this.screenHeight * 0.65625);
			if (width % 3 != 0) {
				width -= width % 3;
			}
			if (height % 5 != 0) {
				height -= height % 5;
			}
			ShuffleCanvas.tileImage = ImageScaler.scale(Image.createImage("/res/item/sprite.png"), width, height);
		}
		catch (Exception exception) {
			System.out.println(exception.toString());
		}
	}

	private void createTileSprite() {
		this.tileSprite = new Sprite(ShuffleCanvas.tileImage, this.tileWidth, this.tileHeight);
	}

	public final void paint(Graphics graphics) {
		int k = 0;
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
		graphics.drawImage(MainMenuCanvas.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		int y = this.gridY;
		for (int i = 0; i < this.rowCount; ++i) {
			int x = this.gridX;
			for (int j = 0; j < this.columnCount; ++j) {
				System.out.println("k =" + k);
				this.tileSprite.setFrame(this.tileOrder[k] - 1);
				this.tileSprite.setPosition(x, y);
				this.tileSprite.paint(graphics);
				// Tiles are drawn edge to edge, with no gap between them.
				x += this.tileWidth;
				++k;
			}
			y += this.tileHeight;
		}
		// Shuffled after drawing, so this frame shows the order from the previous paint.
		this.shuffleTiles();
		if (ShuffleCanvas.shuffleCount > 5) {
                    // switch to the game canvas
			this.midlet.gameCanvas = new PuzzleCanvas(this.midlet);
			Display.getDisplay(this.midlet).setCurrent(this.midlet.gameCanvas);
		}
	}

	public final void refresh() {
		this.repaint();
		this.serviceRepaints();
	}

	/**
	 * Fills tileOrder with a random permutation of 1..15 by rejection: each draw is kept only if
	 * it is not already present. Clearing to 0 first matters, since 0 never matches a draw, while
	 * leftover values would reject every draw. For example, draws 7, 3, 7 leave filled at 2.
	 */
	private void shuffleTiles() {
		boolean shuffling = true;
		int filled = 0;
		int duplicate = 0;
		for (int k = 1; k < 16; ++k) {
			this.tileOrder[k - 1] = 0;
		}
		while (shuffling) {
			// A new Random is created for each draw; the result falls in 1..15.
			int randomNumber = 1 + Math.abs(new Random().nextInt()) % 15;
			System.out.println("RandomNumber =" + randomNumber);
			for (int j = 0; j < 15; ++j) {
				if (this.tileOrder[j] != randomNumber) continue;
				duplicate = 1;
				break;
			}
			if (duplicate != 0) {
				duplicate = 0;
			} else {
				this.tileOrder[filled] = randomNumber;
				System.out.println("i =" + filled);
				System.out.println("RandomNumberArray =" + this.tileOrder[filled]);
				++filled;
			}
			// Ends once filled reaches 15, when every slot holds a distinct value.
			if (filled <= 14) continue;
			System.out.println("i =" + filled);
			shuffling = false;
		}
	}

	/**
	 * Keys and taps are ignored while the tiles shuffle.
	 */
	protected final void keyPressed(int keyCode) {
	}

	protected final void pointerPressed(int x, int y) {
	}
}
