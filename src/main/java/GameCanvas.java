/*
 * Runs the play itself: tickFrame walks the enemy left and costs a life when it arrives, and
 * keyPressed turns FIRE into a strike and a soft key into a pause. Both are synchronized, so a
 * tick and a key never change enemyX, lives or strikes at the same time. The fields outlive a
 * pause, so showing this canvas again continues the same game; only prepareLevel and resetGame
 * start afresh. Every way out hands the display to the menu canvas with a new gameState.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas of the game: the monk stands at the left and strikes the enemies that walk
 * toward him from the right edge. Ten strikes complete a level; an enemy that reaches him costs
 * one of three lives.
 */
final class GameCanvas extends FullCanvas {

	static final int MONK_X = 24; // the monk's front
	static final int REACH = 30; // how far ahead of him a strike lands
	static final int SIZE = 12; // the figures' width

	WuKangMonk_N40 midlet;
	int level = 1;
	int score;
	int levelMode;
	int enemyX;
	int strikes;
	int lives;

	GameCanvas(WuKangMonk_N40 midlet) {
		this.midlet = midlet;
		prepareLevel();
	}

	/**
	 * prepareLevel
	 * Start the level afresh: the enemy at the right edge, no strikes, three lives
	 */
	void prepareLevel() {
		// getWidth() is the full-screen width, so the enemy starts with its right side on the
		// right edge.
		enemyX = getWidth() - SIZE;
		strikes = 0;
		lives = 3;
	}

	/**
	 * resetGame
	 * Start a new game at level 1
	 */
	void resetGame() {
		level = 1;
		score = 0;
		levelMode = 0;
		prepareLevel();
		midlet.menuCanvas.gameOverFlag = 0;
		midlet.menuCanvas.continueAvailable = 0;
	}

	/**
	 * tickFrame
	 * Move the enemy one frame; reaching the monk costs a life
	 */
	synchronized void tickFrame() {
		// The step grows with level and levelMode: level 1 with levelMode 0 moves 2 pixels a
		// frame, and level 3 moves 4.
		enemyX -= 1 + level + levelMode;
		if (enemyX <= MONK_X) {
			enemyX = getWidth() - SIZE;
			// The third arrival takes lives from 1 to 0 and ends the game; the enemy has already
			// been sent back to the edge.
			if (--lives == 0)
				endGame();
		}
		repaint();
	}

	/**
	 * keyPressed
	 * FIRE strikes an enemy within reach; either soft key pauses
	 */
	protected synchronized void keyPressed(int keyCode) {
		if (keyCode == KEY_SOFTKEY1 || keyCode == KEY_SOFTKEY2) {
			midlet.menuCanvas.continueAvailable = 1;
			midlet.menuCanvas.menuIndex = 0;
			WuKangMonk_N40.gameState = 15;
			midlet.display.setCurrent(midlet.menuCanvas);
		} else if (getGameAction(keyCode) == FIRE && enemyX - MONK_X <= REACH) {
			// A level-1 strike scores 10 and a level-2 strike scores 20, so ten level-1 strikes
			// and one level-2 strike make 120.
			score += 10 * level;
			enemyX = getWidth() - SIZE;
			if (++strikes == 10) {
				// Ten strikes on level 3 end the game instead of opening a fourth level.
				if (level == 3) {
					endGame();
				} else {
					level++;
					if (level > midlet.menuCanvas.maxLevelUnlocked)
						midlet.menuCanvas.maxLevelUnlocked = level;
					prepareLevel();
				}
			}
		}
		repaint();
	}

	/**
	 * endGame
	 * Show the menu canvas's ending screen
	 */
	private void endGame() {
		WuKangMonk_N40.gameState = 10;
		midlet.display.setCurrent(midlet.menuCanvas);
	}

	/**
	 * paint
	 * The monk, the enemy, his reach, and the level, score and lives
	 */
	public void paint(Graphics graphics) {
		int ground = getHeight() - 30;
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		graphics.setFont(midlet.bodyFont);
		graphics.setColor(0xFFCC00);
		graphics.drawString("Level " + level + "  Score " + score + "  Lives " + lives, 2, 2,
				Graphics.TOP | Graphics.LEFT);
		graphics.fillRect(MONK_X - SIZE, ground - 24, SIZE, 24);
		graphics.setColor(0x808080);
		graphics.drawLine(0, ground, getWidth(), ground);
		graphics.drawLine(MONK_X + REACH, ground, MONK_X + REACH, ground + 4);
		graphics.setColor(0xFF0000);
		graphics.fillRect(enemyX, ground - 20, SIZE, 20);
	}
}
