package me.misarel.ducoConnect;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class LinkTest extends ServerTest {

    @Test
    void linkStoresTheDiscordAccountAndCallbackErrorsShowPages() throws Exception {
        start("discord_economy.oauth.api_url", webApi("DiscordApi", "cid secret"), "discord_economy.oauth.client_id", "cid", "discord_economy.oauth.client_secret", "secret");
        for (int i = 0; i < 100 && !said("[DucoConnect] INFO OAuth web server started on port " + webPort); i++) Thread.sleep(50);
        String web = "http://localhost:" + webPort;
        assertTrue(fetch(web + "/callback").contains("Authorization cancelled by the user."));
        assertTrue(fetch(web + "/other").contains("Invalid request URI"));
        run("join Alice", "cmd Alice duco link");
        String line = server.log.get(server.log.size() - 1);
        assertTrue(fetch(line.substring(line.indexOf("http")) + "&login=alicediscord").contains("Linked to alicediscord#0"));
        run();
        assertSaid("[Alice] linked to discord account: alicediscord#0");
        String uuid = Bukkit.getOfflinePlayer("Alice").getUniqueId().toString();
        assertEquals(Integer.toUnsignedString("alicediscord".hashCode()),
                DucoConnect.getInstance().userDataManager.getStringField(uuid + ".discord_id"));
    }
}
