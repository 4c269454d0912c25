import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's online score server, on 127.0.0.1 only (port 8765, or the first
 * argument). SubmitScore.asp stores a name and score; ShowScore.asp answers the stored scores of
 * that game and series, highest first, at most top of them, as name~~score~~name~~score~~. Scores
 * are kept in memory and the server starts empty. Run it with: java stubs/score/ScoreServer.java
 */
public class ScoreServer {

    static final Map<String, List<String[]>> scores = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wapsite/SubmitScore.asp", ScoreServer::submit);
        server.createContext("/wapsite/ShowScore.asp", ScoreServer::show);
        server.start();
        System.out.println("score server on http://127.0.0.1:" + port);
    }

    static Map<String, String> query(HttpExchange ex) throws Exception {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    static void submit(HttpExchange ex) {
        try {
            Map<String, String> q = query(ex);
            String score = String.valueOf(Integer.parseInt(q.get("score")));
            synchronized (scores) {
                scores.computeIfAbsent(q.get("game") + "/" + q.get("series"), k -> new ArrayList<>())
                        .add(new String[] {q.get("name"), score});
            }
            answer(ex, 200, "OK");
        } catch (Exception e) {
            answer(ex, 400, "bad request");
        }
    }

    static void show(HttpExchange ex) {
        try {
            Map<String, String> q = query(ex);
            int top = Integer.parseInt(q.get("top"));
            List<String[]> list;
            synchronized (scores) {
                list = new ArrayList<>(scores.getOrDefault(q.get("game") + "/" + q.get("series"), new ArrayList<>()));
            }
            list.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < list.size() && i < top; i++) {
                body.append(list.get(i)[0]).append("~~").append(list.get(i)[1]).append("~~");
            }
            answer(ex, 200, body.toString());
        } catch (Exception e) {
            answer(ex, 400, "bad request");
        }
    }

    static void answer(HttpExchange ex, int code, String body) {
        try {
            byte[] b = body.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
            OutputStream out = ex.getResponseBody();
            out.write(b);
            out.close();
        } catch (Exception e) {
            ex.close();
        }
    }
}
