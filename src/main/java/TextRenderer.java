/*
 * Draws rows cut from one string by a vector of end offsets, and vertical menus, onto the caller's
 * Graphics. The scroll state sits in static fields, so one rise animation is shared by every
 * caller. resetScroll marks it, and the next drawScrollText starts the rows a row height low and
 * lifts them frame by frame. The returned codes tell the caller whether more rows lie above or
 * below.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the wrapped text pages and the menus of MenuCanvas. A page's rows are cut from its text
 * at the end offsets that MenuCanvas.wrapText stores.
 */
final class TextRenderer {

	// Set by MenuCanvas.scrollBy to the first row shown.
	static int currentOffset;
	static int targetOffset;
	// Set when the rows must rise into place again.
	static boolean scrollChanged;
	static int rise; // pixels the rows are still below their place

	/**
	 * resetScroll
	 * Restart the scroll: the rows rise into place again
	 */
	static void resetScroll() {
		scrollChanged = true;
	}

	/**
	 * drawScrollText
	 * Draw the rows offset to offset + maxLines - 1, rising into place after a reset or a change
	 * @return 1 when all rows fit, else 2 at the first row, 8 when the last row is shown, or 0
	 */
	static byte drawScrollText(Graphics graphics, Vector lines, String text, int lineHeight,
			int x, int y, int offset, int maxLines) {
		if (scrollChanged) {
			scrollChanged = false;
			// With lineHeight 14, rise goes 14, 10, 6, 2 and then -2, which is drawn as 0: four
			// frames below their place, then still.
			rise = lineHeight;
		} else if (rise > 0) {
			rise -= lineHeight / 4 + 1;
		}
		return drawRows(graphics, lines, text, lineHeight, x, y, offset, maxLines, rise > 0 ? rise : 0);
	}

	/**
	 * drawParagraphs
	 * Draw the rows offset to offset + maxLines - 1 in place, with drawScrollText's codes
	 */
	static byte drawParagraphs(Graphics graphics, Vector lines, String text, int lineHeight,
			int x, int y, int offset, int maxLines) {
		return drawRows(graphics, lines, text, lineHeight, x, y, offset, maxLines, 0);
	}

	private static byte drawRows(Graphics graphics, Vector lines, String text, int lineHeight,
			int x, int y, int offset, int maxLines, int shift) {
		// clipRect intersects with the current clip, so rows outside the band of maxLines rows
		// from y are hidden. Later drawing on this Graphics stays inside the band until the caller
		// sets the clip again.
		graphics.clipRect(0, y, graphics.getClipX() + graphics.getClipWidth(), maxLines * lineHeight);
		int start = 0;
		// Rows before offset are walked only to find where the first shown row starts. Row i runs
		// from the previous end to its own, so the ends 3, 6, 8 cut "ab cd ef" into "ab ", "cd "
		// and "ef".
		for (int i = 0; i < lines.size() && i < offset + maxLines; i++) {
			int end = ((Integer) lines.elementAt(i)).intValue();
			if (i >= offset)
				graphics.drawSubstring(text, start, end - start, x,
						y + shift + (i - offset) * lineHeight, Graphics.TOP | Graphics.LEFT);
			start = end;
		}
		// With 5 rows: maxLines 5 gives 1; maxLines 2 gives 2 at offset 0, 0 at offset 2, and 8 at
		// offset 3, because 3 + 2 reaches 5.
		if (lines.size() <= maxLines)
			return 1;
		if (offset <= 0)
			return 2;
		return (byte) (offset + maxLines >= lines.size() ? 8 : 0);
	}

	/**
	 * drawMenu
	 * Draw one item a font row from y, the selected one dark on a white bar, the cursor beside it
	 */
	static void drawMenu(Graphics graphics, String[] items, int x, int y, int selected, Image cursor) {
		int color = graphics.getColor();
		int rowHeight = graphics.getFont().getHeight();
		graphics.setColor(0xFFFFFF);
		// The bar starts 2 pixels left of the text, is 4 pixels wider than it, and is one font row
		// high.
		graphics.fillRect(x - 2, y + selected * rowHeight, graphics.getFont().stringWidth(items[selected]) + 4, rowHeight);
		for (int i = 0; i < items.length; i++) {
			graphics.setColor(i == selected ? 0x000000 : color);
			graphics.drawString(items[i], x, y + i * rowHeight, Graphics.TOP | Graphics.LEFT);
		}
		if (cursor != null)
			graphics.drawImage(cursor, x - 4, y + selected * rowHeight, Graphics.TOP | Graphics.RIGHT);
		graphics.setColor(color);
	}
}
