/*
 * Handles the admin /duco take by reusing GiveCommand's checks, messages and logging, with a debit
 * in place of the credit.
 */
package me.misarel.ducoConnect.commands;

import me.misarel.ducoConnect.UserDataManager;

import org.bukkit.entity.Player;

public class TakeCommand extends GiveCommand {

    public TakeCommand(UserDataManager userDataManager) {
        super(userDataManager);
    }

    @Override
    protected boolean change(Player target, double amount) {
        // A false result makes GiveCommand report that the target doesn't have enough.
        return userDataManager.subtractBalance(target, amount);
    }
}
