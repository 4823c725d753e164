// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;
import java.util.function.Predicate;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static ConsoleCommandSender getConsoleSender() { return server.console; }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static Collection<Player> getOnlinePlayers() { return new ArrayList<>(server.online.values()); }
    public static Player getPlayer(UUID id) { return find(p -> p.getUniqueId().equals(id)); }
    public static Player getPlayerExact(String name) { return find(p -> p.getName().equalsIgnoreCase(name)); }
    /**
     * Here this only writes one console log line and returns nothing, whereas Bukkit's
     * broadcastMessage sends the text to every online player and returns how many received it.
     */
    public static void broadcastMessage(String message) { server.out("[broadcast] " + message); }
    public static void shutdown() { server.stop(); }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        return player != null ? player : new OfflinePlayer(name);
    }

    private static Player find(Predicate<Player> test) {
        return getOnlinePlayers().stream().filter(test).findFirst().orElse(null);
    }
}
