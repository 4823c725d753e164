/*
 * Routes the /duco command. onCommand switches on the lower-cased first argument and builds a new
 * handler object for that subcommand. It passes the full argument array unchanged, so each handler
 * still sees its subcommand name at index 0. onTabComplete suggests subcommand names for the first
 * argument and context-dependent values for the second. Both depend on the UserDataManager taken
 * from the plugin singleton at construction, so this handler must be created after DucoConnect has
 * assigned its instance and data manager.
 */
package me.misarel.ducoConnect;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.misarel.ducoConnect.commands.BalanceCommand;
import me.misarel.ducoConnect.commands.ClaimCommand;
import me.misarel.ducoConnect.commands.DepositCommand;
import me.misarel.ducoConnect.commands.GiveCommand;
import me.misarel.ducoConnect.commands.HelpCommand;
import me.misarel.ducoConnect.commands.LinkCommand;
import me.misarel.ducoConnect.commands.PayCommand;
import me.misarel.ducoConnect.commands.ReloadCommand;
import me.misarel.ducoConnect.commands.TakeCommand;
import me.misarel.ducoConnect.commands.WithdrawCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor, TabCompleter {

    private final UserDataManager userDataManager;

    /**
     * Reads the public field of the singleton once. If this object were built before that field is
     * set, every subcommand would receive null.
     */
    public CommandHandler() {
        this.userDataManager = DucoConnect.getInstance().userDataManager;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // First argument: subcommands
        if (args.length == 1) {
            // The whole list is returned, without filtering by what the sender has typed so far.
            return Arrays.asList("balance", "pay", "give", "take", "claim", "reload", "withdraw", "deposit", "link", "help");
        }

        // Second argument suggestions depending on subcommand
        if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                case "pay":
                case "give":
                case "take":
                case "balance":
                    // For commands needing a player name
                    return Bukkit.getOnlinePlayers().stream()
                            .map(Player::getName)
                            .filter(name -> name.toLowerCase().startsWith(args[1].toLowerCase()))
                            .toList();

                case "withdraw":
                case "deposit":
                    // Amounts: leave completion to the server default
                    return null;

                case "reload":
                    return Arrays.asList("config", "userdata");
            }
        }

        // Default: no suggestions
        return Collections.emptyList();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A bare /duco points the sender to help. Returning true stops Bukkit from also printing
        // the command's usage text.
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Use /duco help for a list of commands");
            return true;
        }

        String sub = args[0].toLowerCase();

        return switch (sub) {
            // Each invocation constructs a new command object, so the subcommand handlers keep no
            // state between calls.
            case "balance" -> new BalanceCommand(userDataManager).onCommand(sender, command, label, args);
            case "pay" -> new PayCommand(userDataManager).onCommand(sender, command, label, args);
            case "give" -> new GiveCommand(userDataManager).onCommand(sender, command, label, args);
            case "take" -> new TakeCommand(userDataManager).onCommand(sender, command, label, args);
            case "claim" -> new ClaimCommand(userDataManager).onCommand(sender, command, label, args);
            case "reload" -> new ReloadCommand().onCommand(sender, command, label, args);
            case "withdraw" -> new WithdrawCommand(userDataManager).onCommand(sender, command, label, args);
            case "deposit" -> new DepositCommand(userDataManager).onCommand(sender, command, label, args);
            case "link" -> new LinkCommand(userDataManager).onCommand(sender, command, label, args);
            case "help" -> new HelpCommand().onCommand(sender, command, label, args);
            // Unknown subcommands get the same hint as a bare /duco. They yield true so that
            // Bukkit's usage message is not shown as well.
            default -> {
                sender.sendMessage(ChatColor.RED + "Use /duco help for a list of commands");
                yield true;
            }
        };
    }
}
