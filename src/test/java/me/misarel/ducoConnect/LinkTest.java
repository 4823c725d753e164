/*
 * Checks Discord linking end to end. It starts a local API from the DiscordApi class, waits for
 * the plugin's OAuth web server, checks its error pages, follows each player's link address and
 * checks the stored Discord id.
 */
package me.misarel.ducoConnect;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class LinkTest extends ServerTest {

    @Test
    void linksStoreEachPlayersDiscordAccountAndCallbackErrorsShowPages() throws Exception {
        start("discord_economy.oauth.api_url", webApi("DiscordApi", "cid secret"), "discord_economy.oauth.client_id", "cid", "discord_economy.oauth.client_secret", "secret");
        // Polls up to 100 times at 50 ms, about 5 seconds in all, for the web server's start
        // message.
        for (int i = 0; i < 100 && !said("[DucoConnect] INFO OAuth web server started on port " + webPort); i++) Thread.sleep(50);
        String web = "http://localhost:" + webPort;
        assertTrue(fetch(web + "/callback").contains("Authorization cancelled by the user."));
        assertTrue(fetch(web + "/other").contains("Invalid request URI"));
        run("join Alice", "join Bob", "cmd Alice duco link", "cmd Bob duco link");
        for (String line : server.log.subList(server.log.size() - 2, server.log.size())) {
            String name = line.substring(1, line.indexOf(']'));
            // Each player's link address is fetched with a login parameter naming that player, so
            // each one links a different Discord account.
            assertTrue(fetch(line.substring(line.indexOf("http")) + "&login=" + name).contains("Linked to " + name + "#0"));
        }
        run();
        assertSaid("[Alice] linked to discord account: Alice#0");
        String uuid = Bukkit.getOfflinePlayer("Alice").getUniqueId().toString();
        // The expected id is the unsigned form of the name's hashCode, the id the local API
        // returns for that login.
        assertEquals(Integer.toUnsignedString("Alice".hashCode()),
                DucoConnect.getInstance().userDataManager.getStringField(uuid + ".discord_id"));
        server.stop();
        // Opening a socket on the port shows the web server released it when stopped; this throws
        // if the port is still taken.
        new ServerSocket(webPort).close();
    }
}
