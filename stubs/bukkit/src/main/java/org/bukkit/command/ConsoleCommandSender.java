// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.Bukkit;

/**
 * Prefixes each message with [console] and writes it to the stub server's output.
 */
public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) { Bukkit.getServer().out("[console] " + message); }
    public boolean hasPermission(String permission) { return true; }
    public String getName() { return "CONSOLE"; }
}
