/*
 * Runs the menu side of a phone game on a full-screen canvas: a loading bar, an intro screen, the
 * main and pause menus, scrolling text pages, the score screens, a game over screen and level
 * selection. Both paint and keyPressed switch on the static WuKangMonk_N40.gameState, so a key
 * handler only changes state, and the next repaint (driven by tickFrame) draws the new screen. The
 * constructor reads the text resources, and layoutText wraps each page into a Vector of line end
 * offsets through wrapText. TextRenderer draws those lines at scrollOffset and returns a code that
 * decides which scroll arrows appear and which scroll keys work. Choosing Exit packs the score
 * table and unlocked level into one delimited string for SettingsStore, and parseScores reads that
 * format back.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MenuCanvas extends FullCanvas {

	/**
	 * Owner of the fonts, display, sounds, shared state and the other screens this canvas switches
	 * to.
	 */
	WuKangMonk_N40 midlet;
	/**
	 * Raw text of /g2p.txt; layoutText replaces each '#' with a space only after wrapping, and
	 * since that keeps the length, the stored line offsets still index the same characters.
	 */
	String startText = new String();
	String helpText = new String();
	
	/**
	 * Top of the text area, set to 20 by the layout methods and also moved by scrollBy direction
	 * 1.
	 */
	int cursorY; //cursor y coordinate
	byte cursorSlot;
	byte lineHeight; 
	int textMargin; 
	/**
	 * Lines per text page; each UP or DOWN scroll also moves scrollOffset by this many lines.
	 */
	int maxLines; 
	/**
	 * Wrap width in characters, assuming 6 pixels per character.
	 */
	int charsPerLine; 
	int bottomY; 
	/**
	 * Y of the up arrow, 8 pixels above the text top.
	 */
	int arrowTopY;
	/**
	 * Y of the down arrow, just below the last line of a page.
	 */
	int arrowBottomY;
	int scrollOffset; // scroll offset
	/**
	 * Height of the red panel in states 2, 10 and 15; it grows by 8 pixels per paint until it
	 * reaches 120, so starting from 8 it unrolls fully in 14 paints, and nothing in this class
	 * sets it back.
	 */
	int headerHeight = 8;
	int screenWidth;
	int screenHeight;	//display height
	/**
	 * Counts 0 to 100 in tickFrame; the side arrows of the menus are hidden on frames divisible by
	 * 3, which makes them blink.
	 */
	int animFrame; //for the animation
	/**
	 * While true, scrollBy direction 1 leaves cursorY unchanged.
	 */
	boolean locked;
	/**
	 * Set true when the player accepts score submission in state 13 and false when they decline.
	 */
	boolean submitHighScore;
	/**
	 * Values divided by charsPerLine in scrollBy direction 1, indexed by cursorSlot - 3, or by 2
	 * when cursorSlot is 6.
	 */
	int charWidths[] = {1, 1, 1, 1, 1, 1};
	/**
	 * Highlighted row, shared by the main and pause menus; UP and DOWN wrap it within the menu of
	 * the current state.
	 */
	byte menuIndex;
	byte loadingTicks;
	/**
	 * Together with continueAvailable it chooses the first main menu label; the game over screen
	 * sets this to 1 and continueAvailable to 0.
	 */
	byte gameOverFlag;
	byte continueAvailable;
	
	/**
	 * Code from the last TextRenderer draw: 1 hides both scroll arrows, 2 hides the up arrow and 8
	 * hides the down arrow, and keyPressed uses the same codes to block the matching scroll key.
	 */
	byte textResult;
    /**
     * Line end offsets made by wrapText for startText; this and the four Vectors below are each
     * filled once, by layoutText.
     */
    Vector startLines;
    Vector helpLines;
    Vector aboutLines;
    Vector hallLines;
    Vector introLines;
    /**
     * Intro prompt, Hall of Fame notice and About text, in that order; '#' marks a forced line
     * break until layoutText turns it into a space.
     */
    String pageTexts[];
    String mainMenuItems[];
    String pauseMenuItems[];
	String scoreRecord;
	Image introImage1;
	Image scrollUpImage;
	Image scrollDownImage;
	boolean soundEnabled = true;
	
	
	/**
	 * Highlighted level in state 30, kept between 1 and maxLevelUnlocked by the UP and DOWN
	 * handlers.
	 */
	int selectedLevel=1;
	/**
	 * Highest level the player may pick; restored by parseScores and raised to the current game
	 * level when Exit saves the record.
	 */
	int maxLevelUnlocked=1;
	
	/**
	 * Six slots paired by index with scoreNames; the Top Score page shows slots 0 to 4, and
	 * declining submission writes the last game score into slot 5.
	 */
	int[] highScores = {100, 1000, 0, 0, 0, 0};
	String[] scoreNames = {"A", "B", "C", "D", "E", "F"};
	


	/**
	 * MenuCanvas
	 * Construct MenuCanvas object
	 */
	public MenuCanvas(WuKangMonk_N40 midlet) {
    this.pageTexts = new String[] {
            " Press 5 ", "List of top 10 players and their score. Downloading data may take some time.This functionality is available  only with compatible handsets & operator networks.      ", "Copyright \u00a9 Playforge Ltd.#"
                + " For any enquiries,send an email to# "
                + "games@playforge.example# Visit us at# www.playforge.example"
        };
    // soundEnabled is already true here because field initializers run before the constructor
    // body, so the label starts as Sound(on). The order matters: handleSelect gives indexes 0, 3
    // and 7 their own actions and sends any other index i to state i + 2.
    this.mainMenuItems = new String[] {
            "Start2play", "Game2play", "How2play", "Sound(" + (soundEnabled ? "on" : "off") + ")",
            "Top Score", "Hall of Fame", "About", "Exit"
        };
    this.pauseMenuItems = new String[] {
            "Continue2play", "New Game", "Main Menu"
        };
        this.midlet = midlet;
        // All loads share one try, so the first failing resource skips every later step, including
        // layoutText and midlet.menuCreated().
        try {
        screenWidth = midlet.displayWidth;
        screenHeight = midlet.displayHeight;
        startText = readResource("/g2p.txt");
        helpText = readResource("/h2p.txt");
        startLines = new Vector();
    
        helpLines = new Vector();
        aboutLines = new Vector();
        hallLines = new Vector();
        introLines = new Vector();
        introImage1 = Image.createImage("/intro_new.png");
        scrollUpImage = Image.createImage("/scroll_up.png");
        scrollDownImage = Image.createImage("/scroll_d1.png");
        Image.createImage("/scroll_d2.png");
        // Must follow the size and text loads, because the wrap width comes from screenWidth and
        // the wrapped texts are the ones just read.
        layoutText();
        midlet.menuCreated();
        System.out.println("PLAY TO WIN INTRO");
   }
   catch(Exception ex){
	   ex.printStackTrace();
   }
		
	}

	/**
	 * paint
	 * Main paint method
	 */
	public void paint(Graphics graphics) {
	    // DirectGraphics is needed for the mirrored scroll image and for the ARGB triangles of
	    // drawArrow.
	    DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
        graphics.setFont(midlet.bodyFont);
		// Each repaint draws only the screen of the current state; a state without a case draws
		// nothing.
		switch(WuKangMonk_N40.gameState) {
		
		case 0: //loading screen
			// Each paint adds 5 pixels to the blue bar, so the 100-pixel frame is full at tick 20.
			this.loadingTicks++;
			graphics.setColor(255, 0, 0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			
			graphics.setColor(0, 255, 0);
			graphics.fillRect(screenWidth / 2 - 50, screenHeight - 12, 100,
					10);
			graphics.setColor(0, 0, 255);
			graphics.fillRect(screenWidth / 2 - 50, screenHeight - 12,
					loadingTicks * 5, 10);
			graphics.setColor(0x0);
			graphics.drawRect(screenWidth / 2 - 50, screenHeight - 12, 100,
					10);
			graphics.drawString("Loading...", screenWidth / 2, screenHeight - 25,
					graphics.TOP | graphics.HCENTER);
			
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF); //change the color to white 
			graphics.setFont(midlet.titleFont);
			graphics.drawString("Brought to you by", screenWidth / 2, 10,
					graphics.TOP|graphics.HCENTER);
			graphics.drawString("Playforge", screenWidth / 2, 25,
					graphics.TOP |graphics.HCENTER);
			
			// At 20 ticks the intro state begins, the counter is reset so the intro can reuse it,
			// the splash image references are dropped and sound 0 plays.
			if (loadingTicks >= 20) {
				WuKangMonk_N40.gameState = 1;
				loadingTicks = 0;
				midlet.splashImage=null;
				midlet.splashBackground=null;
				midlet.playSound(0);
			}
			break; 
			
		case 1: //Introimages

			// On every 20th paint the scroll is reset instead of drawing the prompt, which is
			// drawn as a single line (maxLines 1) just above the bottom edge.
			loadingTicks++;

			clearBackground(graphics);
			graphics.drawString("Intro Image", screenWidth / 2, 30, graphics.TOP
					| graphics.HCENTER);
			if (introImage1 != null)
				graphics.drawImage(introImage1, 0, 0, Graphics.TOP
						| Graphics.LEFT);

			graphics.setColor(0, 0, 0);
			graphics.fillRect(10, screenHeight - 15, 108, 16);

			graphics.setColor(255, 255, 255);
			if (loadingTicks % 20 != 0) {
				try {
					textResult=TextRenderer.drawScrollText(graphics, introLines, pageTexts[0], 12,
							30, screenHeight - 12, 0, 1);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				TextRenderer.resetScroll();
			}
			break;
			
		case 2: //Main Menu
			clearBackground(graphics);
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF);
			graphics.setFont(midlet.titleFont);
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF);
			// A paused game shows Continue2play and a finished one shows Play Again; the game over
			// case below sets the flags that pick the second label.
			if (continueAvailable == 1 && gameOverFlag == 0)
				mainMenuItems[0] = "Continue2play";
			if (gameOverFlag == 1 && continueAvailable == 0)
				mainMenuItems[0] = "Play Again";
			
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.setColor(0, 0, 0);
			graphics.fillRect(10, screenHeight - 15, 108, 16);

			graphics.setColor(255, 255, 255);
			// Blinking left and right arrows on either side of the bottom strip.
			if (animFrame % 3 != 0) {
				drawArrow(graphics, 20, screenHeight - 12, 180);
				drawArrow(graphics, 100, screenHeight - 12, 0);
			}
			graphics.setColor(255, 0, 0);

			graphics.drawImage(scrollUpImage, 3, 0, Graphics.TOP
					| Graphics.LEFT);
			// The red panel between two copies of scrollUpImage stretches to the current
			// headerHeight, and the clip below hides anything past its lower edge.
			graphics.fillRect(15, 8, screenWidth - 30, headerHeight - 8);
			graphics.drawImage(scrollUpImage, 3, headerHeight, Graphics.TOP
					| Graphics.LEFT);
			if (headerHeight < 120)
				headerHeight += 8;
			graphics.setClip(0, 0, screenWidth, headerHeight - 4);
			graphics.drawImage(scrollDownImage, 20, 10, Graphics.TOP
					| Graphics.LEFT);
			directGraphics.drawImage(scrollDownImage, screenWidth - 30, 10,
					Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);

			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0x0);
			// Draws the items from x = screenWidth/2 - 30, y = 20, with menuIndex as the
			// highlighted row.
			TextRenderer.drawMenu(graphics, mainMenuItems, screenWidth / 2 - 30, 20, menuIndex, null);
			
			break;
		case 4: //How to play page using h2p.txt
			clearBackground(graphics);
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF);
			graphics.setFont(midlet.titleFont);
			graphics.drawString("How2play", screenWidth / 2, 0, graphics.TOP
					| graphics.HCENTER);
			 graphics.setFont(midlet.bodyFont);
			 // Draws the help lines from scrollOffset, at most maxLines of them, starting at
			 // cursorY.
			 textResult = TextRenderer.drawScrollText(graphics, helpLines, helpText, lineHeight,
			 textMargin, cursorY, scrollOffset, maxLines);
			 // The clip is reset to the full screen so the arrows and the footer outside the text
			 // area are drawn.
			 graphics.setClip(0, 0, screenWidth, screenHeight);
			
			 if (textResult != 1) {
                 if (textResult != 2)
                	 drawArrow(graphics, screenWidth / 2, arrowTopY, 90);
				if (textResult != 8)
					drawArrow(graphics, screenWidth / 2, arrowBottomY, 270);
			} 
			 graphics.drawString("\u00a9Playforge", screenWidth / 2, screenHeight - 12, graphics.TOP | graphics.HCENTER);
			 
			break;
		case 3: //game 2 play
			clearBackground(graphics);
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF);
			// The title and footer are left out when the midlet's displayMode is 1.
			if (midlet.displayMode != 1) {
				graphics.setFont(midlet.titleFont);
				graphics.drawString("Game2play", screenWidth / 2, 0, graphics.TOP
						| graphics.HCENTER);
				graphics.drawString("\u00a9Playforge", screenWidth / 2, screenHeight - 10, graphics.TOP
						| graphics.HCENTER);
			}
			graphics.setFont(midlet.bodyFont);
			textResult = TextRenderer.drawScrollText(graphics, startLines, startText, lineHeight,
					textMargin, cursorY, scrollOffset, maxLines);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			if (textResult != 1) {
				if (textResult != 2)
					drawArrow(graphics, screenWidth / 2, arrowTopY, 90);
				if (textResult != 8)
					drawArrow(graphics, screenWidth / 2, arrowBottomY, 270);
			}
			
			break;
		case 6: //Top score
			clearBackground(graphics);
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF);
			graphics.setFont(midlet.titleFont);
			graphics.drawString("Top Score", screenWidth / 2, 0, graphics.TOP
					| graphics.HCENTER);
			graphics.setFont(midlet.bodyFont);
			// The bound stops one short of the array, so only slots 0 to 4 are listed, 14 pixels
			// apart from y = 20.
			for (int i = 0; i < highScores.length-1; i++) {
				
				graphics.drawString(scoreNames[i] + "", 5, i * 14 + 20,
						graphics.TOP | graphics.LEFT);
				graphics.drawString(highScores[i] + "", screenWidth-5, i * 14 + 20,
						graphics.TOP | graphics.RIGHT);
				
			}
			
			break;
		case 7: //Hall of fame
			clearBackground(graphics);
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF);
			graphics.setFont(midlet.hallTitleFont);
			graphics.drawString("Hall of Fame", screenWidth / 2, 0, graphics.TOP
					| graphics.HCENTER);
			graphics.setFont(midlet.bodyFont);
			// Uses a fixed margin of 10 rather than textMargin.
			textResult = TextRenderer.drawScrollText(graphics, hallLines, pageTexts[1],
					lineHeight, 10, cursorY, scrollOffset,
					maxLines);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			if (textResult != 1) {
				if (textResult != 2)
					drawArrow(graphics, screenWidth / 2, arrowTopY, 90);
				if (textResult != 8)
					drawArrow(graphics, screenWidth / 2, arrowBottomY, 270);
			}
			graphics.drawString("Back", screenWidth - 2, screenHeight - 12,
					graphics.TOP | graphics.RIGHT);
			 graphics.drawString("Continue", 2, screenHeight - 12, graphics.TOP
					| graphics.LEFT);
			break;
		case 8: //about
			clearBackground(graphics);
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF);
			graphics.setFont(midlet.titleFont);
			graphics.drawString("About", screenWidth / 2, 0, graphics.TOP
					| graphics.HCENTER);
			graphics.setFont(midlet.bodyFont);
			// The About page goes through drawParagraphs instead of drawScrollText, but its return
			// codes drive the arrows in the same way.
			textResult = TextRenderer.drawParagraphs(graphics, aboutLines, pageTexts[2],
					lineHeight, 10, cursorY, scrollOffset,
					maxLines);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			if (textResult != 1) {
				if (textResult != 2)
					drawArrow(graphics, screenWidth / 2, arrowTopY, 90);
				if (textResult != 8)
					drawArrow(graphics, screenWidth / 2, arrowBottomY, 270);
			}
			break;

		case 10: //Ending screen
			// Set on every paint of this state, so the next main menu shows Play Again.
			gameOverFlag = 1;
			continueAvailable = 0;
			clearBackground(graphics);
			
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.setColor(255, 0, 0);

			graphics.drawImage(scrollUpImage, 3, 0, Graphics.TOP
					| Graphics.LEFT);
			graphics.fillRect(15, 8, screenWidth - 30, headerHeight - 8);
			graphics.drawImage(scrollUpImage, 3, headerHeight, Graphics.TOP
					| Graphics.LEFT);
			if (headerHeight < 120)
				headerHeight += 8;
			graphics.setClip(0, 0, screenWidth, headerHeight - 4);
			graphics.drawImage(scrollDownImage, 20, 10, Graphics.TOP
					| Graphics.LEFT);
			directGraphics.drawImage(scrollDownImage, screenWidth - 30, 10,
					Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);

			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0x0);
			 // Runs on every repaint while this state lasts, not once on entry.
			 midlet.playSound(3);

			 graphics.drawString("GAME OVER", screenWidth / 2,
			 screenHeight/2, graphics.TOP | graphics.HCENTER);
		
			
			break;

			
		case 13: //score submission prompt
			clearBackground(graphics);
			
			graphics.setColor(0, 0, 128);
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF);
			graphics.setFont(midlet.bodyFont);
			graphics.drawString("Wanna compete with ", screenWidth / 2,
					screenHeight / 2 - 30, graphics.TOP | graphics.HCENTER);
			graphics.drawString("other gamers?? Submit ", screenWidth / 2,
					screenHeight / 2 - 15, graphics.TOP | graphics.HCENTER);
			graphics.drawString("your score now...", screenWidth / 2,
					screenHeight / 2, graphics.TOP | graphics.HCENTER);
			// Yes matches the left soft key or FIRE and No the right soft key in keyPressed.
			graphics.drawString("Yes", 5, screenHeight - 12, graphics.TOP
					| graphics.LEFT);
			graphics.drawString("No", screenWidth - 15, screenHeight - 12,
					graphics.TOP | graphics.LEFT);

			break;

			case 15: //Pause Menu
			clearBackground(graphics);
			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0xFF);
			graphics.setFont(midlet.titleFont);
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.setColor(255, 0, 0);
			graphics.drawImage(scrollUpImage, 3, 0, Graphics.TOP
					| Graphics.LEFT);
			graphics.fillRect(15, 8, screenWidth - 30, headerHeight - 8);
			graphics.drawImage(scrollUpImage, 3, headerHeight, Graphics.TOP
					| Graphics.LEFT);
			if (headerHeight < 120)
				headerHeight += 8;
			graphics.setClip(0, 0, screenWidth, headerHeight - 4);
			graphics.drawImage(scrollDownImage, 20, 10, Graphics.TOP
					| Graphics.LEFT);
			directGraphics.drawImage(scrollDownImage, screenWidth - 30, 10,
					Graphics.TOP | Graphics.LEFT,
					DirectGraphics.FLIP_HORIZONTAL);

			graphics.setColor(0xFF << 16 | 0xFF << 8 | 0x0);
			if (animFrame % 3 != 0) {
				drawArrow(graphics, 20, screenHeight - 12, 180);
				drawArrow(graphics, 100, screenHeight - 12, 0);
			}

			// The pause menu sits lower and further left than the main menu, at screenWidth/2 -
			// 35, y = 50.
			TextRenderer.drawMenu(graphics, pauseMenuItems, screenWidth / 2 - 35, 50, menuIndex, null);

			break;
		case 30:
			
			//level selection
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.setColor(0xFFCC00);
			graphics.drawString("Load Game", screenWidth / 2, 5,Graphics.TOP|Graphics.HCENTER);
			
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			// All three levels are listed whatever maxLevelUnlocked is; only the selected one is
			// drawn in red.
			for(int level=1;level<=3;level++)
			
				{
				if(level==selectedLevel)
				{
					graphics.setColor(255,0,0);
				}
				else
				{
					graphics.setColor(0xFFCC00);
				}
				graphics.drawString("LEVEL "+level, screenWidth / 2, 5 + (level * 15),Graphics.TOP|Graphics.HCENTER);
				}
			
			
			graphics.setColor(0xFFCC00);
			graphics.drawString("Back", getWidth() - 2, getHeight() - 12,Graphics.TOP|Graphics.RIGHT);
			
			graphics.setColor(255,0,0);
			graphics.drawString("Levels will be unlocked  ",getWidth()/2,getHeight()/2,Graphics.TOP|Graphics.HCENTER);
			graphics.drawString("after completion of the",getWidth()/2,getHeight()/2+15,Graphics.TOP|Graphics.HCENTER);
			graphics.drawString("previous level",getWidth()/2,getHeight()/2+30,Graphics.TOP|Graphics.HCENTER);
			break;



		
		}
	}

	/**
	 * tickFrame
	 * Manage animations played on MenuCanvas
	 */
	public void tickFrame() {
		System.out.println(""+gameOverFlag);
		// Wraps after 100, so the counter stays in 0 to 100.
		if (animFrame < 100) {
			++animFrame;
		} else {
			animFrame = 0;
		}
		repaint();
	}

	/**
	 * keyPressed
	 * Handle a key press on MenuCanvas
	 * @param keyCode
	 */
	public void keyPressed(int keyCode) {
		// Soft keys have no game action and fall through to the default branch, which tests the
		// raw key code.
		int action = getGameAction(keyCode);
		switch (action) {
		case Canvas.UP:	
			// In the text pages a scroll moves one page up, unless the last draw reported code 1
			// or 2.
			if((WuKangMonk_N40.gameState==3||WuKangMonk_N40.gameState==4
					||WuKangMonk_N40.gameState==7||WuKangMonk_N40.gameState==8
					||WuKangMonk_N40.gameState==10||WuKangMonk_N40.gameState==13)&&(textResult!=1)&&(textResult!=2))
			{
				scrollBy(2, -maxLines);
			}
		
			if (WuKangMonk_N40.gameState==2) {
				--menuIndex;
				if (menuIndex < 0)
					menuIndex = (byte) (mainMenuItems.length - 1);
				
			}
			else if (WuKangMonk_N40.gameState==15) {
				--menuIndex;
				if (menuIndex < 0)
					menuIndex = (byte) (pauseMenuItems.length - 1);
				
			}else  if(WuKangMonk_N40.gameState==30)
			{
				// Wraps between 1 and maxLevelUnlocked; with maxLevelUnlocked 2, UP from level 1
				// selects 2.
				if(selectedLevel!=1)
					selectedLevel--;
				else 
					selectedLevel=maxLevelUnlocked;
			}
			break;
			
		case Canvas.LEFT:
			break;

		case Canvas.RIGHT:
			break;

		case Canvas.DOWN:

			// One page down, unless the last draw reported code 1 or 8.
			if((WuKangMonk_N40.gameState==3||WuKangMonk_N40.gameState==4
					||WuKangMonk_N40.gameState==7||WuKangMonk_N40.gameState==8
					||WuKangMonk_N40.gameState==10||WuKangMonk_N40.gameState==13)&&(textResult!=1)&&(textResult!=8))
			{
				scrollBy(2, maxLines);
			}

			if (WuKangMonk_N40.gameState==2) {
				++menuIndex;
				if (menuIndex >= mainMenuItems.length)
					menuIndex = 0;
				
			}
			else if (WuKangMonk_N40.gameState==15) {
				++menuIndex;
				if (menuIndex >= pauseMenuItems.length)
					menuIndex = 0;
				
			}else if(WuKangMonk_N40.gameState==30)
			{
				// With maxLevelUnlocked 2, DOWN from level 2 goes back to 1.
				if(selectedLevel!=maxLevelUnlocked)
					selectedLevel++;
				else 
					selectedLevel=1;
			}
			break;
		
		case Canvas.FIRE:

			// Every FIRE press clears the scroll and layout first, so whichever page opens next
			// starts at its top.
			TextRenderer.resetScroll();
			resetLayout();
			System.out.println("value of" + " a is "+WuKangMonk_N40.gameState);
			if ((WuKangMonk_N40.gameState != 10) &&
			 (WuKangMonk_N40.gameState != 7)
			 && (WuKangMonk_N40.gameState != 13) && (WuKangMonk_N40.gameState != 30))
				handleSelect();
			else if (WuKangMonk_N40.gameState==7) {
				WuKangMonk_N40.gameState=12;
				midlet.scoreScreen.destIndex=1;
				midlet.display.setCurrent(midlet.scoreScreen);
			} else if(WuKangMonk_N40.gameState==13) {
				submitHighScore=true;
				midlet.display.setCurrent(midlet.nameEntryScreen);
			} else if(WuKangMonk_N40.gameState==10)
			{
				WuKangMonk_N40.gameState=13;
			} else if(WuKangMonk_N40.gameState==30)
			{
				System.out.println("This is "+midlet.gameCanvas.level);

				// prepareLevel runs before level is assigned, so at that call level still holds
				// its previous value.
				midlet.gameCanvas.prepareLevel();
				midlet.gameCanvas.score=0;
				midlet.gameCanvas.level=selectedLevel;
				// Only level 3 switches levelMode, to 2; levels 1 and 2 keep whatever levelMode
				// already holds.
				if(midlet.gameCanvas.level==3)
				{
					midlet.gameCanvas.levelMode=2;
				}

				WuKangMonk_N40.gameState=20;
				midlet.display.setCurrent(midlet.gameCanvas);
			}
			break;

		default:
			// The left soft key mirrors FIRE, except in state 30.
			if (keyCode == KEY_SOFTKEY1) {
				
				if ((WuKangMonk_N40.gameState != 10) &&
				 (WuKangMonk_N40.gameState != 7)
				 && (WuKangMonk_N40.gameState != 13)) {
					handleSelect();
				} else if (WuKangMonk_N40.gameState==7)
				{
					WuKangMonk_N40.gameState=12;
					midlet.scoreScreen.destIndex=1;
					midlet.display.setCurrent(midlet.scoreScreen);
				} else if(WuKangMonk_N40.gameState==13) {
					submitHighScore=true;
					midlet.display.setCurrent(midlet.nameEntryScreen);
				} else if(WuKangMonk_N40.gameState==10) {
					WuKangMonk_N40.gameState=13;
				}
			}
				else  if (keyCode == KEY_SOFTKEY2) {
					if (WuKangMonk_N40.gameState==7) {
						WuKangMonk_N40.gameState=2;
					}
					else if(WuKangMonk_N40.gameState==13) 
					{
						submitHighScore=false;
						// Declining stores the last game score in slot 5; with the default table
						// {100, 1000, 0, 0, 0}, no score is below slots 2 to 4, so name entry
						// still opens, and only a score below all five returns to the main menu.
						highScores[5]=midlet.gameCanvas.score;
						
						if(midlet.gameCanvas.score < highScores[0] && midlet.gameCanvas.score < highScores[1] && midlet.gameCanvas.score < highScores[2] && midlet.gameCanvas.score < highScores[3] && midlet.gameCanvas.score < highScores[4] )
					
							{
							WuKangMonk_N40.gameState=2;	
							}
							else
							{
								midlet.display.setCurrent(midlet.nameEntryScreen);
							}

				}else if(WuKangMonk_N40.gameState==30)
						{
							WuKangMonk_N40.gameState=2;
						}
					}
				break;
		}
	}

	/**
	 * drawArrow
	 * Draw arrow on MenuCanvas
	 * @param graphics
	 * @param x
	 * @param y
	 * @param direction
	 */
	public void drawArrow(Graphics graphics, int x, int y, int direction) {
	    // Draws a small opaque red triangle (ARGB 0xFFFF0000) pointing the way the angle in
	    // degrees gives: 0 right, 90 up, 180 left, 270 down; any other value draws nothing.
	    DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
		switch (direction) {
		case 0: // right
			directGraphics.fillTriangle(x, y, x, y + 4, x + 4, y + 2, 0xFF << 24
					| 0xFF << 16);
			
			break;

		case 90: // TOP
			directGraphics.fillTriangle(x - 2, y + 4, x, y, x + 2, y + 4,
					0xFF << 24 | 0xFF << 16);
			break;

		case 180: // LEFT
			directGraphics.fillTriangle(x - 2, y + 2, x + 2, y, x + 2, y + 4,
					0xFF << 24 | 0xFF << 16);
			break;

		case 270: // BOTTOM
			directGraphics.fillTriangle(x - 2, y + 4, x, y + 8, x + 2, y + 4,
					0xFF << 24 | 0xFF << 16);
			break;

		}

	}

	/**
	 * handleSelect
	 * Respond to the user selecting a menu item
	 */
	public void handleSelect() {
		// Dispatches on the current state; states not tested here, such as 30, are ignored.
		if (WuKangMonk_N40.gameState==1) {
			WuKangMonk_N40.gameState=2;	
			
		}
		
		else  if (WuKangMonk_N40.gameState==2) {
			if (menuIndex == 0)
			{
				// After a game over the game is reset before level selection opens.
				if(gameOverFlag==1)
					{
					midlet.gameCanvas.resetGame();
					}
				WuKangMonk_N40.gameState=30;
				
			}
			else if (menuIndex == 3) {
				WuKangMonk_N40.gameState=2;
				// The label is rebuilt here because the constructor formatted it only once.
				soundEnabled = !soundEnabled;
				mainMenuItems[3] = (soundEnabled ? "Sound(on)" : "Sound(off)");

			}
			else if(menuIndex==7) //Exit
			{
				// The record saved below stores maxLevelUnlocked, so it is raised first to the
				// level reached in this session.
				if (midlet.gameCanvas.level > maxLevelUnlocked)
				{
				   maxLevelUnlocked = midlet.gameCanvas.level;
				}

				System.out.println("levelget val : "+maxLevelUnlocked+"and level game "+midlet.gameCanvas.level);
				// Record layout:
				// name@score/name*score~name^score(name)score!name#score%name&score_level, the
				// format parseScores reads; names must not contain any of these separator
				// characters.
				scoreRecord=scoreNames[0]+"@"+highScores[0]+"/"+scoreNames[1]+"*"+highScores[1]+"~"+scoreNames[2]+"^"+highScores[2]+"("+scoreNames[3]+")"+highScores[3]+"!"+scoreNames[4]+"#"+highScores[4]+"%"+scoreNames[5]+"&"+highScores[5]+"_"+maxLevelUnlocked;
				SettingsStore.save(scoreRecord);
				
				System.out.println(scoreRecord);
				midlet.exitGame();
			}
			else {
				// Worked mapping: index 1 opens state 3 (Game2play), 2 opens 4 (How2play), 4 opens
				// 6 (Top Score), 5 opens 7 (Hall of Fame) and 6 opens 8 (About).
				WuKangMonk_N40.gameState = menuIndex + 2;
				
			}
		}
		else  if (WuKangMonk_N40.gameState==15){
			if (menuIndex == 0)
				{
				// Only resetGame depends on the flag; the switch to state 20 and the game canvas
				// happens in both cases.
				if(gameOverFlag==1)
					midlet.gameCanvas.resetGame();
					WuKangMonk_N40.gameState=20;
					midlet.display.setCurrent(midlet.gameCanvas);
				}
			else if (menuIndex == 1){
				
				midlet.gameCanvas.resetGame();
				midlet.display.setCurrent(midlet.gameCanvas);
				WuKangMonk_N40.gameState=20;
			}
			else if (menuIndex == 2){
			// The shared index is set to 0 so the main menu opens on its first item.
			menuIndex=0;
			WuKangMonk_N40.gameState=2;
			midlet.display.setCurrent(midlet.menuCanvas);
			}
				
			
		}
		

		else if(WuKangMonk_N40.gameState==3 || WuKangMonk_N40.gameState==4 || WuKangMonk_N40.gameState==6 || WuKangMonk_N40.gameState==8)
		{
			WuKangMonk_N40.gameState=2;
			midlet.display.setCurrent(midlet.menuCanvas);
		}
	
	}

	/**
	 * scrollBy
	 * 
	 * @param direction
	 *            1 moves cursorY, 2 scrolls the text
	 * @param offset
	 */
	public void scrollBy(int direction, int offset) {
		// Direction 1 moves cursorY by offset pixels and direction 2 moves scrollOffset by offset
		// lines; other values do nothing.
		switch (direction) {

		case 1:
			if (!locked) {
				cursorY += offset;
				// When the moved cursor meets that computed bottom exactly, it is pulled back to
				// screenHeight - 30.
				if (cursorSlot == 6) {
					if ((cursorY + (charWidths[2] / charsPerLine)
							* lineHeight) + 10 == (bottomY + lineHeight) + 5) {
						cursorY = screenHeight - 30;
					}
				} else if ((cursorY + (charWidths[cursorSlot - 3] / charsPerLine)
						* lineHeight) + 10 == (bottomY + lineHeight) + 5) {
					cursorY = screenHeight - 30;
				}

			}
			break;
		case 2:
			scrollOffset += offset;
			// TextRenderer keeps its scroll position in static fields, so both of its offsets are
			// given the new value and the changed flag is raised.
			TextRenderer.currentOffset = scrollOffset;
			TextRenderer.targetOffset = scrollOffset;
			TextRenderer.scrollChanged = true;
			break;
		}

	}

	/**
	 * wrapText
	 * Stores the end offset of each wrapped line; '#' forces a line break.
	 * 
	 * @param text
	 *            the Text to be wrapped
	 * @param wrapLines
	 *            receives the end offset of each line
	 * @param charsPerLine
	 *            characters per line
	 */
	public void wrapText(String text, Vector wrapLines, int charsPerLine) {
		// Each stored value is an end offset into the original text, not a line length. For
		// example, "ab cd ef" with charsPerLine 4 stores 3, 6, 8, which gives the lines "ab ", "cd "
		// and "ef".
		StringBuffer buffer = null;
		int index = 0;
		int lineIndex = 0;
		int done = 0;
		boolean forcedBreak = true;
		int charCount = 0;
		int lineEnd = 0;
		try {
			while (done == 0) {
				// Text longer than one line is cut; the rest goes to the next pass, and the final
				// branch handles the remainder.
				if (text.length() > charsPerLine) {
					buffer = new StringBuffer(text.substring(0, charsPerLine + 1));
					index = 0;
					if (lineIndex != 0) {
						charCount = ((Integer) wrapLines.elementAt(lineIndex - 1))
								.intValue();
					}
					// Looks for '#' in the first charsPerLine+1 characters. If there is none,
					// forcedBreak turns false and the line breaks at the last space instead.
					while ((buffer.charAt(index) != '#') && forcedBreak) {
						if (++index > charsPerLine) {
							index = charsPerLine;
							forcedBreak = false;
						}
					}
					// Walks back to the last space; when none is found before index 0, the line is
					// cut hard at charsPerLine, so a word longer than a line is split.
					while ((buffer.charAt(index) != ' ') && !forcedBreak) {
						if (--index <= 0) {
							index = charsPerLine;
							break;
						}
					}
					// Drops the text up to and including the break character.
					text = text.substring(index + 1, text.length());
					if (lineIndex == 0) {
						if (forcedBreak) {
							lineEnd = index + 2;
							wrapLines.addElement(new Integer(lineEnd));
						} else {
							lineEnd = index + 1;
							wrapLines.addElement(new Integer(lineEnd));
						}
					} else if (forcedBreak) {
						// Later lines add their length to charCount, the end offset of the
						// previous line, so every offset counts from the start of the whole text.
						lineEnd = charCount + index + 2;
						wrapLines.addElement(new Integer(lineEnd));
					} else {
						lineEnd = charCount + index + 1;
						wrapLines.addElement(new Integer(lineEnd));
					}
				} else {
					if (lineIndex != 0) {
						charCount = ((Integer) wrapLines.elementAt(lineIndex - 1))
								.intValue();
					}
					// On passes after the first, the text ends with the space appended below, and
					// the -1 leaves that space out.
					lineEnd = charCount + text.length() - 1;
					wrapLines.addElement(new Integer(lineEnd));
					// Setting done ends the loop after this last offset is stored.
					done = 1;
					wrapLines.trimToSize();

				}
				// Leading spaces are dropped so the next line does not start with a blank, and one
				// space is appended.
				text = text.trim();
				text = text.concat(" ");
				lineIndex++;
				forcedBreak = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void clearBackground(Graphics graphics) {
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
	}

	/** Reads a text resource into a string, one character per byte.
	 */
	public String readResource(String name) {
		InputStream input;
		StringBuffer buffer = null;
		try {
			// The stream comes from the jar of this class, so the name is a path inside the
			// application package.
			input = this.getClass().getResourceAsStream(name);
			int inputByte;
			buffer = new StringBuffer();
			while ((inputByte = input.read()) > -1) {
				// Each byte becomes one char, so only single-byte text such as ASCII keeps its
				// characters.
				buffer.append((char) inputByte);
			}
			if (input != null)
				input.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return buffer.toString();
	}

	/** Resets the text layout metrics and the scroll position.
	 */
	public void resetLayout() {
		scrollOffset = 0;
		textResult = 0;
		textMargin = 7;
		cursorY = 20;
		lineHeight = 14;
		// For a 128x128 screen: maxLines = (128-12-20)/14 = 6, charsPerLine = (128-7-2)/6 = 19 at 6
		// px per character, arrowBottomY = 20+14*6 = 104 and arrowTopY = 12.
		maxLines = (screenHeight - 12 - cursorY) / lineHeight;
		charsPerLine = (screenWidth - textMargin - 2) / 6; //characters per line
		arrowBottomY = cursorY + lineHeight * maxLines;
		arrowTopY = cursorY - 8;
	}

	/** Resets the text layout metrics, wraps all page texts into lines
	 *  and turns their '#' line breaks into spaces.
	 */
	public void layoutText() {
		// These metrics repeat resetLayout because wrapping needs charsPerLine. The two sets must
		// stay in step, or the wrapped lines will not fit the page they are drawn on.
		scrollOffset = 0;
		textResult = 0;
		textMargin = 7;
		cursorY = 20;
		lineHeight = 14;
		maxLines = (screenHeight - 12 - cursorY) / lineHeight;
		charsPerLine = (screenWidth - textMargin - 2) / 6; //characters per line
		arrowBottomY = cursorY + lineHeight * maxLines;
		arrowTopY = cursorY - 8;

		// Wrapping must come before the '#' replacement below, since wrapText looks for '#' to
		// force a break.
		wrapText(startText, startLines, charsPerLine);
		wrapText(helpText, helpLines, charsPerLine);
		wrapText(pageTexts[0], introLines,charsPerLine);
		wrapText(pageTexts[1], hallLines,charsPerLine);
		wrapText(pageTexts[2], aboutLines,charsPerLine);
		startText = startText.replace('#', ' ');
		
		helpText = helpText.replace('#', ' ');
		
		// Clears the '#' marks from all three page texts, including those never drawn through a
		// wrapped Vector.
		for (int i = 0; i < pageTexts.length; i++) {
			pageTexts[i] = pageTexts[i].replace('#', ' ');
		}
	}
	

	/**
	 * Parses the saved high score record and the unlocked level.
	 * @param input
	 */

	void parseScores(String input) {

		 // Each field lies between two separator characters found with indexOf, in the order
		 // written by handleSelect.
		 try {
		 scoreNames[0] = input.substring(0, input.indexOf('@'));
		 highScores[0] = Integer.parseInt(input.substring(input.indexOf('@') +1, input.indexOf('/')));

		 scoreNames[1] = input.substring( input.indexOf('/') + 1, input.indexOf('*'));
		 highScores[1] = Integer.parseInt(input.substring( input.indexOf('*') + 1, input.indexOf('~')));

		 scoreNames[2] = input.substring( input.indexOf('~') + 1, input.indexOf('^'));
		 highScores[2] = Integer.parseInt(input.substring( input.indexOf('^') + 1, input.indexOf('(')));

		 scoreNames[3] = input.substring( input.indexOf('(') + 1, input.indexOf(')'));
		 highScores[3] = Integer.parseInt(input.substring( input.indexOf(')') + 1, input.indexOf('!')));

		 scoreNames[4] = input.substring( input.indexOf('!') + 1, input.indexOf('#'));
		 highScores[4] = Integer.parseInt(input.substring( input.indexOf('#') + 1, input.indexOf('%')));
		 scoreNames[5] = input.substring( input.indexOf('%') + 1, input.indexOf('&'));
		 highScores[5] = Integer.parseInt(input.substring( input.indexOf('&') + 1, input.indexOf('_')));
		 // Everything after '_' to the end of the record is the unlocked level.
		 maxLevelUnlocked = Integer.parseInt(input.substring( input.indexOf('_') + 1, input.length()));
		 System.out.println("Level Gate "+maxLevelUnlocked);
		
		 } catch (Exception Err) {
			 // On a malformed record, fields parsed before the failure keep their new values and
			 // the rest keep their old ones.
			 System.out.println("Exception in Game Settings "+Err);
		}

	}
	

}
