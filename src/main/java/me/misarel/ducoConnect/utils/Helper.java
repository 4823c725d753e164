/*
 * Looks up the CoreProtect plugin and returns its API, or null when no plugin of that name is
 * loaded.
 */
package me.misarel.ducoConnect.utils;

import net.coreprotect.CoreProtect;
import net.coreprotect.CoreProtectAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Helper {

    public static CoreProtectAPI getCoreProtectAPI() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("CoreProtect");
        // Callers must handle the null result.
        return plugin == null ? null : ((CoreProtect) plugin).getAPI();
    }
}
