/*
 * Stores each player's data as userdata/<uuid>.yml under the plugin folder. getUserConfig reads
 * the file fresh on every call, with no caching, so callers change the returned config and then
 * pass it to saveUserConfig. initializeUserData uses the same pair to fill in any missing
 * defaults.
 */
package me.misarel.ducoConnect.utils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class UserDataManager {
    private final File dataFolder;

    public UserDataManager(File pluginDataFolder) {
        // The folder is created here once, so later saves can rely on it being present.
        this.dataFolder = new File(pluginDataFolder, "userdata");
        if (!dataFolder.exists()) {
            dataFolder.mkdirs();
        }
    }

    private File getUserFile(UUID uuid) {
        return new File(dataFolder, uuid.toString() + ".yml");
    }

    public FileConfiguration getUserConfig(UUID uuid) {
        File file = getUserFile(uuid);
        return YamlConfiguration.loadConfiguration(file);
    }

    public void saveUserConfig(UUID uuid, FileConfiguration config) {
        File file = getUserFile(uuid);
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is printed to the error stream and not reported to the caller.
            e.printStackTrace();
        }
    }

    public void initializeUserData(OfflinePlayer player) {
        UUID uuid = player.getUniqueId();
        File userFile = getUserFile(uuid);
        FileConfiguration config = getUserConfig(uuid);

        // Tracks whether any default was added, so a file that already holds every key is never
        // rewritten.
        boolean updated = false;

        // General fields
        if (!config.contains("username")) {
            config.set("username", player.getName());
            updated = true;
        }
        if (!config.contains("balance")) {
            config.set("balance", 0.0);
            updated = true;
        }

        // Daily Claim
        if (!config.contains("daily-claim.streak")) {
            config.set("daily-claim.streak", 0);
            updated = true;
        }
        if (!config.contains("daily-claim.last-claim")) {
            config.set("daily-claim.last-claim", "");
            updated = true;
        }

        // Exp leveling system
        if (!config.contains("level")) {
            config.set("level", 1);
            updated = true;
        }

        // Skill-specific levels
        String[] skills = {"mining", "digging", "cutting", "farming", "exploration", "hunting"};
        // Each of the six skills gets exp.<skill>.level 1 and exp.<skill>.exp 0 when they are
        // absent, for example exp.mining.level.
        for (String skill : skills) {
            String levelPath = "exp." + skill + ".level";
            String expPath = "exp." + skill + ".exp";

            if (!config.contains(levelPath)) {
                config.set(levelPath, 1);
                updated = true;
            }
            if (!config.contains(expPath)) {
                config.set(expPath, 0);
                updated = true;
            }
        }

        if (updated) {
            saveUserConfig(uuid, config);
        }
    }
}
