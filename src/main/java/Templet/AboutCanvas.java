package Templet;

import javax.microedition.lcdui.Graphics;

// about screen of the main menu: handled as the disclaimer screen, with a text of its own
public final class AboutCanvas extends KeyHandler {

    public AboutCanvas( MainMenuCanvas canvas) {
        super(canvas);
        this.disclaimerText = "Jigsaw ! Version 1.0 ! Slide the scattered tiles back into their places to rebuild the picture in as few moves as you can.";
    }

    protected final void paintAbout( Graphics g) {
        paint(g);
    }
}
