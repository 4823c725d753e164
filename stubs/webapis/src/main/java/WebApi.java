// Shared by the web-API stand-ins DucoApi and DiscordApi: a loopback HTTP server and JSON text.
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Merges query and body parameters, lets one Route build the text, and picks the status from it.
 */
class WebApi {
    interface Route { CharSequence answer(HttpExchange exchange, Map<String, String> params); }

    /** One request at a time; 302 with a Location, 400 for {"error":...}. */
    static void serve(int port, Route route) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", x -> {
            Map<String, String> params = new HashMap<>();
            // Without a query string this yields the word null, which has no = and is dropped.
            for (String pair : (x.getRequestURI().getRawQuery() + "&" + new String(x.getRequestBody().readAllBytes())).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String answer;
            synchronized (WebApi.class) {
                answer = route.answer(x, params).toString();
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(x.getResponseHeaders().containsKey("Location") ? 302 : answer.startsWith("{\"error\"") ? 400 : 200, body.length == 0 ? -1 : body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
    }

    /** A String value is quoted, others (nested JSON too) written as they are. */
    static StringBuilder json(Object... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            json.append(i == 0 ? "" : ",").append(quote(keysAndValues[i])).append(':').append(value instanceof String ? quote(value) : value);
        }
        return json.append('}');
    }

    private static String quote(Object text) { return '"' + text.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
