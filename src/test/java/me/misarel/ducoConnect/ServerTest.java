/*
 * Base class for the plugin tests. start writes the bundled config.yml, with a free OAuth port and
 * any given overrides, into a temporary plugins folder and boots a Server there. The helpers then
 * feed it command lines, advance ticks, read its log and query balances. Each test gets a fresh
 * folder, and the server is stopped after it.
 */
package me.misarel.ducoConnect;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Boots the stand-in server in a temporary folder. */
abstract class ServerTest {
    @TempDir
    Path dir;
    Server server;
    int webPort;

    /** Settings: pairs of path and value. */
    void start(Object... settings) throws Exception {
        File config = dir.resolve("plugins/DucoConnect/config.yml").toFile();
        config.getParentFile().mkdirs();
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File(getClass().getResource("/config.yml").toURI()));
        // The port is kept in webPort so tests can reach the OAuth web server.
        yaml.set("discord_economy.oauth.port", webPort = freePort());
        // Overrides are applied after the port is set, so a test could replace the port as well.
        for (int i = 0; i < settings.length; i += 2) yaml.set((String) settings[i], settings[i + 1]);
        yaml.save(config);
        server = new Server(dir.toFile(), getClass().getClassLoader());
    }

    void run(String... lines) {
        for (String line : lines) server.run(line);
        // The lines are always followed by one tick, so run() with no lines just advances the
        // server once.
        server.tick();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    boolean said(String line) {
        return server.log.contains(line);
    }

    void assertSaid(String... lines) {
        for (String line : lines) assertTrue(said(line), line);
    }

    double balance(String name) {
        return DucoConnect.getInstance().userDataManager.getBalance(Bukkit.getOfflinePlayer(name));
    }

    static int freePort() throws Exception {
        // Binding port 0 makes the system choose a free port, which is released again when the
        // socket closes on return.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static String webApi(String name, String args) throws Exception {
        int port = freePort();
        // The port comes first in the argument string, so "server:pw:1000 alice:apw:50" reaches
        // main as the port followed by the two words.
        Class.forName(name).getMethod("main", String[].class).invoke(null, (Object) (port + " " + args).split(" "));
        return "http://localhost:" + port;
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) URI.create(url).toURL().openConnection();
        // For status 400 and above the error stream is read, so error pages can be checked as
        // text.
        return new String((conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()).readAllBytes());
    }

    @AfterEach
    void stop() {
        if (server != null) server.stop();
    }
}
