package Templet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point. The static Jigsaw field points at the running instance, and screens are swapped on
 * the shared Display.
 */
public class ApplicationMidlet extends MIDlet  {

    private ExitScreen splashScreen;
    private ImageScaler helpScreen;
    private MainMenuCanvas mainCanvas;
    ShuffleCanvas shuffleScreen;
    PuzzleCanvas gameCanvas;
    PuzzleCanvas2 gameOverScreen;
    
    // Static reference to the MIDlet instance, reachable from everywhere
    public static ApplicationMidlet Jigsaw;
    
    public ApplicationMidlet() {
    	// Set before the screens below are built, so the static reference is already valid while
    	// their constructors run.
    	Jigsaw = this;
    	splashScreen = new ExitScreen();
    	helpScreen = new ImageScaler(this);
    	mainCanvas = new MainMenuCanvas(this);
    }
    
    /** Called when the MIDlet is destroyed. */
    protected void destroyApp(boolean unconditional) {
    }
    
	/** Shows the main menu canvas. */
	final void showMainCanvas() {
		Display.getDisplay(this).setCurrent(mainCanvas);
	}

	/** Closes the MIDlet. */
    public void midpStop() {
        // destroyApp is empty here, so this only tells the platform the MIDlet has finished.
        destroyApp(true);
        notifyDestroyed();
    }
 
	/** Called when the MIDlet is paused. Does nothing. */
    protected void pauseApp() {
    }

    protected final void showHelpScreen() {
		Display.getDisplay(this).setCurrent(helpScreen);
	}
    
    public void constructorMainApp(){
		
	}
	
	public void startApp(){
    	// The platform calls startApp again on resume after pauseApp, so the splash is
    	// re-initialised and shown each time.
    	splashScreen.init(this, true);
        Display.getDisplay(this).setCurrent(splashScreen);
    }

	
	public void openUrl(String url) {
    	System.out.println("oepn URL"+url);
   	 try {
			platformRequest(url);
		} catch (Exception e) {
		}
   }
    
}
