/*
 * Stand-in for the game's score server, which is not part of this project (JDK only). It keeps
 * what is sent in memory and answers the top ten, highest first, one "name score" a line:
 *   GET /scores                       the top ten
 *   GET /scores?name=NAME&score=N     adds NAME with N, then the top ten
 * Start it on loopback with: java stubs/scoreserver/ScoreServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScoreServer {

	record Entry(String name, int score) {
	}

	public static HttpServer start(int port) throws IOException {
		List<Entry> entries = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/scores", exchange -> {
			String name = null, score = null, query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8);
				if (pair.startsWith("name="))
					name = value;
				else if (pair.startsWith("score="))
					score = value;
			}
			StringBuilder answer = new StringBuilder();
			synchronized (entries) {
				if (name != null && score != null)
					entries.add(new Entry(name, Integer.parseInt(score)));
				entries.sort(Comparator.comparingInt(Entry::score).reversed());
				for (Entry entry : entries.subList(0, Math.min(10, entries.size())))
					answer.append(entry.name()).append(' ').append(entry.score()).append('\n');
			}
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream output = exchange.getResponseBody()) {
				output.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Score server on http://localhost:" + args[0] + "/scores");
	}
}
