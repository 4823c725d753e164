/*
 * Handles /duco help by sending one gold "/duco ..." line for each usage in a comma-separated
 * list.
 */
package me.misarel.ducoConnect.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class HelpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Commas split the entries, so a usage containing a comma would be cut in two.
        for (String line : ("balance [player],pay <player> <amount>,give <player> <amount>,take <player> <amount>,claim,"
                + "reload [config|userdata],withdraw <amount> <ducoUsername>,deposit <amount> <hash>,link,help").split(",")) {
            sender.sendMessage(ChatColor.GOLD + "/duco " + line);
        }
        return true;
    }
}
