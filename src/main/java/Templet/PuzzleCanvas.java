/*
 * Runs a sliding-tile puzzle on a 3-column by 5-row board with an ad band at the top and bottom of
 * the screen. The constructor scales the sprite image, cuts it into 15 tile frames, centres the
 * board, starts a timer task every 500 ms, shuffles the tiles into a solvable order and loads the
 * stored best score. Key presses and touches move a selection index across the top ad, the 15
 * cells and the bottom ad; activating a cell slides its tile into an adjacent blank, then checks
 * for a win. A win stores a lower move count as the high score and shows a PuzzleCanvas2. Ad
 * images and URLs live in static fields of MainMenuCanvas, which setAdContent and resetAd replace.
 */
package Templet;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;

public final class PuzzleCanvas extends Canvas implements AdListener  {

	private Timer timer;
	
	private int canvasHeight = getHeight();
	private int canvasWidth = getWidth();
	private int margin = 30;
	
	private int elapsed = 0;

	/**
	 * Tile numbers 1 to 15 by board cell, row by row; the value 15 is the blank cell.
	 */
	private int[] tileOrder = new int[15];
	private int itemCount = 15;
	private int rowSize = 3;
	/**
	 * 0 is the top ad, 1 to 15 are board cells in row order, and itemCount+1 (16) is the bottom
	 * ad.
	 */
	private int selectedIndex = 1;

	private boolean[] optionEnabled = {true, true};
	private int minIndex;
	private int maxIndex;

	private Image spriteSheet;
	private ApplicationMidlet midlet;
	private int tileHeight;
	private int tileWidth;
	private int originX;
	private int originY;
	/**
	 * Static, so the count and best score survive between PuzzleCanvas instances; a highScore of 0
	 * means none is stored.
	 */
	static int moveCount;
	static int highScore;
	private int rows=5;
	private int columns=3;
	private Sprite tileSprite;
	private int calcScreenX;
	private int calcScreenY;
	private int calcColumn;
	private int calcRow;
	
	/**
	 * Recomputes the layout for the new size and rescales the shared background and default ad
	 * image; tileOrder is kept, so the game continues.
	 */
	protected final void sizeChanged(int w, int h) {
		
		canvasHeight = getHeight();
		canvasWidth = getWidth();
		
		loadSpriteSheet();
		System.out.println("4");
		
		tileHeight = spriteSheet.getHeight()/rows;
		System.out.println(tileHeight);
		tileWidth = spriteSheet.getWidth()/columns;
		System.out.println(tileWidth);
		originX = (canvasWidth - (columns * tileWidth)) / 2;
		System.out.println(originX);
		originY = (canvasHeight - (rows * tileHeight)) / 2;		
		System.out.println(originY);

		createTileSprite();
		
		System.out.println("9");
		
		try
		     {
		     	MainMenuCanvas.background=ImageScaler.scale(Image.createImage("/res/background.png"),canvasWidth, canvasHeight);
		     	
		     	ImageScaler.defaultAdImage=ImageScaler.scale(Image.createImage("/res/add.png"),canvasWidth, 50);
		     }
		     catch (IOException e) {
				e.printStackTrace();
			}
		     
		     // On screens up to 240 pixels tall the ads are drawn 20 pixels further out, top
		     // shifted up and bottom shifted down, so part of each is off screen.
		     if(canvasHeight <= 240)
			 {
		     	MainMenuCanvas.adOffset=20;
			 }
		     else
		     {
		     	MainMenuCanvas.adOffset=0;
		     }
		          
	}
	
	public PuzzleCanvas(ApplicationMidlet m) {
		System.out.println("1");
		setFullScreenMode(true);
			
		canvasHeight = getHeight();
		canvasWidth = getWidth();
		midlet = m;

		loadSpriteSheet();
		System.out.println("4");
		
		tileHeight = spriteSheet.getHeight()/rows;
		System.out.println(tileHeight);
		tileWidth = spriteSheet.getWidth()/columns;
		System.out.println(tileWidth);
		originX = (canvasWidth - (columns * tileWidth)) / 2;
		System.out.println(originX);
		originY = (canvasHeight - (rows * tileHeight)) / 2;		
		System.out.println(originY);

		createTileSprite();
		
		System.out.println("9");
		
		// The task is given this canvas and runs every 500 ms after a 500 ms delay.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RepaintTask2(this), 500, 500);
		}

