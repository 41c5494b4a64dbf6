package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// disclaimer screen of the main menu: draws its text and handles its keys and taps
 public class KeyHandler {
    // canvas this handler works for
    public MainMenuCanvas canvas;
    // height of the canvas
    int canvasHeight;
    // width of the canvas
    int canvasWidth;
    int cellWidth;
    int cellHeight;
    // disclaimer text
    String disclaimerText;
    // labels for the menu
    String[] menuLabels;
    int topOffset;
    // font of the labels
    Font labelFont;

    public KeyHandler( MainMenuCanvas canvas) {
        this.disclaimerText = "This app is for fun and entertainment purpose only. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
        this.topOffset = 0;
        this.labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.canvas = canvas;
        this.canvasHeight = canvas.getHeight();
        this.canvasWidth = canvas.getWidth();
        // topOffset takes adOffset once here and is not re-read on later paints.
        this.topOffset = MainMenuCanvas.adOffset;
    }

    // draws the disclaimer below the top banner, and the back icon at the bottom right
    protected final void paint( Graphics g) {
        // Size is re-read on each paint so the text wraps to the current width.
        this.canvasHeight = this.canvas.getHeight();
        this.canvasWidth = this.canvas.getWidth();
        String[] lines = HelpScreen.wrapText(this.disclaimerText, this.labelFont, this.canvasWidth);
        int y = MainMenuCanvas.topAdImage.getHeight() + 5;
        g.setColor(255, 0, 0);
        g.setFont(this.labelFont);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 2, y, 0);
            y += this.labelFont.getHeight();
        }
        g.drawImage(ImageScaler.backIcon, this.canvasWidth - ImageScaler.backIcon.getWidth(), this.canvasHeight - ImageScaler.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * -7 returns to the menu, -5 opens bottomAdUrl, and -1, -2 and -6 do nothing.
     */
    protected final void handleKey( int code) {
        switch (code) {
            case -2:
            case -1:
                break;
            case -5:
                try {
                    this.canvas.midlet.platformRequest(MainMenuCanvas.bottomAdUrl);
                } catch ( Exception ex) {
                    System.out.println("Add");
                }
                break;
            case -6:
                break;
            case -7:
                this.canvas.state = this.canvas.menuState;
        }
    }

    // the press does nothing: handlePointer acts on the release
    protected final void handlePress( int x,  int y) {
    }

    protected final void handlePointer( int x,  int y) {
        // A tap in the bottom strip opens the ad. The strip is as tall as the top banner image,
        // and the two ORed tests cover it except for the back icon's corner.
        if ((x > 0) && (x < this.canvasWidth) && (y > this.canvasHeight - MainMenuCanvas.topAdImage.getHeight()) && (y < this.canvasHeight - ImageScaler.backIcon.getHeight()) || (x > 0) && (x < this.canvasWidth - ImageScaler.backIcon.getWidth()) && (y > this.canvasHeight - MainMenuCanvas.topAdImage.getHeight()) && (y < this.canvasHeight)) {
            handleKey(-5);
        } else if ((x > 0) && (x < this.canvasWidth) && (y > 0) && (y < MainMenuCanvas.topAdImage.getHeight())) {
            handleKey(-5);
        } else if ((x > this.canvasWidth - ImageScaler.backIcon.getWidth()) && (y > this.canvasHeight - ImageScaler.backIcon.getHeight())) {
            this.canvas.state = this.canvas.menuState;
        }
    }
}
