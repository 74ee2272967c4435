/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: only what the game
 * calls, drawn through MIDP 2.0's Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * DirectGraphics
 * Mirrored images and triangles with an ARGB colour
 */
public class DirectGraphics {

	public static final int FLIP_HORIZONTAL = 0x2000;

	private final Graphics graphics;

	DirectGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	/**
	 * drawImage
	 * Draw an image, mirrored when manipulation is FLIP_HORIZONTAL
	 */
	public void drawImage(Image image, int x, int y, int anchor, int manipulation) {
		// Only FLIP_HORIZONTAL by itself mirrors; any other value, such as Nokia's rotations or
		// vertical flip, draws the image unchanged here.
		graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
				manipulation == FLIP_HORIZONTAL ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, anchor);
	}

	/**
	 * fillTriangle
	 * Fill a triangle in argbColor, leaving the current colour as it was
	 */
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
		int color = graphics.getColor();
		graphics.setColor(argbColor);
		graphics.fillTriangle(x1, y1, x2, y2, x3, y3);
		graphics.setColor(color);
	}
}
