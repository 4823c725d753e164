/*
 * Handles /duco link by sending the player a Discord OAuth2 authorize address, built from the
 * OAuthWebServer's API_URL, CLIENT_ID and REDIRECT_URI, that asks only for the identify scope.
 */
package me.misarel.ducoConnect.commands;

import me.misarel.ducoConnect.OAuthWebServer;
import me.misarel.ducoConnect.UserDataManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LinkCommand extends DucoCommand {

    public LinkCommand(UserDataManager userDataManager) {
        super(userDataManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = player(sender);
        if (player == null) return true;
        OAuthWebServer web = plugin.oauthWebServer;
        // The player's UUID goes in the state parameter, which OAuth2 returns with the callback;
        // only the redirect URI is URL-encoded.
        player.sendMessage(ChatColor.GREEN + "Open this address to link your Discord account: " + ChatColor.GOLD
                + web.API_URL + "/oauth2/authorize?client_id=" + web.CLIENT_ID + "&redirect_uri=" + encode(web.REDIRECT_URI)
                + "&response_type=code&scope=identify&state=" + player.getUniqueId());
        return true;
    }
}
