/*
 * Keeps a set of used hashes in memory and mirrors it to used_hashes.yml. All state is static, so
 * init must run before markAsUsed, which needs the loaded file and config.
 */
package me.misarel.ducoConnect.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import me.misarel.ducoConnect.DucoConnect;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HashStore {
    private static final Set<String> usedHashes = new HashSet<>();
    private static File file;
    private static FileConfiguration config;

    public static void init(DucoConnect plugin) {
        file = new File(plugin.getDataFolder(), "used_hashes.yml");
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().warning("Could not create used_hashes.yml");
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
        // Adds to what the set already holds, so calling init again merges the lists rather than
        // replacing them.
        usedHashes.addAll(config.getStringList("hashes"));
    }

    public static boolean isUsed(String hash) {
        return usedHashes.contains(hash);
    }

    public static void markAsUsed(String hash) {
        if (!isUsed(hash)) {
            usedHashes.add(hash);
            // Rewrites the whole list for each new hash, in the set's unordered iteration order; a
            // hash already known writes nothing.
            config.set("hashes", usedHashes.stream().toList());
            try {
                config.save(file);
            } catch (IOException e) {
                DucoConnect.getInstance().getLogger().warning("Failed to save used hash");
            }
        }
    }
}
