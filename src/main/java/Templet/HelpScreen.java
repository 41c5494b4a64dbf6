/*
 * Draws the help text inside the MainMenuCanvas it is given and handles keys and pointer input
 * while that canvas shows help. paintHelpText re-reads the canvas size, wraps the text with
 * wrapText, draws separator lines under the top ad and above the bottom ad, and draws the close
 * icon. On screens shorter than 240 pixels the text scrolls inside a clip between the ad bands,
 * moving a little on each paint. handleCommand and handlePointer either set the canvas state back
 * to its menu state or open the bottom ad URL through the MIDlet.
 */
package Templet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen  {
	private MainMenuCanvas canvas;
	/**
	 * Each "!" at the start of a word forces a line break in wrapText.
	 */
	private String helpText  ;
	private Font font ;
	private int canvasWidth;
	int canvasHeight;
	private String[] lines;
	private int lineIndex;
	private int textY;
	/**
	 * Kept between paints, so on short screens each repaint moves the text a further 5 pixels up.
	 */
	private int scrollOffset = 0;
	
	
	public HelpScreen(MainMenuCanvas canvas) {
		
		
		helpText =	"How to use application : !1. Launch application by clicking the app icon. ! 2. Select Start Game to begin. ! 3. Arrange the scattered Image to win.";
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.canvas = canvas;
		canvasHeight = canvas.getHeight();
		canvasWidth = canvas.getWidth();
	}


	final void paintHelpText(Graphics g) {

		// Refreshed on every paint, so wrapping follows size changes and handlePointer tests
		// against the last painted size.
		canvasHeight = canvas.getHeight();
		canvasWidth = canvas.getWidth();
		
		g.setColor(255, 0, 0);
		lines = wrapText(helpText,font,canvasWidth);
		
		// Short screens cannot fit the text between the ad bands, so it is drawn shifted by
		// scrollOffset and clipped.
		if(canvasHeight< 240){
			textY=MainMenuCanvas.topAdImage.getHeight()+5-scrollOffset;
			 lineIndex=0;
			g.setFont(font);
        	// The clip starts 5 pixels below the top ad and is 2*(adHeight+5) shorter than the
        	// screen, leaving the same gap above the bottom ad.
        	g.setClip(0,MainMenuCanvas.topAdImage.getHeight()+5,canvasWidth,(canvasHeight-(2*MainMenuCanvas.topAdImage.getHeight())-10));
	        for(lineIndex = 0; lineIndex < lines.length; lineIndex++)
	        {
	            g.drawString(lines[lineIndex], 2, textY, 0);
	            textY+=font.getHeight();
	            }
	        // While the last line is still below the bottom ad band, the next paint moves the text
	        // up 5 more pixels.
	        if (textY+font.getHeight()>canvasHeight-MainMenuCanvas.topAdImage.getHeight()) {
	        	scrollOffset+=5;
	        	
			}
	        // Once the text end rises above the band, it restarts from lower down; with height 220
	        // and a 50-pixel ad the offset becomes -110, so the first line reappears at y 165.
	        if (textY+font.getHeight()<canvasHeight-MainMenuCanvas.topAdImage.getHeight()) {
	        	scrollOffset=-canvasHeight+(2*(MainMenuCanvas.topAdImage.getHeight()+5));
			}
	        // The full clip is restored so the separators and close icon below are not cut off.
	        g.setClip(0,0,canvasWidth,canvasHeight);
		}
		else
		{
			textY=MainMenuCanvas.topAdImage.getHeight()+5;
			 lineIndex=0;
			g.setFont(font);
	        for(lineIndex = 0; lineIndex < lines.length; lineIndex++)
	        {
	            g.drawString(lines[lineIndex], 2, textY, 0);
	            textY+=font.getHeight();
	            }
		}
	       
	        try{
	        if(MainMenuCanvas.topAdImage!=null){
	        	 g.setColor(246, 234, 46);
	        	 g.fillRect(0,MainMenuCanvas.topAdImage.getHeight()-MainMenuCanvas.adOffset,canvasWidth,2);
	        	}
	        
	        if(MainMenuCanvas.bottomAdImage!=null){
	        	 g.setColor(246, 234, 46);
	        	 g.fillRect(0,canvasHeight-MainMenuCanvas.bottomAdImage.getHeight()-2+MainMenuCanvas.adOffset,canvasWidth,2);
	        	}
	        }
	        catch (Exception e) {
			}

	        g.drawImage(ImageScaler.closeIcon,canvasWidth-ImageScaler.closeIcon.getWidth(),canvasHeight-ImageScaler.closeIcon.getHeight(),Graphics.TOP|Graphics.LEFT);
	}


	
	/**
	 * -7 returns the canvas to its menu state; -5 opens the bottom ad URL, and a failed request is
	 * only logged; every other key is ignored.
	 */
	protected final void handleCommand(int key) {
		  switch (key) {
          
		case -6:
			break;
			
		case -2:
			break;
			
		case -1:
			break;
			
		case -7:
			canvas.state=canvas.menuState;
			break;
			
		case -5:
	                	 try
	                     {
	                     	canvas.midlet.platformRequest(MainMenuCanvas.bottomAdUrl);                         
	                     }
	           catch (Exception e)
	           {	                         
	            	   System.out.println("Add");
	                             
			}
	                	   
	                    
			break;
		default:
			break;
		}
	
	}
	
	// the press does nothing: handlePointer acts on the release
	protected final void handlePress(int x, int y) {
	}
	
	/**
	 * Three regions are tested in order: a band at the bottom as tall as the top ad image (but not
	 * the close icon corner, unless left of it), the top ad band, then the close icon in the
	 * bottom-right corner.
	 */
	protected final void handlePointer(int x, int y) {
		if(((x>0 && x<canvasWidth&&y>canvasHeight-MainMenuCanvas.topAdImage.getHeight()&& y<(canvasHeight-ImageScaler.closeIcon.getHeight())))||(((x>0 && x<canvasWidth-ImageScaler.closeIcon.getWidth()&&y>canvasHeight-MainMenuCanvas.topAdImage.getHeight()&& y<(canvasHeight))))){
			 
			 handleCommand(-5);
		 }
		 else if(x>0 && x<canvasWidth&& y>0 && y<MainMenuCanvas.topAdImage.getHeight()){
			 
			 handleCommand(-5);
		 }
		 else if(((x>canvasWidth-ImageScaler.closeIcon.getWidth())&& y>canvasHeight-ImageScaler.closeIcon.getHeight())){
			 canvas.state=canvas.menuState;
		 }
	}
	
//*****************************WRap TEXT*********************************************	
	
	// Splits the text into lines that fit the given width; a "!" before a word forces a line break.
	public static String[] wrapText(String content, Font font, int maxWidth)
    {
		String lookaheadChar = "";
		String breakMarker = "!";

		Vector lineList = new Vector();
        StringBuffer lineBuffer =new StringBuffer();

        int strPtr = 0;

        int wordWidth = 0;

        // The first word runs to the first space, or to the end when there is no space.
        int j = content.indexOf(' ');
        if (j == -1)
            j = content.length();

        int lineWidth = 0;
        int spaceWidth = font.stringWidth(" ");

        while (j != -1)
        {
            String str = content.substring(strPtr, j);
           
            // The character after the space is the first character of the next word; a "!" there
            // ends the current line after this word.
            if(j<content.length()-3)
            lookaheadChar = content.substring(j+1,j+2);

            wordWidth = font.stringWidth(str);
            lineWidth += wordWidth;

            if(lineBuffer.length() > 0)
            lineWidth += spaceWidth;

            // A line is emitted when adding the word would exceed maxWidth, or when a break is
            // forced; a word too wide for an empty line still goes on a line by itself.
            if((lineBuffer.length() > 0 && (lineWidth > maxWidth))||(breakMarker.equalsIgnoreCase(lookaheadChar)))
            {
            	if(breakMarker.equalsIgnoreCase(lookaheadChar))
                	lineBuffer.append(lineBuffer.length() > 0 ? " " + str : str);
                lineList.addElement(lineBuffer.toString());
                lineBuffer.setLength(0);
                if(!breakMarker.equalsIgnoreCase(lookaheadChar))
                lineBuffer.append(str);
                lineWidth = wordWidth;
            }
            else
            {
                if(lineBuffer.length() > 0)
                lineBuffer.append(' ');
                lineBuffer.append(str);
            }

            if(j == content.length())
                break;
            // Skipping two characters drops the "!" so it is never drawn; e.g. ": !1." yields a
            // line ending in ":" and a next word "1.".
            if(breakMarker.equalsIgnoreCase(lookaheadChar))
            strPtr = j + 2;
            else
            strPtr = j + 1;
            j = content.indexOf(' ', strPtr);
            if (j == -1)
             j = content.length();
        }

        // The last, partly filled line is kept.
        if(lineBuffer.length() > 0)
        lineList.addElement(lineBuffer.toString());

        String[] strArray = new String[lineList.size()];
        lineList.copyInto(strArray);

		return strArray;
    }
	
}
