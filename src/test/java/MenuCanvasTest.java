/*
 * Checks the menu canvas by pressing keys and painting frames by hand on the test thread, and
 * checks TextRenderer and wrapText directly. Only the first test keeps the frame clock running, so
 * that the loading screen fills by itself.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The start, the main menu, the text pages, Sound and Exit, and the text rules they rest on. */
public class MenuCanvasTest extends MidletTest {

	@Test
	public void frameClockFillsLoadingBarThenIntroOpensMainMenu() throws Exception {
		start(null, true);
		assertEquals(0, WuKangMonk_N40.gameState);
		// The clock alone must move the state from 0 to 1 within waitFor's ten seconds.
		waitFor(() -> WuKangMonk_N40.gameState == 1);
		press(FIRE);
		assertEquals(2, WuKangMonk_N40.gameState);
	}

	@Test
	public void upAndDownWrapAroundMainMenu() throws Exception {
		start(null, false);
		toMainMenu();
		press(UP);
		// UP from the first item wraps to index 7, the last, so the main menu has eight items.
		assertEquals(7, menu.menuIndex);
		press(DOWN);
		assertEquals(0, menu.menuIndex);
	}

	@Test
	public void mainMenuArrowsBlinkAtTheBottom() throws Exception {
		start(null, false);
		toMainMenu();
		Image screen = Image.createImage(midlet.displayWidth, midlet.displayHeight);
		int[] pixel = new int[1];
		menu.animFrame = 1;
		menu.paint(screen.getGraphics());
		// Reads one pixel at x 21, 10 pixels above the bottom: it must be red on animFrame 1 and
		// black on 3.
		screen.getRGB(pixel, 0, 1, 21, midlet.displayHeight - 10, 1, 1);
		assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);
		menu.animFrame = 3;
		menu.paint(screen.getGraphics());
		screen.getRGB(pixel, 0, 1, 21, midlet.displayHeight - 10, 1, 1);
		assertEquals(0, pixel[0] & 0xFFFFFF);
	}

	@Test
	public void textPagePagesDownAndBackUp() throws Exception {
		start(null, false);
		toMainMenu();
		// The second main-menu item opens a text page with state 3; textResult is updated only
		// when a frame is painted.
		press(DOWN, FIRE);
		assertEquals(3, WuKangMonk_N40.gameState);
		frame();
		assertEquals(2, menu.textResult);
		press(DOWN);
		frame();
		// DOWN moves a whole page of maxLines rows. The page then shows the last row, code 8, and
		// a further DOWN leaves the offset unchanged.
		assertEquals(menu.maxLines, menu.scrollOffset);
		assertEquals(8, menu.textResult);
		press(DOWN);
		assertEquals(menu.maxLines, menu.scrollOffset);
		press(UP);
		frame();
		assertEquals(0, menu.scrollOffset);
		assertEquals(2, menu.textResult);
		press(FIRE);
		assertEquals(2, WuKangMonk_N40.gameState);
	}

	@Test
	public void soundTogglesItsLabel() throws Exception {
		start(null, false);
		toMainMenu();
		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals("Sound(off)", menu.mainMenuItems[3]);
		press(FIRE);
		assertEquals("Sound(on)", menu.mainMenuItems[3]);
	}

	@Test
	public void exitSavesRecordThatNewStartReadsBack() throws Exception {
		start(null, false);
		toMainMenu();
		menu.highScores[0] = 555;
		menu.scoreNames[0] = "ZED";
		game.level = 2;
		// UP wraps to the last item, Exit, whose FIRE must save the record that restart then reads
		// back.
		press(UP, FIRE);
		restart();
		assertEquals("ZED", menu.scoreNames[0]);
		assertEquals(555, menu.highScores[0]);
		assertEquals(1000, menu.highScores[1]);
		// The unlocked level read back is expected to match the game.level set above.
		assertEquals(2, menu.maxLevelUnlocked);
	}

	@Test
	public void wrapTextStoresLineEndsAndBreaksAtHash() throws Exception {
		start(null, false);
		Vector lines = new Vector();
		menu.wrapText("ab cd ef", lines, 4);
		// These are end offsets per row: "ab ", "cd ", "ef". With the hash, the first row is "ab#
		// " and every later end moves up by one.
		assertArrayEquals(new Object[] {3, 6, 8}, lines.toArray());
		lines = new Vector();
		menu.wrapText("ab# cd ef", lines, 4);
		assertArrayEquals(new Object[] {4, 7, 9}, lines.toArray());
	}

	@Test
	public void drawScrollTextCodesFollowTheRowsShown() throws Exception {
		start(null, false);
		Vector lines = new Vector();
		menu.wrapText("ab cd ef gh ij", lines, 4);
		assertEquals(5, lines.size());
		// Five rows that all fit in 5 give 1; with 2 rows a page, offset 0 gives 2, offset 2 gives
		// 0, and offset 3 shows the last row and gives 8.
		assertEquals(1, TextRenderer.drawScrollText(graphics, lines, "ab cd ef gh ij", 14, 0, 0, 0, 5));
		assertEquals(2, TextRenderer.drawScrollText(graphics, lines, "ab cd ef gh ij", 14, 0, 0, 0, 2));
		assertEquals(0, TextRenderer.drawScrollText(graphics, lines, "ab cd ef gh ij", 14, 0, 0, 2, 2));
		assertEquals(8, TextRenderer.drawScrollText(graphics, lines, "ab cd ef gh ij", 14, 0, 0, 3, 2));
	}
}
