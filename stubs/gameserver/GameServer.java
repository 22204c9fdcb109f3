// Stand-in for the game's server: keeps accounts in memory and makes puzzles; runs on this machine.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** POST body: a serialized HashMap of String params; reply: a serialized HashMap with "result". */
public class GameServer {
    final HttpServer http;
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, Object[][]> scores = new HashMap<>();

    GameServer(HttpServer http) {
        this.http = http;
    }

    public static GameServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        GameServer server = new GameServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Game server on 127.0.0.1:" + port);
    }

    @SuppressWarnings("unchecked")
    void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectInputStream in = new ObjectInputStream(ex.getRequestBody());
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "java.util.HashMap;java.util.Map$Entry;java.lang.String;!*"));
            Map<String, Object> reply = answer((Map<String, String>) in.readObject());
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(reply);
            }
        } catch (Exception e) {
            // Unreadable requests and bad puzzle sizes.
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream os = ex.getResponseBody()) {
            bytes.writeTo(os);
        }
    }

    synchronized Map<String, Object> answer(Map<String, String> p) {
        Map<String, Object> r = new HashMap<>();
        String email = p.get("email"), password = p.get("password");
        boolean matches = password != null && password.equals(passwords.get(email));
        int result;
        switch (String.valueOf(p.get("action"))) {
            case "register":
                if (passwords.containsKey(email)) {
                    result = 3;
                } else if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    result = 4;
                } else if (!valid(password)) {
                    result = 5;
                } else {
                    passwords.put(email, password);
                    scores.put(email, new Object[][] {{"novice", 0}, {"normal", 0}, {"expert", 0}});
                    r.put("score", scores.get(email));
                    result = 1;
                }
                break;
            case "login":
                result = matches ? 1 : 7;
                if (matches) r.put("score", scores.get(email));
                break;
            case "changePassword":
                String newPassword = p.get("newPassword");
                result = !matches ? 7 : !valid(newPassword) ? 5 : 1;
                if (result == 1) passwords.put(email, newPassword);
                break;
            case "resetPassword":
                result = passwords.containsKey(email) ? 1 : 6;
                if (result == 1) {
                    // Stands in for mailing the new password.
                    String fresh = UUID.randomUUID().toString().substring(0, 8);
                    passwords.put(email, fresh);
                    System.out.println("New password for " + email + ": " + fresh);
                }
                break;
            case "getTimeAttackLevels":
                result = 1;
                break;
            case "newPuzzle":
                int w = Integer.parseInt(p.get("w")), h = Integer.parseInt(p.get("h"));
                int pieces = Integer.parseInt(p.get("pieces"));
                // Bigger or denser boards can take the maker too long.
                if (w < 2 || h < 2 || w > 10 || h > 10 || pieces < 1 || pieces > w * h / 4) {
                    throw new IllegalArgumentException("bad puzzle size");
                }
                r.put("data", BoardMaker.make(w, h, pieces, new Random()));
                result = 1;
                break;
            default:
                result = 2;
        }
        r.put("result", result);
        return r;
    }

    static boolean valid(String password) {
        return password != null && password.length() >= 6;
    }
}
