// Stand-in for the online leaderboard server (outside code that cannot be had), keeping scores in memory.
// Protocol: GET <url> answers the top ten, highest first, one "name<TAB>score\n" a line; GET <url>?name=<url-encoded name>&score=<n> stores the score and answers the same list.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A stand-in for the online leaderboard server: keeps the submitted scores in memory (lost when
 * it stops) and answers the top ten. Listens on 127.0.0.1 only, any path.
 * Run from the project root: java stubs/leaderboard/LeaderboardServer.java <port>
 */
public class LeaderboardServer {
    record Entry(String name, int score) {}

    static final List<Entry> entries = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8642");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LeaderboardServer::handle);
        server.start();
        System.out.println("Leaderboard stand-in on http://127.0.0.1:" + port + "/scores");
    }

    static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String name = null;
        String score = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                if (key.equals("name")) name = value;
                if (key.equals("score")) score = value;
            }
        }
        StringBuilder body = new StringBuilder();
        synchronized (entries) {
            if (name != null || score != null) {
                try {
                    // Tabs and line breaks would break the row format, so they become spaces.
                    String clean = name.replaceAll("[\\t\\r\\n]", " ").trim();
                    if (clean.isEmpty()) throw new IllegalArgumentException();
                    entries.add(new Entry(clean, Integer.parseInt(score.trim())));
                    entries.sort(Comparator.comparingInt(Entry::score).reversed());
                    if (entries.size() > 10) entries.subList(10, entries.size()).clear();
                } catch (RuntimeException e) {
                    code = 400;
                }
            }
            if (code == 200) {
                for (Entry e : entries) body.append(e.name()).append('\t').append(e.score()).append('\n');
            } else {
                body.append("need name and a whole-number score\n");
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
