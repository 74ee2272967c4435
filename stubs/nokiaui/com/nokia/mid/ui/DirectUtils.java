/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves: only what the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * DirectUtils
 * Gives the DirectGraphics of a Graphics
 */
public class DirectUtils {

	public static DirectGraphics getDirectGraphics(Graphics graphics) {
		return new DirectGraphics(graphics);
	}
}
