// Stand-in for Discord's OAuth2 API (sign-in is not rebuilt): the account that signs in is named by
// an extra login=NAME parameter of /oauth2/authorize.
import com.sun.net.httpserver.HttpExchange;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class DiscordApi {
    private static final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    private static String clientId, clientSecret;

    public static void main(String[] args) throws Exception {
        clientId = args[1];
        clientSecret = args[2];
        WebApi.serve(Integer.parseInt(args[0]), DiscordApi::answer);
    }

    private static CharSequence answer(HttpExchange exchange, Map<String, String> p) {
        String path = exchange.getRequestURI().getPath(), code = UUID.randomUUID().toString();
        if (!path.equals("/users/@me") && !clientId.equals(p.get("client_id"))) return error("invalid_client");
        // Redirects at once with a fresh code, with no sign-in or consent page and no check of
        // redirect_uri against registered ones, unlike Discord.
        if (path.equals("/oauth2/authorize") && p.containsKey("redirect_uri")) {
            codes.put(code, p.getOrDefault("login", "user"));
            exchange.getResponseHeaders().set("Location", p.get("redirect_uri") + "?code=" + code + "&state=" + URLEncoder.encode(p.getOrDefault("state", ""), StandardCharsets.UTF_8));
            return "";
        }
        // Ignores grant_type and redirect_uri, which Discord's token endpoint requires.
        if (path.equals("/oauth2/token")) {
            if (!clientSecret.equals(p.get("client_secret"))) return error("invalid_client");
            String login = codes.remove(p.get("code"));
            if (login == null) return error("invalid_grant");
            tokens.put(code, login);
            return WebApi.json("access_token", code);
        }
        String login = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
        if (!path.equals("/users/@me") || login == null) return error("unauthorized");
        return WebApi.json("id", Integer.toUnsignedString(login.hashCode()), "username", login, "discriminator", "0");
    }

    private static CharSequence error(String error) { return WebApi.json("error", error); }
}
