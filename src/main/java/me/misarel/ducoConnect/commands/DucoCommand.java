/*
 * Base class for the /duco subcommand executors. Each subclass receives the UserDataManager and
 * inherits sender checks, amount parsing, coloured messages and a GET helper for the DUCO REST
 * API. Every error path messages the sender and makes onCommand return true, so Bukkit never
 * prints the command's usage text.
 */
package me.misarel.ducoConnect.commands;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import me.misarel.ducoConnect.DucoConnect;
import me.misarel.ducoConnect.UserDataManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** What the /duco subcommands share. A helper that returns null has told the sender why. */
public abstract class DucoCommand implements CommandExecutor {

    /**
     * This is resolved when the object is constructed, so subclasses must be created after the
     * plugin instance exists.
     */
    protected final DucoConnect plugin = DucoConnect.getInstance();
    /**
     * It is read once per command object, so unlike the Vault hook's currency name it does not
     * follow a config reload.
     */
    protected final String symbol = plugin.getConfig().getString("currency", "mDuco");
    protected final UserDataManager userDataManager;

    protected DucoCommand(UserDataManager userDataManager) {
        this.userDataManager = userDataManager;
    }

    protected boolean error(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.RED + message);
        // Returning true lets onCommand end with "return error(...)".
        return true;
    }

    protected String format(double amount) {
        // The amount is gold and the text then switches back to green so that the rest of the
        // message keeps its colour; 20.0 gives "20.0mDuco".
        return ChatColor.GOLD + String.valueOf(amount) + symbol + ChatColor.GREEN;
    }

    protected Player player(CommandSender sender) {
        if (sender instanceof Player player) return player;
        error(sender, "Only players can use this command.");
        return null;
    }

    protected Player onlinePlayer(CommandSender sender, String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) error(sender, "Player " + name + " is not online.");
        return player;
    }

    protected Double amount(CommandSender sender, String text) {
        try {
            double amount = Double.parseDouble(text);
            // Zero, negative values and NaN fail this test, and text such as "abc" throws; both
            // cases fall through to the same error.
            if (amount > 0) return amount;
        } catch (NumberFormatException ignored) {
        }
        error(sender, "Invalid amount: " + text);
        return null;
    }

    protected String encode(String value) {
        // Every value placed into a URL path or query string goes through this, so spaces and
        // symbols in names or passwords do not break the request.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** Throws the API's message when it answers no success. */
    protected JsonObject ducoApi(String path) throws IOException {
        // The path is appended to duco.api_url exactly as given, so callers start it with a slash.
        try (InputStream in = URI.create(plugin.getConfig().getString("duco.api_url") + path).toURL().openStream()) {
            JsonObject json = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (!json.get("success").getAsBoolean()) throw new IOException(json.get("message").getAsString());
            return json;
        }
    }
}
