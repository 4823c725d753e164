/*
 * Embedded HTTP server that completes a Discord OAuth2 authorisation-code flow to link a player to
 * a Discord account. serve accepts only /callback and reads code and state from the query string,
 * where state is the player's UUID. It exchanges the code for an access token and then fetches the
 * user's id and name. A main-thread task then messages the player and stores discord_id in the
 * user data. Every outcome is rendered from bundled HTML templates with their placeholders
 * replaced. The settings are read from config in field initialisers, so the plugin singleton must
 * exist before construction.
 */
package me.misarel.ducoConnect;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class OAuthWebServer extends NanoHTTPD {

    private final DucoConnect plugin = DucoConnect.getInstance();
    /**
     * These values are evaluated once, when the object is created; later config changes take
     * effect only in a new server instance.
     */
    public final String CLIENT_ID = plugin.getConfig().getString("discord_economy.oauth.client_id");
    public final String CLIENT_SECRET = plugin.getConfig().getString("discord_economy.oauth.client_secret");
    /**
     * Sent again with the token request, so it has to equal the redirect URI the player was sent
     * with when authorising. Unlike the constructor's port, the port here is read from config as a
     * string.
     */
    public final String REDIRECT_URI = "http://"+plugin.getConfig().getString("discord_economy.oauth.ip") + ":" + plugin.getConfig().getString("discord_economy.oauth.port") + "/callback";
    public final String API_URL = plugin.getConfig().getString("discord_economy.oauth.api_url");

    private final UserDataManager userDataManager;
    private final Gson gson = new Gson();

    public OAuthWebServer(int port, UserDataManager userDataManager) {
        super(port);
        this.userDataManager = userDataManager;
    }

    @Override
    public void start() throws IOException {
        // Starts NanoHTTPD on a separate thread and returns immediately, so a start failure is
        // only logged, never thrown to the caller. Passing false makes the listener thread
        // non-daemon.
        new Thread(() -> {
            try {
                super.start(SOCKET_READ_TIMEOUT, false);
                plugin.getLogger().info("OAuth web server started on port " + getListeningPort());
            } catch (IOException e) {
                plugin.getLogger().severe("Failed to start OAuth web server: " + e.getMessage());
            }
        }).start();
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Any other path gets the error page, and it is sent with INTERNAL_ERROR status rather
        // than not-found.
        if (!session.getUri().equals("/callback")) {
            String errorHtml = loadHtml("web/error.html");
            errorHtml = errorHtml.replace("{{error}}", "Invalid request URI");
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/html", errorHtml);
        }

        Map<String, String> params = new HashMap<>();
        try {
            // The request body is parsed, but the values used below come from the query string,
            // not from params.
            session.parseBody(params);
        } catch (Exception e) {
            String errorHtml = loadHtml("web/error.html");
            errorHtml = errorHtml.replace("{{error}}", "Failed to parse request body: " + escapeHtml(e.getMessage()));
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/html", errorHtml);
        }

        Map<String, String> queryParams = decodeQuery(session.getQueryParameterString());
        String code = queryParams.get("code");
        String state = queryParams.get("state");

        // A missing code or a missing state is reported to the user as a cancellation.
        if (code == null || state == null) {
            String errorHtml = loadHtml("web/error.html");
            errorHtml = errorHtml.replace("{{error}}", "Authorization cancelled by the user.");
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/html", errorHtml);
        }

        try {
            // Exchange code for token
            UUID uuid = UUID.fromString(state);
            // The body is form-encoded; only code and redirect_uri are URL-encoded, while the
            // client id and secret are inserted as they are.
            String tokenData = "client_id=" + CLIENT_ID +
                    "&client_secret=" + CLIENT_SECRET +
                    "&grant_type=authorization_code" +
                    "&code=" + URLEncoder.encode(code, StandardCharsets.UTF_8) +
                    "&redirect_uri=" + URLEncoder.encode(REDIRECT_URI, StandardCharsets.UTF_8);

            HttpURLConnection conn = (HttpURLConnection) URI.create(API_URL + "/oauth2/token").toURL().openConnection();

            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.getOutputStream().write(tokenData.getBytes(StandardCharsets.UTF_8));

            // HttpURLConnection.getInputStream throws IOException for an error HTTP status, so a
            // rejected code ends in the catch block.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) response.append(line);
            in.close();

            JsonObject tokenJson = gson.fromJson(response.toString(), JsonObject.class);
            // If the JSON has no access_token, get returns null and getAsString throws a
            // NullPointerException. That exception has no message, so the page shows "Unknown
            // error".
            String accessToken = tokenJson.get("access_token").getAsString();

            // Fetch user info
            HttpURLConnection userConn = (HttpURLConnection) URI.create(API_URL + "/users/@me").toURL().openConnection();

            userConn.setRequestProperty("Authorization", "Bearer " + accessToken);

            BufferedReader userIn = new BufferedReader(new InputStreamReader(userConn.getInputStream()));
            StringBuilder userResponse = new StringBuilder();
            while ((line = userIn.readLine()) != null) userResponse.append(line);
            userIn.close();

            JsonObject userJson = gson.fromJson(userResponse.toString(), JsonObject.class);
            String discordId = userJson.get("id").getAsString();
            // Combines name and discriminator; for example, alex and 1234 give alex#1234.
            String username = userJson.get("username").getAsString() + "#" + userJson.get("discriminator").getAsString();

            // Notify the player and store the Discord id on the main thread
            Bukkit.getScheduler().runTask(plugin, () -> {
                Player p = Bukkit.getPlayer(uuid);
                if (p != null) {
                    p.sendMessage(ChatColor.GREEN + "linked to discord account: " + ChatColor.GOLD + username);
                    userDataManager.updateField(uuid + ".discord_id", discordId);
                }
            });

            String html = loadHtml("web/success.html");
            html = html.replace("{{username}}", escapeHtml(username));
            return newFixedLengthResponse(Response.Status.OK, "text/html", html);

        } catch (Exception e) {
            String errorHtml = loadHtml("web/error.html");
            errorHtml = errorHtml.replace("{{error}}", e.getMessage() != null ? escapeHtml(e.getMessage()) : "Unknown error");
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/html", errorHtml);
        }
    }

    private String loadHtml(String resourcePath) {
        try (InputStream input = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            // A missing classpath resource yields a small built-in page instead of null, so the
            // callers' replace calls always have a string to work on.
            if (input == null) return "<html><body><h1>Resource not found</h1></body></html>";
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            plugin.getLogger().severe("Error loading HTML resource: " + e.getMessage());
            return "<html><body><h1>Error loading HTML</h1></body></html>";
        }
    }

    // Escapes text before it is placed into an HTML page
    private String escapeHtml(String text) {
        if (text == null) return null;
        // Ampersand is replaced first so that the entities produced by the later replacements are
        // not escaped again; for example, < becomes &lt;, not &amp;lt;.
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    private Map<String, String> decodeQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) return params;
        for (String param : query.split("&")) {
            // Only pairs that split into exactly two parts are kept. "code", "a=b=c" and "code="
            // are all dropped, the last because split removes the trailing empty string, so an
            // empty value reads as absent.
            String[] pair = param.split("=");
            if (pair.length == 2)
                params.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        return params;
    }
}
