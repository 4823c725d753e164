/*
 * Checks plugin startup and shutdown: the enable message, the used-hash file, the help hint,
 * saving new players at stop, and that a broken config stops the server.
 */
package me.misarel.ducoConnect;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void startsAndSavesNewPlayersAtStop() throws Exception {
        start("start_balance", 5.0);
        File data = dir.resolve("plugins/DucoConnect").toFile();
        assertSaid("[console] DucoConnect has been enabled");
        assertTrue(new File(data, "used_hashes.yml").exists());
        run("join Alice", "duco", "duco nothing", "stop");
        // Both a bare /duco and an unknown subcommand print the help hint.
        assertEquals(2, server.log.stream().filter("[console] Use /duco help for a list of commands"::equals).count());
        String userdata = Files.readString(new File(data, "userdata.yml").toPath());
        // The start_balance of 5.0 appears as the new player's saved balance.
        assertTrue(userdata.contains("username: Alice\n  balance: 5.0"), userdata);
    }

    @Test
    void configSyntaxErrorShutsTheServerDown() throws Exception {
        start();
        server.stop();
        // The unclosed bracket makes the YAML unparseable.
        Files.writeString(dir.resolve("plugins/DucoConnect/config.yml"), "currency: [mDuco\n");
        server = new Server(dir.toFile(), getClass().getClassLoader());
        assertSaid("[DucoConnect] SEVERE Failed to load config.yml due to syntax error:");
        run();
        // One tick after the failed start is enough for the server to stop.
        assertFalse(server.running);
    }
}
