/*
 * Shows the sprite sheet's 15 frames as a 5-by-3 grid in sheet order with a VIEW RESULT bar under
 * it, or a result screen with the best and current attempt counts read from PuzzleCanvas. Key
 * codes move a wrapping selection over the top banner, the bar and the bottom banner. Code -5 then
 * opens the chosen banner's URL through the MIDlet, or switches to the result screen. Pointer
 * releases pick a selection by screen region and replay code -5. The tile image is read from
 * ShuffleCanvas.tileImage, so it must be loaded before this canvas is built. Banner images, URLs
 * and offset are static fields of MainMenuCanvas that the other screens also use.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;

// Canvas that shows the tile grid with a "VIEW RESULT" button, the result screen
// with the best and current scores, and the ad banners at the top and bottom

 public final class PuzzleCanvas2 extends Canvas implements AdListener {

    /**
     * Created once in the constructor to run a PuzzleTimerTask after 1 s and then every 2 s.
     */
    private Timer timer;
    // screen height of the device
    private int screenHeight = getHeight();
    // screen width of the device
    private int screenWidth = getWidth();
    // whether the top and the bottom ad can be selected
    private boolean[] enabledFlags;
    // Reference for MIDlet class
    private ApplicationMidlet midlet;
    /**
     * Size of one sprite frame: the shared tile image's height divided by rowCount and its width
     * by columnCount.
     */
    private int tileHeight;
    private int tileWidth;
    /**
     * Entries between the two banners; with both banners enabled the selection runs 0 (top
     * banner), 1 (VIEW RESULT) and itemCount + 1 = 2 (bottom banner).
     */
    private int itemCount;
    // x co-ordinate of the tile grid
    private int gridX;
    // y co-ordinate of the tile grid
    private int gridY;
    // no of rows of the item sprite
    private int rowCount;
    // no of columns of the item sprite
    private int columnCount;
    // Array to store the index of the item sprite
    private int[] tiles;
    private Sprite tileSprite;
    private Font labelFont;
    /**
     * Current selection in the range minMenu..maxMenu; starts at 1, the VIEW RESULT bar.
     */
    private int selectedMenu;
    /**
     * 0 draws the grid and bar; any other value draws the result screen. Choosing VIEW RESULT sets
     * it to 1.
     */
    private int screenState;
    /**
     * Bounds the selection wraps between; a banner whose enabledFlags entry is false is left out
     * of the range.
     */
    private int minMenu;
    private int maxMenu;
    private String viewResultLabel;
    /**
     * Reset to 0 each time this canvas is constructed.
     */
    static int attemptCount;

    // Method is called when the screen size changes
    protected final void sizeChanged( int screenWidth,  int screenHeight) {
        // The parameters are ignored and the size is read again from the canvas.
        this.screenHeight = getHeight();
        this.screenWidth = getWidth();
        // to determine the height of the item images
        //tileImage is the image of the sprite  and
        //rowcount is the no: of rows in that sprite
        this.tileHeight = ShuffleCanvas.tileImage.getHeight() / this.rowCount;
        System.out.println(this.tileHeight);
        // to determine the width of the item images
        //columnCount is the no: of columns in that sprite
        this.tileWidth = ShuffleCanvas.tileImage.getWidth() / this.columnCount;
        System.out.println(this.tileWidth);
        // to determine the x co-ordinate of the game grid
        this.gridX = (this.screenWidth - this.columnCount * this.tileWidth) / 2;
        System.out.println(this.gridX);
        // to determine the y co-ordinate of the game grid
        this.gridY = (this.screenHeight - this.rowCount * this.tileHeight) / 2;
        System.out.println(this.gridY);
        // Rebuilt because a sprite's frame size is fixed when it is created, and the tile size may
        // have changed.
        createTileSprite();
        // If an image fails to load, the trace is printed and any later assignment in this block
        // is skipped, so the earlier image stays.
        try {
            //Rescale the background image
            MainMenuCanvas.background = ImageScaler.scale(Image.createImage("/res/background.png"), this.screenWidth, this.screenHeight);
            // resize the add
            ImageScaler.defaultAdImage = ImageScaler.scale(Image.createImage("/res/add.png"), this.screenWidth, 50);
        } catch ( IOException e) {
            e.printStackTrace();
        }
        // On screens 240 px tall or less, paint pushes both banners 20 px past the screen edges;
        // taller screens show them whole.
        if (this.screenHeight <= 240) {
            MainMenuCanvas.adOffset = 20;
        } else {
            MainMenuCanvas.adOffset = 0;
        }
    }

    /**
     * Fixes the selection bounds, the layout, the sprite and the timer.
     */
    public PuzzleCanvas2( ApplicationMidlet midlet) {
        this.enabledFlags = new boolean[] {
            true, true};
        this.itemCount = 1;
        this.rowCount = 5;
        this.columnCount = 3;
        this.tiles = new int[this.columnCount * this.rowCount];
        this.labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.selectedMenu = 1;
        this.screenState = 0;
        this.viewResultLabel = "VIEW RESULT";
        System.out.println("1");
        setFullScreenMode(true);
        this.midlet = midlet;
        this.screenHeight = getHeight();
        this.screenWidth = getWidth();
        // With both flags true, minMenu is 0 and maxMenu is itemCount + 1 = 2, so both banners are
        // reachable.
        if (this.enabledFlags[0]) {
            this.minMenu = 0;
        } else {
            this.minMenu = 1;
        }
        if (this.enabledFlags[1]) {
            this.maxMenu = this.itemCount + 1;
        } else {
            this.maxMenu = this.itemCount;
        }
        this.tileHeight = ShuffleCanvas.tileImage.getHeight() / this.rowCount;
        System.out.println(this.tileHeight);
        this.tileWidth = ShuffleCanvas.tileImage.getWidth() / this.columnCount;
        System.out.println(this.tileWidth);
        // Centers the grid without the 2 px gaps paint adds; e.g. a 126x210 tile image on a
        // 240x320 screen gives 42x42 tiles, gridX 57 and gridY 55.
        this.gridX = (this.screenWidth - this.columnCount * this.tileWidth) / 2;
        System.out.println(this.gridX);
        this.gridY = (this.screenHeight - this.rowCount * this.tileHeight) / 2;
        System.out.println(this.gridY);
        createTileSprite();
        System.out.println("9");
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new PuzzleTimerTask(this), 1000L, 2000L);
        }
        System.out.println("10");
        // Cell i shows frame i, so the grid holds the sheet's frames in order; 15 is rowCount *
        // columnCount.
        for (int i = 0; i < 15; i++) {
            this.tiles[i] = i;
        }
        this.screenState = 0;
        attemptCount = 0;
    }

    private void createTileSprite() {
        this.tileSprite = new Sprite(ShuffleCanvas.tileImage, this.tileWidth, this.tileHeight);
    }

     /**
      * Background first, then the grid or result screen, then the banners with any highlight, and
      * the back icon last so it lies over the bottom banner.
      */
     public final void paint( Graphics g) {
        // Index into tiles, moving row by row across the 15 cells.
        int k = 0;
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        g.drawImage(MainMenuCanvas.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (this.screenState == 0) {
            int y = this.gridY;
            for ( int j = 0; j < this.rowCount; j++) {
                int x = this.gridX;
                for ( int i = 0; i < this.columnCount; i++) {
                    System.out.println("k =" + k);
                    this.tileSprite.setFrame(this.tiles[k]);
                    this.tileSprite.setPosition(x, y);
                    this.tileSprite.paint(g);
                    // Cells are 2 px apart both ways, so the drawn grid is the tile image's width
                    // + 4 wide.
                    x += this.tileWidth + 2;
                    k++;
                }
                y += this.tileHeight + 2;
            }
            // The yellow highlight extends 2 px beyond the black bar on every side.
            if (this.selectedMenu == 1) {
                g.setColor(246, 234, 46);
                g.fillRect(this.gridX - 2, y - this.labelFont.getHeight() - 2, ShuffleCanvas.tileImage.getWidth() + 8, this.labelFont.getHeight() + 4);
            }
            g.setColor(0, 0, 0);
            // The bar ends at the y reached after the last row. Its width is the tile image's
            // width + 4, matching three tiles plus the two 2 px gaps.
            g.fillRect(this.gridX, y - this.labelFont.getHeight(), ShuffleCanvas.tileImage.getWidth() + 4, this.labelFont.getHeight());
            g.setFont(this.labelFont);
            g.setColor(255, 255, 255);
            g.drawString(this.viewResultLabel, this.screenWidth / 2, y - this.labelFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        } else {
            g.setFont(this.labelFont);
            g.setColor(255, 0, 0);
            // Four lines one font height apart; the last starts at the vertical center.
            g.drawString("Your Best Score is :", this.screenWidth / 2, this.screenHeight / 2 - 3 * this.labelFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
            g.drawString(PuzzleCanvas.highScore + " attempts", this.screenWidth / 2, this.screenHeight / 2 - 2 * this.labelFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
            g.drawString("Your Current Score is :", this.screenWidth / 2, this.screenHeight / 2 - this.labelFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
            g.drawString(PuzzleCanvas.moveCount + " attempts", this.screenWidth / 2, this.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
            // Sits one font height above the bottom banner. It uses the top banner's height, which
            // setAdContent and resetAd give the same image as the bottom one.
            g.drawString("Press Back to Play Again", this.screenWidth / 2, this.screenHeight - MainMenuCanvas.topAdImage.getHeight() - this.labelFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }
        // A failure here is caught and ignored, for example a banner image still null, so the back
        // icon is still drawn.
        try {
            if (this.selectedMenu == 0) {
                g.setColor(246, 234, 46);
                // adOffset moves the top banner up and the bottom banner down; with adOffset 20
                // and a 50 px banner, the top one covers y -20 to 30.
                g.fillRect(0, -MainMenuCanvas.adOffset, MainMenuCanvas.topAdImage.getWidth(), MainMenuCanvas.topAdImage.getHeight() + 2);
            }
            if (this.selectedMenu == this.itemCount + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, this.screenHeight - MainMenuCanvas.bottomAdImage.getHeight() - 2 + MainMenuCanvas.adOffset, MainMenuCanvas.bottomAdImage.getWidth(), MainMenuCanvas.bottomAdImage.getHeight());
            }
            g.drawImage(MainMenuCanvas.bottomAdImage, 0, this.screenHeight - MainMenuCanvas.bottomAdImage.getHeight() + MainMenuCanvas.adOffset, 0);
            g.drawImage(MainMenuCanvas.topAdImage, 0, -MainMenuCanvas.adOffset, 0);
        } catch ( Exception ex) {
        }
        g.drawImage(ImageScaler.backIcon, this.screenWidth - ImageScaler.backIcon.getWidth(), this.screenHeight - ImageScaler.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * serviceRepaints blocks until the queued paint has run, so the new frame is on screen when
     * this returns.
     */
    public final void refresh() {
        repaint();
        serviceRepaints();
    }

     /**
      * Code -1 moves the selection back and -2 forward, wrapping between minMenu and maxMenu; with
      * bounds 0..2, -1 from 0 gives 2. Every code, listed or not, ends in a refresh.
      */
     protected final void keyPressed( int code) {
        switch (code) {
            case -1:
                System.out.println("selectedMenu =" + this.selectedMenu);
                this.selectedMenu -= 1;
                if (this.selectedMenu < this.minMenu) {
                    this.selectedMenu = this.maxMenu;
                }
                System.out.println(this.selectedMenu + "--" + this.maxMenu);
                break;
            case -2:
                System.out.println("selectedMenu =" + this.selectedMenu);
                this.selectedMenu += 1;
                if (this.selectedMenu > this.maxMenu) {
                    this.selectedMenu = this.minMenu;
                }
                System.out.println(this.selectedMenu + "--" + this.minMenu);
                break;
            // The banners open their URL through the MIDlet's platformRequest, and a failure is
            // only printed. Selection 1 switches to the result screen.
            case -5:
                if (this.selectedMenu == 0) {
                    try {
                        this.midlet.platformRequest(MainMenuCanvas.topAdUrl);
                    } catch ( Exception ex) {
                        System.out.println("Add");
                    }
                } else if (this.selectedMenu == 1) {
                    this.screenState = 1;
                } else if (this.selectedMenu == this.itemCount + 1) {
                    try {
                        this.midlet.platformRequest(MainMenuCanvas.bottomAdUrl);
                    } catch ( Exception ex) {
                        System.out.println("Add");
                    }
                }
                break;
            // Returns to the MIDlet's main canvas; as the last case it needs no break.
            case -7:
                this.midlet.showMainCanvas();
        }
        refresh();
    }

     /**
      * Presses are ignored; only releases act.
      */
     protected final void pointerPressed( int x,  int y) {
    }

     /**
      * Maps the release point to a selection, then runs it as code -5. The bottom strip is as tall
      * as the top banner and leaves out the back icon's corner. On 240x320 with a 50 px banner and
      * a 30x30 icon, (100,300) picks the bottom banner, (220,310) goes back and (120,150) picks
      * VIEW RESULT.
      */
     protected final void pointerReleased( int x,  int y) {
        if ((x > 0) && (x < this.screenWidth) && (y > this.screenHeight - MainMenuCanvas.topAdImage.getHeight()) && (y < this.screenHeight - ImageScaler.backIcon.getHeight()) || (x > 0) && (x < this.screenWidth - ImageScaler.backIcon.getWidth()) && (y > this.screenHeight - MainMenuCanvas.topAdImage.getHeight()) && (y < this.screenHeight)) {
            this.selectedMenu = this.itemCount + 1;
        } else if ((x > 0) && (x < this.screenWidth) && (y > 0) && (y < MainMenuCanvas.topAdImage.getHeight())) {
            this.selectedMenu = 0;
        } else if ((x > this.screenWidth - ImageScaler.backIcon.getWidth()) && (y > this.screenHeight - ImageScaler.backIcon.getHeight())) {
            keyPressed(-7);
            return;
        } else {
            // Any other point picks VIEW RESULT, even while the result screen is shown.
            this.selectedMenu = 1;
        }
        keyPressed(-5);
        refresh();
    }

     protected final void pointerDragged( int x,  int y) {
    }

    /**
     * Ad callback: element 0 is read as the image and element 1 as the URL, and the same pair goes
     * to both banners. A null image falls back to the default banner and default URL before the
     * refresh.
     */
    public final void setAdContent( Vector resources) {
        MainMenuCanvas.topAdImage = (Image) resources.elementAt(0);
        MainMenuCanvas.topAdUrl = ( String) resources.elementAt(1);
        MainMenuCanvas.bottomAdImage = (Image) resources.elementAt(0);
        MainMenuCanvas.bottomAdUrl = ( String) resources.elementAt(1);
        if (MainMenuCanvas.topAdImage == null) {
            MainMenuCanvas.topAdImage = ImageScaler.defaultAdImage;
            MainMenuCanvas.topAdUrl = "http://www.appmaker.example/";
        }
        if (MainMenuCanvas.bottomAdImage == null) {
            MainMenuCanvas.bottomAdImage = ImageScaler.defaultAdImage;
            MainMenuCanvas.bottomAdUrl = "http://www.appmaker.example/";
        }
        refresh();
    }

    /**
     * Puts both banners back to the scaled default image and default URL without repainting.
     */
    public final void resetAd() {
        MainMenuCanvas.bottomAdImage = MainMenuCanvas.topAdImage = ImageScaler.defaultAdImage;
        MainMenuCanvas.topAdUrl = "http://www.appmaker.example/";
        MainMenuCanvas.bottomAdUrl = "http://www.appmaker.example/";
    }
}
