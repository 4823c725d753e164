// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
    private final boolean playedBefore;
    public Player(String name, boolean playedBefore) { super(name); this.playedBefore = playedBefore; }
    public boolean hasPlayedBefore() { return playedBefore; }
    public void sendMessage(String message) { Bukkit.getServer().out("[" + getName() + "] " + message); }
    /**
     * Only ops pass any check here, while Bukkit also grants permissions that default to true or
     * that plug-ins attach.
     */
    public boolean hasPermission(String permission) { return Bukkit.getServer().isOp(getName()); }
    public void kickPlayer(String reason) { sendMessage("Kicked: " + reason); Bukkit.getServer().quit(getName()); }
}
