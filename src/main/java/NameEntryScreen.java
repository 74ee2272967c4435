/*
 * Asks for a name of up to ten characters once a game is over. Its OK command either hands off to
 * the score screen, which reads the name from this box itself, or files the name into MenuCanvas's
 * table and returns to the main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Text box for the player's name after a game. OK sends the name and score to the score server
 * (when MenuCanvas.submitHighScore is set), or puts them into the Top Score table.
 */
final class NameEntryScreen extends TextBox implements CommandListener {

	WuKangMonk_N40 midlet;

	NameEntryScreen(WuKangMonk_N40 midlet) {
		super("Your name", "", 10, TextField.ANY);
		this.midlet = midlet;
		addCommand(new Command("OK", Command.OK, 1));
		setCommandListener(this);
	}

	/**
	 * commandAction
	 * OK: submit the score, or sort the name into the table, highest score first
	 */
	public void commandAction(Command command, Displayable displayable) {
		MenuCanvas menu = midlet.menuCanvas;
		// destIndex 0 makes ScoreScreen send this name together with the game's score.
		if (menu.submitHighScore) {
			WuKangMonk_N40.gameState = 12;
			midlet.scoreScreen.destIndex = 0;
			midlet.display.setCurrent(midlet.scoreScreen);
			return;
		}
		// Slot 5 holds the latest score. Inserted last, it goes above the scores it ties with.
		menu.scoreNames[5] = getString();
		// Insertion sort over every slot. Earlier slots move only past strictly lower scores, so
		// ties keep their order. For example, 500, 300, 300, 0, 0 with 300 in slot 5 ends as 500,
		// the new 300, 300, 300, 0, 0.
		for (int i = 1; i < menu.highScores.length; i++) {
			for (int j = i; j > 0 && (menu.highScores[j] > menu.highScores[j - 1]
					|| (i == 5 && menu.highScores[j] == menu.highScores[j - 1])); j--) {
				int score = menu.highScores[j];
				menu.highScores[j] = menu.highScores[j - 1];
				menu.highScores[j - 1] = score;
				String name = menu.scoreNames[j];
				menu.scoreNames[j] = menu.scoreNames[j - 1];
				menu.scoreNames[j - 1] = name;
			}
		}
		WuKangMonk_N40.gameState = 2;
		midlet.display.setCurrent(menu);
	}
}
