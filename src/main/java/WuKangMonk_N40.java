/*
 * Entry point and hub: startApp builds every screen once and shows the menu canvas, and each
 * screen reaches the others and the fonts through this object. Screens hand control around by
 * writing the static gameState and calling display.setCurrent. menuCreated starts a Timer whose
 * tasks post frames to the event thread, where they tick whichever canvas is current; destroyApp
 * stops it.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: builds the canvases and screens, reads the saved record, runs the frame clock and
 * plays the sounds. gameState is shared by all screens.
 */
public class WuKangMonk_N40 extends MIDlet {

	static int gameState;
	Display display;
	MenuCanvas menuCanvas;
	GameCanvas gameCanvas;
	ScoreScreen scoreScreen;
	NameEntryScreen nameEntryScreen;
	int displayWidth;
	int displayHeight;
	int displayMode;
	Font bodyFont;
	Font titleFont;
	Font hallTitleFont;
	Image splashImage;
	Image splashBackground;
	Timer frameClock;

	/**
	 * startApp
	 * Build everything once, read the saved record and show the menu canvas
	 */
	public void startApp() {
		// startApp runs again after a pause, so this keeps the running game and all its screens as
		// they are.
		if (display != null)
			return;
		gameState = 0;
		display = Display.getDisplay(this);
		bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		hallTitleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		// The full-screen size is known from the game canvas before MenuCanvas reads it.
		gameCanvas = new GameCanvas(this);
		displayWidth = gameCanvas.getWidth();
		displayHeight = gameCanvas.getHeight();
		scoreScreen = new ScoreScreen(this);
		nameEntryScreen = new NameEntryScreen(this);
		menuCanvas = new MenuCanvas(this);
		String record = SettingsStore.load();
		// load gives null on a first run or after a failure, and parseScores is then skipped.
		if (record != null)
			menuCanvas.parseScores(record);
		display.setCurrent(menuCanvas);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		if (frameClock != null)
			frameClock.cancel();
	}

	/**
	 * menuCreated
	 * Start the frame clock: ten frames a second for the canvas that is shown
	 */
	void menuCreated() {
		final Runnable tick = new Runnable() {
			public void run() {
				Displayable current = display.getCurrent();
				// While ScoreScreen or the name box is shown, neither canvas ticks, and the game's
				// enemy stays where it was.
				if (current == gameCanvas)
					gameCanvas.tickFrame();
				else if (current != null && current == menuCanvas)
					menuCanvas.tickFrame();
			}
		};
		frameClock = new Timer();
		// The first frame comes after 100 ms and then one every 100 ms.
		frameClock.schedule(new TimerTask() {
			public void run() {
				// Frames tick on the event thread: MicroEmulator's repaint() from another thread
				// races with its painting and can throw, which would stop this clock.
				display.callSerially(tick);
			}
		}, 100, 100);
	}

	/**
	 * playSound
	 * Play a short tone for the given sound while sound is on
	 */
	void playSound(int sound) {
		if (menuCanvas.soundEnabled) {
			try {
				// playTone takes a note number, a duration in ms and a volume from 0 to 100. Sound
				// 0 plays note 72 and sound 1 plays note 76, each for 120 ms.
				Manager.playTone(72 + sound * 4, 120, 80);
			} catch (Exception ex) {
				// No sound device: the game goes on silently.
			}
		}
	}

	/**
	 * exitGame
	 * Close the game
	 */
	void exitGame() {
		// destroyApp cancels the frame clock first, so no tick runs after the MIDlet is destroyed.
		destroyApp(true);
		notifyDestroyed();
	}
}
