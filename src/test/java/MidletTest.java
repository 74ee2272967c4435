/*
 * Base of the tests: boots the MIDlet inside MicroEmulator's headless runner in this JVM and keeps
 * references to its canvases and to a Graphics the size of the screen. Most tests stop the frame
 * clock, so frames come only from frame() and tickFrame calls, and keys go straight to the menu
 * canvas's keyPressed. Waits poll for up to ten seconds, because display changes take effect on
 * the event thread.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Starts the MIDlet in-process as MicroEmulator runs it, and drives it with keys and frames. */
abstract class MidletTest {

	/**
	 * Canvas key codes of the emulated device; the two soft keys equal FullCanvas's KEY_SOFTKEY1
	 * and KEY_SOFTKEY2.
	 */
	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	WuKangMonk_N40 midlet;
	MenuCanvas menu;
	GameCanvas game;
	Graphics graphics;

	/** Starts the MIDlet, with Score-URL when one is given; the frame clock is stopped unless kept. */
	void start(String scoreUrl, boolean keepClock) throws Exception {
		// The system class loader loads the MIDlet alongside the test's own classes, so the cast
		// in attach works. The memory record store keeps saved records out of the file system.
		String[] args = {"--rms", "memory", "--appclassloader", "system", "WuKangMonk_N40"};
		if (scoreUrl != null) {
			File jad = File.createTempFile("game", ".jad");
			jad.deleteOnExit();
			// getAppProperty reads Score-URL from this JAD.
			Files.writeString(jad.toPath(), "Score-URL: " + scoreUrl + "\n");
			args = new String[] {args[0], args[1], args[2], args[3], args[4], "--propertiesjad", jad.getPath()};
		}
		Headless.main(args);
		attach(keepClock);
	}

	/** Starts the MIDlet again in the same emulator, as after Exit. */
	void restart() {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		attach(false);
	}

	private void attach(boolean keepClock) {
		WuKangMonk_N40 old = midlet;
		// The new MIDlet must differ from the one already held, so restart does not pick up the
		// old instance. It must also show the menu canvas, which startApp does last.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof WuKangMonk_N40 started && started != old
				&& started.menuCanvas != null && started.display.getCurrent() == started.menuCanvas);
		midlet = (WuKangMonk_N40) MIDletBridge.getCurrentMIDlet();
		menu = midlet.menuCanvas;
		game = midlet.gameCanvas;
		graphics = Image.createImage(midlet.displayWidth, midlet.displayHeight).getGraphics();
		// With the clock cancelled, no paint or tick happens behind a test's back.
		if (!keepClock)
			midlet.frameClock.cancel();
	}

	@After
	public void stopClock() {
		midlet.destroyApp(true);
	}

	static void waitFor(BooleanSupplier condition) {
		// Polls every 10 ms; if the condition is still false after 10 s, the test fails.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			LockSupport.parkNanos(10_000_000);
		}
	}

	/** Waits until the display shows the given screen: setCurrent takes effect on the event thread. */
	void waitShown(Displayable screen) {
		waitFor(() -> midlet.display.getCurrent() == screen);
	}

	/** Runs a step on the event thread, as the frame clock and the keys do, and waits for it. */
	void onEventThread(Runnable step) {
		FutureTask<Object> task = new FutureTask<>(step, null);
		midlet.display.callSerially(task);
		try {
			// get rethrows whatever the step threw and times out after 10 s; either case fails the
			// test.
			task.get(10, TimeUnit.SECONDS);
		} catch (Exception ex) {
			throw new AssertionError(ex);
		}
	}

	void press(int... keys) {
		// Keys go to the menu canvas on the test thread, without the event queue.
		for (int key : keys)
			menu.keyPressed(key);
	}

	/** Paints one frame of the menu canvas. */
	void frame() {
		menu.paint(graphics);
	}

	/** Paints the loading screen full and the intro, then FIRE opens the main menu. */
	void toMainMenu() {
		while (WuKangMonk_N40.gameState == 0)
			frame();
		press(FIRE);
	}

	/** Start2play and FIRE on the level choice. */
	void play() {
		toMainMenu();
		press(FIRE, FIRE);
	}

	/** Lets the enemy walk within reach, then FIRE. */
	void strike() {
		// Runs as one event-thread step that ends with the enemy within REACH, so the FIRE always
		// strikes.
		onEventThread(() -> {
			while (game.enemyX - GameCanvas.MONK_X > GameCanvas.REACH)
				game.tickFrame();
			game.keyPressed(FIRE);
		});
	}
}
