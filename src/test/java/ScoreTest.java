/*
 * Checks the end of a game: the ending screen's prompt, the name box, the local Top Score table,
 * and ScoreScreen's exchange with a real HTTP server on loopback. Each test plays a game through
 * the menu to its end, with the frame clock stopped, then answers the prompt with FIRE or the
 * right soft key.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** The score prompt, name entry, the Top Score table, and the score server's top ten. */
public class ScoreTest extends MidletTest {

	HttpServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	String startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from the server's
		// address.
		server = ScoreServer.start(0);
		return "http://localhost:" + server.getAddress().getPort() + "/scores";
	}

	/** Plays a game of the given strikes to its end, then FIRE on the ending screen. */
	void gameOver(int strikes) {
		play();
		for (int i = 0; i < strikes; i++)
			strike();
		onEventThread(() -> {
			// Ticks until the enemy has taken all three lives and endGame has moved the state off
			// 20.
			while (WuKangMonk_N40.gameState == 20)
				game.tickFrame();
		});
		waitShown(menu);
		frame();
		// FIRE on the ending screen must lead to the prompt, state 13.
		press(FIRE);
		assertEquals(13, WuKangMonk_N40.gameState);
	}

	void enterName(String name) {
		waitShown(midlet.nameEntryScreen);
		midlet.nameEntryScreen.setString(name);
		midlet.nameEntryScreen.commandAction(null, midlet.nameEntryScreen);
	}

	@Test
	public void noWithQualifyingScoreEntersNameIntoTableInOrderAboveTies() throws Exception {
		start(null, false);
		gameOver(0);
		press(RIGHT_SOFT);
		enterName("NEW");
		assertEquals(2, WuKangMonk_N40.gameState);
		waitShown(menu);
		// A score of 0 goes above the zeros already in the table and below 1000 and 100.
		assertArrayEquals(new String[] {"B", "A", "NEW", "C", "D"}, Arrays.copyOf(menu.scoreNames, 5));
		assertArrayEquals(new int[] {1000, 100, 0, 0, 0}, Arrays.copyOf(menu.highScores, 5));
	}

	@Test
	public void noWithScoreBelowAllListedReturnsToMainMenu() throws Exception {
		start(null, false);
		menu.highScores = new int[] {500, 400, 300, 200, 100, 0};
		gameOver(0);
		press(RIGHT_SOFT);
		assertEquals(2, WuKangMonk_N40.gameState);
		// A score below all five listed is not entered: no name box opens, and play goes straight
		// back to state 2.
		assertEquals(100, menu.highScores[4]);
	}

	@Test
	public void yesSendsNameAndScoreToServerAndListsIt() throws Exception {
		start(startServer(), false);
		gameOver(3);
		press(FIRE);
		enterName("ACE");
		assertEquals(12, WuKangMonk_N40.gameState);
		waitShown(midlet.scoreScreen);
		// Three level-1 strikes score 30; the server answers its whole list, which here holds only
		// this entry.
		waitFor(() -> midlet.scoreScreen.message.equals("ACE 30\n"));
	}

	@Test
	public void hallOfFameContinueListsServersTopTen() throws Exception {
		String url = startServer();
		// Seeds the server before the MIDlet starts, so the list it reads has a known entry.
		new URL(url + "?name=KIM&score=70").openStream().close();
		start(url, false);
		toMainMenu();
		// UP three times from the first item reaches index 5; FIRE and then LEFT_SOFT must choose
		// the list-only fetch, destIndex 1.
		press(UP, UP, UP, FIRE, LEFT_SOFT);
		assertEquals(1, midlet.scoreScreen.destIndex);
		waitShown(midlet.scoreScreen);
		waitFor(() -> midlet.scoreScreen.message.equals("KIM 70\n"));
	}

	@Test
	public void withoutServerErrorShowsAndSoftKeyReturnsToMainMenu() throws Exception {
		// Opening and closing a socket leaves a port with nothing listening, so the game's
		// connection is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		start("http://localhost:" + closed.getLocalPort() + "/scores", false);
		toMainMenu();
		press(UP, UP, UP, FIRE, FIRE);
		waitShown(midlet.scoreScreen);
		waitFor(() -> midlet.scoreScreen.message.contains("refused"));
		midlet.scoreScreen.keyPressed(RIGHT_SOFT);
		assertEquals(2, WuKangMonk_N40.gameState);
		waitShown(menu);
	}
}
