/*
 * Shows the score server's reply. Each time the canvas is shown, a new thread fetches it over HTTP
 * while paint keeps drawing message, first "Connecting..." and then the reply or the error text.
 * run reads destIndex when it starts, so destIndex must be set before the canvas is shown. The
 * soft keys return to the main menu.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas of the score server's top ten, at the URL in the Score-URL property.
 * destIndex 1 only asks for the list; destIndex 0 sends the player's name and score first.
 */
final class ScoreScreen extends FullCanvas implements Runnable {

	WuKangMonk_N40 midlet;
	int destIndex;
	String message = "";

	ScoreScreen(WuKangMonk_N40 midlet) {
		this.midlet = midlet;
	}

	/**
	 * showNotify
	 * Connect to the score server in a thread of its own
	 */
	protected void showNotify() {
		message = "Connecting...";
		// The fetch runs off the event thread, so the blocking HTTP call does not hold up painting
		// or keys.
		new Thread(this).start();
	}

	/**
	 * run
	 * Keep the server's answer, one "name score" a line, or the connection's error
	 */
	public void run() {
		HttpConnection connection = null;
		try {
			String url = midlet.getAppProperty("Score-URL");
			// The name is escaped by encode and the score is the finished game's GameCanvas.score,
			// for example ?name=ACE&score=30.
			if (destIndex == 0)
				url += "?name=" + encode(midlet.nameEntryScreen.getString()) + "&score="
						+ midlet.gameCanvas.score;
			connection = (HttpConnection) Connector.open(url);
			// Any status other than 200 becomes an IOException, so the catch below shows its
			// message, "HTTP" followed by the code.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode());
			InputStream input = connection.openInputStream();
			StringBuffer buffer = new StringBuffer();
			int inputByte;
			// Each byte becomes one char, so the reply is read as single-byte text.
			while ((inputByte = input.read()) > -1)
				buffer.append((char) inputByte);
			input.close();
			message = buffer.toString();
		} catch (Exception ex) {
			// Some exceptions carry no message; toString then shows at least the class name.
			message = ex.getMessage() == null ? ex.toString() : ex.getMessage();
		}
		// This runs whether the fetch worked or failed, so the connection is closed either way.
		try {
			if (connection != null)
				connection.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		repaint();
	}

	/**
	 * encode
	 * Escape all but letters and digits for a query parameter
	 */
	static String encode(String text) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Example: a space, 0x20, becomes 0x120, which is hex "120", cut to "20" and written
			// as "%20". The 0x100 bit keeps a leading zero for values under 0x10.
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				buffer.append(c);
			else
				buffer.append('%').append(Integer.toHexString(0x100 | (c & 0xFF)).substring(1));
		}
		return buffer.toString();
	}

	/**
	 * paint
	 * The list or the message, a line at a time
	 */
	public void paint(Graphics graphics) {
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		graphics.setColor(0xFFFFFF);
		graphics.setFont(midlet.hallTitleFont);
		graphics.drawString("Hall of Fame", getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
		graphics.setFont(midlet.bodyFont);
		int y = 20;
		// Each '\n' ends a row, and the next row is drawn 14 pixels lower. A trailing '\n' adds no
		// empty row, because start then equals the length, so "ACE 30\n" draws one row.
		for (int start = 0, end; start < message.length(); start = end + 1, y += 14) {
			end = message.indexOf('\n', start);
			if (end < 0)
				end = message.length();
			graphics.drawSubstring(message, start, end - start, 5, y, Graphics.TOP | Graphics.LEFT);
		}
		graphics.drawString("Back", getWidth() - 2, getHeight() - 12, Graphics.TOP | Graphics.RIGHT);
	}

	/**
	 * keyPressed
	 * Either soft key returns to the main menu
	 */
	protected void keyPressed(int keyCode) {
		if (keyCode == KEY_SOFTKEY1 || keyCode == KEY_SOFTKEY2) {
			WuKangMonk_N40.gameState = 2;
			midlet.display.setCurrent(midlet.menuCanvas);
		}
	}
}
