/*
 * Shows a full-screen main menu of five image-backed entries between a top and a bottom ad banner,
 * driven by keys and taps. A single integer state picks what paint and the input handlers do: the
 * menu itself or one of the help, about or disclaimer screens, which receive the forwarded paint
 * and input calls. selectedMenu runs from 0 (top ad) through 1 to 5 (menu entries) to 6 (bottom
 * ad). Layout values come from the screen size and scaled images, and are computed in the
 * constructor and again in sizeChanged. Ad images and URLs are static, filled with defaults and
 * replaced through setAdContent.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdView;

public final class MainMenuCanvas extends Canvas implements AdListener
{
    /**
     * The four state codes are plain ints compared with ==, so each must stay distinct; state
     * starts at menuState.
     */
    int menuState = 1;
    private int helpState = 2;
    private int aboutState = 3;
    private int disclaimerState = 4;
    private ExitScreen exitScreen;
    private Timer timer;
    int state = menuState;
    private int screenHeight = getHeight();  // Returns the height in pixels of the displayable area available to the application.
    private int screenWidth = getWidth();     // Returns the width in pixels of the displayable area available to the application.
    private int itemHeight = 30;
    private int itemGap = 0;
    private int itemCount = 5;
    /**
     * Computed from the initial getHeight with placeholder item sizes, and then replaced in the
     * constructor once the real image height is known.
     */
    private int menuTop = screenHeight / 2 - (itemHeight * itemCount + itemGap * (itemCount - 1)) / 2;
    static String topAdUrl = "";
    static String bottomAdUrl = "";
    // 0 is the top ad, 1..itemCount are the menu items, itemCount + 1 is the bottom ad
    private int selectedMenu = 1;
    /**
     * Index 0 lets the top ad be reached by keys, index 1 the bottom ad; the constructor turns
     * these into firstMenu and lastMenu, the wrap bounds for up and down.
     */
    private boolean[] enabledMenus = {true, true};
    private int firstMenu;
    private int lastMenu;
    /**
     * Drawn in order over rows 1 to 5, so the order must match the selectedMenu cases in
     * keyPressed (Start 1, Disclaimer 2, Help 3, About 4, Exit 5).
     */
    private String menuLabels[][] = {{"Start", "Disclaimer", "Help", "About", "Exit"}};
    private Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private Image normalItems[] = new Image[itemCount];
    private Image selectedItems[] = new Image[itemCount];
    static Image background;
    static Image topAdImage = null;
    static Image bottomAdImage = null;
    ApplicationMidlet midlet;
    /**
     * Shifts the top ad up and the bottom ad down by this many pixels, so on small screens part of
     * each banner lies outside the visible area.
     */
    static int adOffset = 0;
    private AdView adView = null;
    private final HelpScreen helpCanvas;
    private final AboutCanvas aboutCanvas;
    private final KeyHandler disclaimerCanvas;

    /**
     * loadImages must run before itemHeight is read, because the row height comes from the newly
     * scaled item image rather than from a constant.
     */
    protected final void sizeChanged(int w, int h)
    {
        screenHeight = getHeight();
        screenWidth = getWidth();

        loadImages();

        if (screenHeight <= 240)
        {
            // Screens 240 pixels tall or less get a smaller font, no gap between rows and ads
            // partly pushed off screen to fit five rows.
            adOffset = 15;
            itemGap = 0;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }
        else
        {
            adOffset = 0;
            itemGap = 5;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }

        itemHeight = normalItems[0].getHeight();
        // Centres the block of rows vertically; for a 240x320 screen the item is 40 high (0.125 x
        // 320), so 5 x 40 + 4 x 5 = 220, half is 110, and menuTop = 160 - 110 = 50.
        menuTop = screenHeight / 2 - (itemHeight * itemCount + itemGap * (itemCount - 1)) / 2;

        try
        {
            // Back icon is scaled to about 21% of the width and 7.5% of the height; the default ad
            // is always screen-wide and 50 pixels high.
            ImageScaler.backIcon = ImageScaler.scale(Image.createImage("/res/back.png"), (int)(screenWidth * 0.20833333333333337), (int)(screenHeight * 0.075));

            ImageScaler.defaultAdImage = ImageScaler.scale(Image.createImage("/res/add.png"), screenWidth, 50);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        refresh();
    }

    public MainMenuCanvas(ApplicationMidlet midlet)
    {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        this.exitScreen = new ExitScreen();

        screenHeight = getHeight();  // Returns the height in pixels of the displayable area available to the application.
        screenWidth = getWidth();     // Returns the width in pixels of the displayable area available to the application.

        // Both banners start as whatever ImageScaler.defaultAdImage holds when the menu is built,
        // until an ad arrives through setAdContent.
        topAdImage = bottomAdImage = ImageScaler.defaultAdImage;
        topAdUrl = bottomAdUrl = "http://www.games.example/";

        adView = new AdView(this.midlet, "AD_APP_ID_PLACEHOLDER", getWidth(), getHeight(), this, "other", "false");
        adView.requestAd();

        helpCanvas = new HelpScreen(this);
        aboutCanvas = new AboutCanvas(this);
        disclaimerCanvas = new KeyHandler(this);

        loadImages();
        if (screenHeight <= 240)
        {
            adOffset = 15;
            itemGap = 0;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }
        else
        {
            adOffset = 0;
            itemGap = 5;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }

        itemHeight = normalItems[0].getHeight();
        menuTop = screenHeight / 2 - (itemHeight * itemCount + itemGap * (itemCount - 1)) / 2;

        if (timer == null)
        {
            timer = new Timer();
            // Repaints are scheduled every 500 ms after a 10 ms delay, so the screen refreshes
            // even without input; the null check keeps a second timer from starting.
            timer.schedule(new RepaintTask(this), 10, 500);
        }

        // With both flags true, up and down cycle through all seven positions 0 to 6; disabling a
        // flag removes that ad from the key cycle but not from tapping.
        if (enabledMenus[0])
        {
            firstMenu = 0;
        }
        else
        {
            firstMenu = 1;
        }

        if (enabledMenus[1])
        {
            lastMenu = itemCount + 1;
        }
        else
        {
            lastMenu = itemCount;
        }
    }

    public final void startAd()
    {
        adView.requestAd();
    }

    private void loadImages()
    {
        try
        {
            Image normalItem = Image.createImage("/res/menu/1.png");
            // One normal and one selected image are scaled once and shared by every slot; on a
            // 240x320 screen each becomes 140x40.
            normalItem = ImageScaler.scale(normalItem, (int)(0.5833333333333334 * screenWidth), (int)(0.125 * screenHeight));

            Image selectedItem = Image.createImage("/res/menu/1s.png");
            selectedItem = ImageScaler.scale(selectedItem, (int)(0.5833333333333334 * screenWidth), (int)(0.125 * screenHeight));

            for (int i = 0; i < itemCount; i++)
            {
                System.out.println("Loading " + i);
                normalItems[i] = normalItem;

                selectedItems[i] = selectedItem;
            }

            background = ImageScaler.scale(Image.createImage("/res/background.png"), screenWidth, screenHeight);

        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }

    }

    public final void paint(Graphics g)
    {
        // White is painted first so any area the background image does not cover still looks
        // cleared.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(background, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        try
        {
            // Top Ad
            if (selectedMenu == 0)
            {
                // A yellow band slightly larger than the ad is drawn behind the selected banner,
                // so the banner drawn after it appears outlined.
                g.setColor(246, 234, 46);
                // Define that color before painting
                int gap = 2;
                g.fillRect(0, -adOffset, topAdImage.getWidth(), topAdImage.getHeight() + gap);
            }

            // Bottom Ad
            if (selectedMenu == itemCount + 1)
            {
                g.setColor(246, 234, 46);
                // Define that color before painting
                int gap = 2;
                g.fillRect(0, screenHeight - bottomAdImage.getHeight() - gap + adOffset, bottomAdImage.getWidth(), bottomAdImage.getHeight());
            }

            g.drawImage(bottomAdImage, 0, screenHeight - bottomAdImage.getHeight() + adOffset, 0);
            g.drawImage(topAdImage, 0, -adOffset, 0);
        }
        catch (Exception e)
        {
        }

        if (state == menuState)
        {
            int top = menuTop;

            for (int i = 0; i < itemCount; i++)
            {
                // Row i on screen is menu position i + 1, because position 0 is reserved for the
                // top ad.
                if (selectedMenu == i + 1)
                {
                    g.drawImage(selectedItems[i], screenWidth / 2, top, Graphics.HCENTER | Graphics.TOP);
                }
                else
                {
                    g.drawImage(normalItems[i], screenWidth / 2, top, Graphics.HCENTER | Graphics.TOP);
                }

                g.setFont(menuFont);
                g.setColor(25, 25, 25);
                // The label is centred vertically inside the item image: top plus half the image
                // height minus half the font height.
                g.drawString(menuLabels[0][i], screenWidth / 2, top + normalItems[0].getHeight() / 2 - menuFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

                top = top + itemGap + itemHeight;
            }
        }
        else if (state == helpState)
        {
            helpCanvas.paintHelpText(g);
        }
        else if (state == aboutState)
        {
            aboutCanvas.paintAbout(g);
        }
        else if (state == disclaimerState)
        {
            disclaimerCanvas.paint(g);
        }

    }

    public final void refresh()
    {
        // serviceRepaints blocks until the queued paint has finished, so callers see the updated
        // screen on return.
        repaint();
        serviceRepaints();
    }

    protected final void keyPressed(int keyCode)
    {
        if (state == menuState)
        {
            switch (keyCode)
            {
                // Up from position 0 wraps to lastMenu, and down from lastMenu wraps to firstMenu.
                case -1: // up
                    System.out.println("selectedMenu =" + selectedMenu);
                    selectedMenu--;

                    if (selectedMenu < firstMenu)
                    {
                        selectedMenu = lastMenu;
                    }
                    break;
                case -2: // down
                    System.out.println("selectedMenu =" + selectedMenu);
                    selectedMenu++;

                    if (selectedMenu > lastMenu)
                    {
                        selectedMenu = firstMenu;
                    }
                    break;
                case -5: // select

                    if (selectedMenu == 0)
                    {
                        try
                        {
                            midlet.platformRequest(topAdUrl);
                        }
                        catch (Exception e)
                        {
                            System.out.println("Add");
                        }

                    }
                    else if (selectedMenu == 1)
                    {
                        // A new ShuffleCanvas is created on each Start, so every game begins fresh
                        // and replaces the one held by the midlet.
                        midlet.shuffleScreen = new ShuffleCanvas(midlet);
                        Display.getDisplay(midlet).setCurrent(midlet.shuffleScreen);
                    }
                    else if (selectedMenu == 2)
                    {
                        // Disclaimer, Help and About only switch state; the canvas stays current
                        // and paint and input are forwarded to the matching screen.
                        state = disclaimerState;
                    }
                    else if (selectedMenu == 3)
                    {
                        state = helpState;
                    }
                    else if (selectedMenu == 4)
                    {
                        state = aboutState;
                    }
                    else if (selectedMenu == 5)
                    {
                        exitScreen.init(midlet, false);
                        Display.getDisplay(midlet).setCurrent(exitScreen);
                    }
                    else if (selectedMenu == 6)
                    {
                        try
                        {
                            midlet.platformRequest(bottomAdUrl);
                        }
                        catch (Exception e)
                        {
                            System.out.println("Add");
                        }
                    }
                default:
                    break;
            }
        }
        else if (state == helpState)
        {
            // Outside the menu every key goes to the active screen, and the menu keys above are
            // not applied.
            helpCanvas.handleCommand(keyCode);
        }
        else if (state == aboutState)
        {
            aboutCanvas.handleKey(keyCode);
        }
        else if (state == disclaimerState)
        {
            disclaimerCanvas.handleKey(keyCode);
        }

        refresh();
    }

    protected final void pointerPressed(int xpos, int ypos)
    {
        System.out.println("menu X = " + xpos + " y = " + ypos);

        if (state == menuState)
        {
            // Taps within the height of the top ad select it; taps within that same height of the
            // bottom edge select the bottom ad.
            if (ypos < topAdImage.getHeight())
            {
                System.out.println("Top ADS");
                selectedMenu = 0;
            }
            else if (ypos >= screenHeight - topAdImage.getHeight())
            {
                System.out.println("Bottum ADS");
                selectedMenu = itemCount + 1;
            }
            else
            {
                // Maps a tap to a row from menuTop and the row pitch; with menuTop 50, row height
                // 40 and gap 5, a tap at y = 140 gives 90 / 45 = 2, plus 1 = 3, which is Help.
                selectedMenu = (ypos - menuTop) / (itemHeight + itemGap) + 1;
                System.out.println("selectedMenu = " + selectedMenu);
            }

            // Activate the tapped entry like the select key
            keyPressed(-5);
        }
        else if (state == helpState)
        {
            helpCanvas.handlePress(xpos, ypos);
        }
        else if (state == aboutState)
        {
            aboutCanvas.handlePress(xpos, ypos);
        }
        else if (state == disclaimerState)
        {
            disclaimerCanvas.handlePress(xpos, ypos);
        }

        refresh();
    }

    protected final void pointerReleased(int x, int y)
    {
        // Releases are ignored on the menu itself, because activation already happens on press.
        if (state != menuState)
        {
            if (state == helpState)
            {
                helpCanvas.handlePointer(x, y);
            }
            else if (state == aboutState)
            {
                aboutCanvas.handlePointer(x, y);
            }
            else if (state == disclaimerState)
            {
                disclaimerCanvas.handlePointer(x, y);
            }
        }

        refresh();
    }

    protected final void pointerDragged(int xpos, int ypos)
    {
    }


    public final void setAdContent(Vector resources)
    {
        // Element 0 must be an Image and element 1 a String; the same ad fills both banners.
        topAdImage = (Image) resources.elementAt(0);
        topAdUrl = (String) resources.elementAt(1);
        bottomAdImage = (Image) resources.elementAt(0);
        bottomAdUrl = (String) resources.elementAt(1);

        // A null image restores the default banner and link, so paint always has an image with a
        // size to use.
        if (topAdImage == null)
        {
            topAdImage = ImageScaler.defaultAdImage;
            topAdUrl = "http://www.games.example/";
        }

        if (bottomAdImage == null)
        {
            bottomAdImage = ImageScaler.defaultAdImage;
            bottomAdUrl = "http://www.games.example/";
        }

        this.refresh();
    }

    public final void resetAd()
    {
        // Restores the default banners and links without repainting; they appear on the next
        // paint, at the latest the next timer tick.
        topAdImage = bottomAdImage = ImageScaler.defaultAdImage;
        topAdUrl = "http://www.games.example/";
        bottomAdUrl = "http://www.games.example/";
    }
}
