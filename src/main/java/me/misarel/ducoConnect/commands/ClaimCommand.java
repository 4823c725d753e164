/*
 * Handles /duco claim, the daily reward: a player who may claim is credited daily_reward.amount
 * (10.0 unless configured) and has the claim time recorded, and anyone else is told when the next
 * claim opens.
 */
package me.misarel.ducoConnect.commands;

import java.util.Date;

import me.misarel.ducoConnect.UserDataManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClaimCommand extends DucoCommand {

    public ClaimCommand(UserDataManager userDataManager) {
        super(userDataManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = player(sender);
        if (player == null) return true;
        if (!userDataManager.canClaimDaily(player)) {
            return error(sender, "You can claim again at " + new Date(userDataManager.getNextClaimMillis(player)) + ".");
        }
        // The amount is read on each claim, so a config reload changes the reward at once; raising
        // it to 25.0 takes Bob from 20 to 45.
        double amount = plugin.getConfig().getDouble("daily_reward.amount", 10.0);
        userDataManager.addBalance(player, amount);
        // Recording the claim starts the cooldown that canClaimDaily checks on the next attempt.
        userDataManager.setDailyClaimed(player);
        player.sendMessage(ChatColor.GREEN + "You claimed your daily reward of " + format(amount) + "!");
        return true;
    }
}
