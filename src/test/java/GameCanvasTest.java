/*
 * Checks the game canvas through the menu, with the frame clock stopped so that every tick and key
 * is driven by hand on the event thread. Each test starts a fresh MIDlet already on level 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** Play from the level choice through strikes, levels, pause and game over. */
public class GameCanvasTest extends MidletTest {

	@Before
	public void startLevel1() throws Exception {
		start(null, false);
		play();
	}

	@Test
	public void fireOnLevel1StartsPlayWithScore0() {
		assertEquals(20, WuKangMonk_N40.gameState);
		waitShown(game);
		assertEquals(1, game.level);
		assertEquals(0, game.score);
	}

	@Test
	public void strikeScoresOnlyWithinReach() {
		// At the start the enemy stands at the right edge, beyond REACH, so this FIRE must not
		// score.
		onEventThread(() -> game.keyPressed(FIRE));
		assertEquals(0, game.score);
		strike();
		assertEquals(10, game.score);
	}

	@Test
	public void tenStrikesMoveToNextLevelAndUnlockIt() {
		for (int i = 0; i < 10; i++)
			strike();
		assertEquals(2, game.level);
		assertEquals(2, menu.maxLevelUnlocked);
		assertEquals(0, game.strikes);
		strike();
		// Ten level-1 strikes give 100, then one level-2 strike adds 20.
		assertEquals(120, game.score);
	}

	@Test
	public void threeEnemiesReachingTheMonkEndTheGame() {
		onEventThread(() -> {
			// Leaves one life, so the game is still in play with state 20.
			while (game.lives > 1)
				game.tickFrame();
		});
		assertEquals(20, WuKangMonk_N40.gameState);
		onEventThread(() -> {
			while (game.lives > 0)
				game.tickFrame();
		});
		assertEquals(10, WuKangMonk_N40.gameState);
		waitShown(menu);
	}

	@Test
	public void softKeyPausesAndContinueReturnsToSameGame() {
		strike();
		onEventThread(game::tickFrame);
		// This is taken after a tick, so the later check proves that continuing did not send the
		// enemy back to the edge.
		int enemyX = game.enemyX;
		onEventThread(() -> game.keyPressed(RIGHT_SOFT));
		assertEquals(15, WuKangMonk_N40.gameState);
		waitShown(menu);
		press(FIRE);
		assertEquals(20, WuKangMonk_N40.gameState);
		waitShown(game);
		assertEquals(10, game.score);
		assertEquals(enemyX, game.enemyX);
	}

	@Test
	public void newGameStartsOverAtLevel1() {
		for (int i = 0; i < 10; i++)
			strike();
		onEventThread(() -> game.keyPressed(LEFT_SOFT));
		// DOWN then FIRE on the pause menu is expected to start a new game.
		press(DOWN, FIRE);
		waitShown(game);
		assertEquals(1, game.level);
		assertEquals(0, game.score);
		assertEquals(0, menu.continueAvailable);
	}
}
