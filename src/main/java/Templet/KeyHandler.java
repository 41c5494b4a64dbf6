package Templet;

import javax.microedition.lcdui.Font;

// class for handling key and pointer input on behalf of the main menu canvas
 public final class KeyHandler {
    // canvas this handler works for
    public MainMenuCanvas canvas;
    // height of the canvas
    int canvasHeight;
    // width of the canvas
    int canvasWidth;
    int cellWidth;
    int cellHeight;
    // discalimer text
    String disclaimerText;
    // labels for the menu
    String[] menuLabels;
    int topOffset;
    // font of the labels
    Font labelFont;

    public KeyHandler( MainMenuCanvas canvas) {
        this.disclaimerText = "This app is for fun and entertainment purpose only. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
        this.topOffset = 0;
        this.labelFont = Font.getFont(32, 0, 8);
        this.canvas = canvas;
        this.canvasHeight = canvas.getHeight();
        this.canvasWidth = canvas.getWidth();
        this.topOffset = MainMenuCanvas.adOffset;
    }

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

    protected final void handlePointer( int x,  int y) {
        if ((x > 0) && (x < this.canvasWidth) && (y > this.canvasHeight - MainMenuCanvas.topAdImage.getHeight()) && (y < this.canvasHeight - ImageScaler.backIcon.getHeight()) || (x > 0) && (x < this.canvasWidth - ImageScaler.backIcon.getWidth()) && (y > this.canvasHeight - MainMenuCanvas.topAdImage.getHeight()) && (y < this.canvasHeight)) {
            handleKey(-5);
        } else if ((x > 0) && (x < this.canvasWidth) && (y > 0) && (y < MainMenuCanvas.topAdImage.getHeight())) {
            handleKey(-5);
        } else if ((x > this.canvasWidth - ImageScaler.backIcon.getWidth()) && (y > this.canvasHeight - ImageScaler.backIcon.getHeight())) {
            this.canvas.state = this.canvas.menuState;
        }
    }
}