		System.out.println("10");
		
		// With both options enabled the selection cycles over 0 to 16, which includes both ad
		// bands.
		if (optionEnabled[0]) {
			minIndex = 0;
		} else {
			minIndex = 1;
		}
		if (optionEnabled[1]) {
			maxIndex = itemCount + 1;
		} else {
			maxIndex = itemCount;
		}
		
		System.out.println("11");
		
		shuffleTiles();	
		moveCount=0;
		
		// An empty stored value means no score yet; a value that fails to parse leaves highScore
		// at whatever the static held before.
		String storedScore = SettingsStore.read("HighScore");
    	if (storedScore.length() == 0){
    		highScore =0;
    		System.out.println("HighScore : "+highScore);
    	} else {
    		try {
    			highScore = Integer.parseInt(storedScore);
    			System.out.println("HighScore : "+highScore);
			} catch (NumberFormatException e) {
			}
		}
	}


	/**
	 * Scales the sprite to fixed fractions of the screen, trimmed down to multiples of 3 and 5 so
	 * each tile divides evenly; at 240x320 this gives 126x210, 42x42 tiles, and a board origin of
	 * (57,55).
	 */
	private void loadSpriteSheet(){
		try {
			int tempwidth = (int)(canvasWidth*0.5284090909090909);
			int tempheight = (int)(canvasHeight*0.65625);
			if(tempwidth%3 !=0){
				tempwidth = tempwidth - (tempwidth%3);
			}
			if(tempheight%5 !=0){
				tempheight = tempheight - (tempheight%5);
			}
			spriteSheet = ImageScaler.scale(Image.createImage("/res/item/sprite.png"),tempwidth,tempheight);
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	private void createTileSprite() {
		// Frames are numbered row by row across the sheet, so frame n-1 shows tile n.
		tileSprite = new Sprite(spriteSheet, tileWidth, tileHeight);
	}


	public final void paint(Graphics g) {
		g.setColor(255, 255, 255);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        g.drawImage(MainMenuCanvas.background,canvasWidth/2, canvasHeight/2, Graphics.VCENTER|Graphics.HCENTER);
        
        try
        {
        // A selected ad gets a yellow block behind it; an exception while drawing the ad band is
        // dropped so the board still draws.
        if(selectedIndex == 0)
        {
        	g.setColor(246, 234, 46);
            g.fillRect(0, -MainMenuCanvas.adOffset, MainMenuCanvas.topAdImage.getWidth(),MainMenuCanvas.topAdImage.getHeight()+2);
        }
        if(selectedIndex == itemCount +1)
        {
        	g.setColor(246, 234, 46);
            g.fillRect(0, canvasHeight-MainMenuCanvas.bottomAdImage.getHeight()-2+MainMenuCanvas.adOffset, MainMenuCanvas.bottomAdImage.getWidth(),MainMenuCanvas.bottomAdImage.getHeight());
        }
        
        g.drawImage(MainMenuCanvas.bottomAdImage, 0, canvasHeight-MainMenuCanvas.bottomAdImage.getHeight()+MainMenuCanvas.adOffset,0);
        g.drawImage(MainMenuCanvas.topAdImage, 0,-MainMenuCanvas.adOffset,0);
        }
        catch (Exception e) {
		}
        

        g.drawImage(ImageScaler.closeIcon,canvasWidth-ImageScaler.closeIcon.getWidth(),canvasHeight-ImageScaler.closeIcon.getHeight(),Graphics.TOP|Graphics.LEFT);
        
        //Create variables for drawing tiles
		int k=0;
		int xScreen;
		int yScreen = originY;		
		
		//Draw each row of tiles
		for(int j=0; j < rows; j++) {		
			xScreen = originX;

			//Draw each tile in row
			for(int i=0; i < columns; i++, k++) {
				System.out.println("k ="+k);

				// Tile 15 is the blank and is not drawn.
				if(tileOrder[k]-1 != rows*columns-1) {
					tileSprite.setFrame(tileOrder[k]-1);
					tileSprite.setPosition(xScreen, yScreen);
					tileSprite.paint(g);
				}
				//Draw selection box if item is selected
				if ((k+1) == selectedIndex) {
					g.setColor(246, 234, 46);
	                g.fillRect(xScreen,yScreen, tileWidth,2);
	                g.fillRect(xScreen+tileWidth-2,yScreen, 2,tileHeight);
	                g.fillRect(xScreen,yScreen+tileHeight-2, tileWidth,2);
	                g.fillRect(xScreen,yScreen, 2,tileHeight);
	            }
				
				xScreen += tileWidth;
			}

			yScreen += tileHeight;
		}
        
	}
	
	/**
	 * serviceRepaints makes the paint finish before this returns.
	 */
	public final void requestRedraw() {
		repaint();
		serviceRepaints();		
	}

	private void shuffleTiles() {
		
		int i = 0;
		int RandomNumber = 0;
		boolean duplicate = false;

		// Random numbers 1 to 15 are drawn until each value appears once; tileOrder starts
		// zero-filled, so no drawn value matches an unfilled slot.
		while(i<itemCount)
		{
			Random randomNumbers = new Random();
			RandomNumber = (Math.abs(randomNumbers.nextInt())%itemCount)+1;
			
			System.out.println("RandomNumber ="+RandomNumber);
			
			for(int j=0;j<itemCount;j++)
			{
				if(tileOrder[j] == RandomNumber)
				{
					duplicate = true;
					break;
				}
			}
			
			if(duplicate){
                duplicate = false;
            }
			else
			{
				tileOrder[i] = RandomNumber;
				System.out.println("i ="+i);
				System.out.println("RandomNumberArray ="+tileOrder[i]);
				i++;
			}
	            
			if(i>14)
			{
				System.out.println("i ="+i);
				break;
			}
		}
		
		//On a board three tiles wide only an even count of swapped pairs can be slid back in order
		int swappedPairs = 0;
		// Counts pairs in wrong order, ignoring the blank (15).
		for(int j=0;j<itemCount;j++)
		{
			for(int k=j+1;k<itemCount;k++)
			{
				if(tileOrder[j] != itemCount && tileOrder[k] != itemCount && tileOrder[j] > tileOrder[k])
				{
					swappedPairs++;
				}
			}
		}
		if(swappedPairs%2 != 0)
		{
			//Swap tiles 1 and 2 to make the count even
			for(int j=0;j<itemCount;j++)
			{
				if(tileOrder[j] <= 2)
				{
					// 3 - v maps 1 to 2 and 2 to 1; as they are consecutive values only their own
					// pair changes order, so the count changes by exactly one.
					tileOrder[j] = 3 - tileOrder[j];
				}
			}
		}
	}
	
	protected final void keyPressed(int keyCode) {

		switch (keyCode) {
		case -7:
			//Back key has been pressed
			moveCount=0;
			midlet.showMainCanvas();
			break;

		case -5:
			//enter key has been pressed in menu
			activateSelected();
			break;

		case -4:
			// Right moves to the next index and wraps from the bottom ad (16) back to the top ad
			// (0).
			selectedIndex = selectedIndex + 1;			
			if (selectedIndex > maxIndex) {
				selectedIndex = minIndex;
			}
			System.out.println("selectedMenu ="+selectedIndex);
			break;

		case -3:
			selectedIndex = selectedIndex - 1;
			if (selectedIndex < minIndex) {
				selectedIndex = maxIndex;
			}
			System.out.println("selectedMenu ="+selectedIndex);
			break;

		default:
			break;
		case -2:
	    	// Down adds one row; cells 14 and 15 in the last row go to 16 like cell 13, and 16+3
	    	// wraps to 0.
	    	if(selectedIndex == 14)
			{
				selectedIndex = selectedIndex + rowSize -1;
				
			}
	    	else if(selectedIndex == 15)
			{
				selectedIndex = selectedIndex + rowSize -2;
				
			}
	    	else
			{
	    		selectedIndex = selectedIndex + rowSize;
			}
	                	
	                	
	    	if (selectedIndex > maxIndex) {
	    		selectedIndex = minIndex;
				}
	    	System.out.println("selectedMenu ="+selectedIndex);
	     break;
    			
		case -1:
	    	// Up subtracts one row; cells 1 and 2 go to 0 like cell 3, and the top ad (0) wraps to
	    	// 16.
	    	if(selectedIndex == 1)
			{
				selectedIndex = selectedIndex - rowSize +2;
				
			}
	    	else if(selectedIndex == 2)
			{
				selectedIndex = selectedIndex - rowSize +1;
				
			}
	    	else
			{
	    		selectedIndex = selectedIndex - rowSize;
			}
    		if (selectedIndex < minIndex) {
    		selectedIndex = maxIndex;
    					}
    		System.out.println("selectedMenu ="+selectedIndex);
	     break;
		}
		requestRedraw();
	}
	
	
	/**
	 * Index 0 and 16 open the top or bottom ad URL; any other index tries to slide the tile in
	 * that cell.
	 */
	private void activateSelected() {
		if (selectedIndex == 0) {
			try
               {
               	midlet.platformRequest(MainMenuCanvas.topAdUrl);                         
               }
     		catch (Exception e)
     		{	                         
      	   		System.out.println("Add");
                                       
     		}
			return;
		}
		if (selectedIndex == itemCount+1) {
			try
               {
               	midlet.platformRequest(MainMenuCanvas.bottomAdUrl);                         
               }
     		catch (Exception e)
     		{	                         
      	   		System.out.println("Add");
                                       
     		}
			return;
		}
			boolean flag = false;
			int selected_tile = tileOrder[selectedIndex-1];
			int temp;
			// Selecting the blank itself moves nothing, though the win check below still runs.
			if(!(selected_tile-1== rows*columns-1)) {
			// Neighbours are tried above, below, left, then right; flag stops a second swap once
			// one tile has moved, and each swap adds one move.
			if((selectedIndex-columns)>0 && tileOrder[(selectedIndex - columns)-1]-1 == rows*columns-1) {
				temp = tileOrder[selectedIndex-columns-1];
				tileOrder[selectedIndex-columns-1] = tileOrder[selectedIndex-1];
				tileOrder[selectedIndex-1] = temp;
				moveCount++;	
				flag = true;
			}
			if((selectedIndex+columns)<itemCount+1  && !flag && tileOrder[selectedIndex+columns-1]-1 == rows*columns-1) {
				temp = tileOrder[selectedIndex+columns-1];
				tileOrder[selectedIndex+columns-1] = tileOrder[selectedIndex-1];
				tileOrder[selectedIndex-1] = temp;
				moveCount++;
				flag = true;
			}
			// (selectedIndex-1)%columns is 0 in the first column, so there is no left neighbour;
			// e.g. cell 4 starts row two.
			if(((selectedIndex-1)%columns)!= 0 && !flag && tileOrder[selectedIndex-1-1]-1 == rows*columns-1) {
				temp = tileOrder[selectedIndex-1-1];
				tileOrder[selectedIndex-1-1] = tileOrder[selectedIndex-1];
				tileOrder[selectedIndex-1] = temp;
				moveCount++;
				flag = true;
			}			
			// selectedIndex%columns is 0 in the last column; the right neighbour of cell n sits at
			// array index n.
			if((selectedIndex%columns)!= 0 && !flag && tileOrder[selectedIndex]-1 == rows*columns-1) {
				temp = tileOrder[selectedIndex];
				tileOrder[selectedIndex] = tileOrder[selectedIndex-1];
				tileOrder[selectedIndex-1] = temp;
				moveCount++;
			}			
			}
			int tilesInPlace = 0;
			System.out.println("GAME NOT OVER");
			// 14 tiles in place means all 15 are, since the values are a permutation of 1 to 15.
			for(int tileIndex=0; tileIndex<rows*columns; tileIndex++) {
				if(tileOrder[tileIndex] == tileIndex+1) {				
					tilesInPlace++;
				}
				System.out.println("COUNTER : "+tilesInPlace);
				if(tilesInPlace==rows*columns-1) {
					System.out.println("GAME OVER");	
					// Fewer moves is better; a 0 means no score yet, so the first win is always
					// stored.
					if(highScore>=moveCount || highScore == 0){
						highScore = moveCount;
						SettingsStore.write("HighScore", ""+highScore);
					}
					// A new game-over canvas is created on each win and shown in place of this
					// one.
					midlet.gameOverScreen = new PuzzleCanvas2(midlet);
					Display.getDisplay(midlet).setCurrent(midlet.gameOverScreen);
				}
			}
		
	}
	
	private void handleTouch(final int x, final int y) {
		 int i;
		System.out.println("temp :" +tileWidth);
		calcScreenX = originX;
		calcScreenY = originY;
		
		System.out.println("X :"+x+"\nY :"+y);
		System.out.println("CalculateScreenX :"+calcScreenX+"\nCalculateScreenY :"+calcScreenY);
		
		int xdis = x - calcScreenX;
		int ydis = y - calcScreenY;
		
		System.out.println("XDistance :"+xdis+"\nYDistance :"+ydis);
		
		// Rounds up to a 1-based column and row; with originX 57 and 42-pixel tiles, x 100 gives
		// 43/42 = 1 plus a remainder, so column 2.
		calcColumn = xdis/tileWidth;
		calcRow = ydis/tileHeight;
		System.out.println("TempCalculateScreenX Before : "+calcColumn+"\nTempCalculateScreenY Before :"+calcRow);
		if((xdis%tileWidth)!=0)
		{
			calcColumn += 1;
		}
		if((ydis%tileHeight)!=0)
		{
			calcRow += 1;
		}
		
		System.out.println("TempCalculateScreenX "+calcColumn+"\nTempCalculateScreenY :"+calcRow);
		
		i=1;
		
		for(int j=1;j<=rows;j++)
		{
			for(int k=1;k<=columns;k++,i++)
			{
				// Touches left of or above the board give column or row 0 and would otherwise need
				// this test to be ignored.
				if(j == calcRow && k == calcColumn && x>originX && y>originY)
				{
					selectedIndex=i;

					activateSelected();
				}	
			}
			
		}
		
		  // The ad and close-icon checks run after any tile touch; a touch in the bottom band, as
		  // tall as the top ad image, selects 16 and activates through keyPressed.
		  if(((y>canvasHeight-MainMenuCanvas.topAdImage.getHeight()&& y<(canvasHeight-ImageScaler.closeIcon.getHeight())))||((x<canvasWidth-ImageScaler.closeIcon.getWidth()&&y>canvasHeight-MainMenuCanvas.topAdImage.getHeight()))){
				  selectedIndex=itemCount+1;
				  
				  keyPressed(-5);
			 }
			 else if(y>0 && y<MainMenuCanvas.topAdImage.getHeight()){
				  selectedIndex=0;
				  
				  keyPressed(-5);
			 }
			 else if((x>canvasWidth-ImageScaler.closeIcon.getWidth())&& y>canvasHeight-ImageScaler.closeIcon.getHeight()){
				 	midlet.showMainCanvas();
			 }
		  
		  requestRedraw();
			
	}
	
	protected final void pointerPressed(int x, int y) {
		System.out.println("menu X = "+x+" y = "+y);
		handleTouch(x, y);
		requestRedraw();
	}

	protected final void pointerReleased(int x, int y) {
		requestRedraw();
	}
	
	protected final void pointerDragged(int x, int y) {

	}
	
	/**
	 * Elements 0 and 1 are taken as the image and URL for both bands; a null image falls back to
	 * the default image and fixed URL.
	 */
	public final void setAdContent(Vector resources) {

		MainMenuCanvas.topAdImage = (Image)(resources.elementAt(0)); 
		MainMenuCanvas.topAdUrl = (String)(resources.elementAt(1));
		
		MainMenuCanvas.bottomAdImage = (Image)(resources.elementAt(0)); 
		MainMenuCanvas.bottomAdUrl = (String)(resources.elementAt(1));
		
		if(MainMenuCanvas.topAdImage == null){
			MainMenuCanvas.topAdImage= ImageScaler.defaultAdImage;
			MainMenuCanvas.topAdUrl = "http://www.puzzle-games.example/";
		}
		if(MainMenuCanvas.bottomAdImage==null){
			MainMenuCanvas.bottomAdImage= ImageScaler.defaultAdImage;
			MainMenuCanvas.bottomAdUrl = "http://www.puzzle-games.example/";
		}

		requestRedraw();
	
	}
	
	/**
	 * Restores the default image and URL for both bands without repainting.
	 */
	public final void resetAd() {
	    	
		MainMenuCanvas.topAdImage = ImageScaler.defaultAdImage;
		MainMenuCanvas.topAdUrl = "http://www.puzzle-games.example/";
		MainMenuCanvas.bottomAdImage = ImageScaler.defaultAdImage;
		MainMenuCanvas.bottomAdUrl = "http://www.puzzle-games.example/";
	}

}
