/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: only what the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * FullCanvas
 * A Canvas shown full screen
 */
public abstract class FullCanvas extends Canvas {

	public static final int KEY_SOFTKEY1 = -6; // left soft key
	public static final int KEY_SOFTKEY2 = -7; // right soft key

	/**
	 * addCommand still works here, unlike Nokia's FullCanvas, whose addCommand always throws
	 * IllegalStateException.
	 */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
