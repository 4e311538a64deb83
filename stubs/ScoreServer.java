// Stand-in for the Kiss Kiss score server, which is not rebuilt here: a plain local server for the two pages
// the game calls. Run it as `java stubs/ScoreServer.java PORT` and point the emulator's JVM at it with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; the proxy request's path names the page.
// It keeps the submitted scores while it runs and answers the global high score list from them.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    record Score(String game, String name, int score, String country) {}

    static final List<Score> scores = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        // scoresubmission.asp?game=..&name=..&score=..&series=..&email=..&country=..: the game reads only the response code
        server.createContext("/backend/scoresubmission.asp", exchange -> {
            Map<String, String> query = query(exchange);
            try {
                Score score = new Score(query.get("game"), query.get("name"), Integer.parseInt(query.get("score")), query.get("country"));
                synchronized (scores) {
                    scores.add(score);
                }
                reply(exchange, 200, "OK");
            } catch (NumberFormatException e) {
                reply(exchange, 400, "bad score");
            }
        });
        // globalhighscore.asp?game=..&top=N: name~~score~~name~~score~~..., best first, padded with null entries to N
        server.createContext("/backend/globalhighscore.asp", exchange -> {
            Map<String, String> query = query(exchange);
            int top = Integer.parseInt(query.getOrDefault("top", "10"));
            List<Score> best = new ArrayList<>();
            synchronized (scores) {
                for (Score score : scores) {
                    if (score.game().equals(query.get("game"))) best.add(score);
                }
            }
            best.sort((a, b) -> b.score() - a.score());
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < top; i++) {
                if (i > 0) body.append("~~");
                body.append(i < best.size() ? best.get(i).name() + "~~" + best.get(i).score() : "null~~0");
            }
            reply(exchange, 200, body.toString());
        });
        server.start();
        System.out.println("score server stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
