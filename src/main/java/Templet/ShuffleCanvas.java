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
	static int tapCount;
        // to store the index of the tiles
	private int[] tileOrder;
	static Image tileImage;
	private Sprite tileSprite;

	protected final void sizeChanged(int n, int n2) {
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
		for (int i = 1; i < 16; ++i) {
			this.tileOrder[i - 1] = i;
		}
		ShuffleCanvas.tapCount = 0;
	}

	private void loadTileImage() {
		try {
			int n = (int)(this.screenWidth * 0.5284090909090909);
			int n2 = (int)(this.screenHeight * 0.65625);
			if (n % 3 != 0) {
				n -= n % 3;
			}
			if (n2 % 5 != 0) {
				n2 -= n2 % 5;
			}
			ShuffleCanvas.tileImage = ImageScaler.scale(Image.createImage("/res/item/sprite.png"), n, n2);
		}
		catch (Exception exception) {
			System.out.println(exception.toString());
		}
	}

	private void createTileSprite() {
		this.tileSprite = new Sprite(ShuffleCanvas.tileImage, this.tileWidth, this.tileHeight);
	}

	public final void paint(Graphics graphics) {
		int n = 0;
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
		graphics.drawImage(MainMenuCanvas.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		int n2 = this.gridY;
		for (int i = 0; i < this.rowCount; ++i) {
			int n3 = this.gridX;
			for (int j = 0; j < this.columnCount; ++j) {
				System.out.println("k =" + n);
				this.tileSprite.setFrame(this.tileOrder[n] - 1);
				this.tileSprite.setPosition(n3, n2);
				this.tileSprite.paint(graphics);
				n3 += this.tileWidth;
				++n;
			}
			n2 += this.tileHeight;
		}
		this.shuffleTiles();
		if (ShuffleCanvas.tapCount > 5) {
                    // switch to the game canvas
			this.midlet.gameCanvas = new PuzzleCanvas(this.midlet);
			Display.getDisplay(this.midlet).setCurrent(this.midlet.gameCanvas);
		}
	}

	public final void refresh() {
		this.repaint();
		this.serviceRepaints();
	}

	private void shuffleTiles() {
		boolean bl = true;
		int n = 0;
		int n2 = 0;
		for (int k = 1; k < 16; ++k) {
			this.tileOrder[k - 1] = 0;
		}
		while (bl) {
			int n5 = 1 + Math.abs(new Random().nextInt()) % 15;
			System.out.println("RandomNumber =" + n5);
			for (int j = 0; j < 15; ++j) {
				if (this.tileOrder[j] != n5) continue;
				n2 = 1;
				break;
			}
			if (n2 != 0) {
				n2 = 0;
			} else {
				this.tileOrder[n] = n5;
				System.out.println("i =" + n);
				System.out.println("RandomNumberArray =" + this.tileOrder[n]);
				++n;
			}
			if (n <= 14) continue;
			System.out.println("i =" + n);
			bl = false;
		}
	}

	protected final void keyPressed(int n) {
	}

	protected final void pointerPressed(int n, int n2) {
	}
}
