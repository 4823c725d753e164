// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(java.io.File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            // Any failure leaves the configuration empty with no log line, while Bukkit logs read
            // and syntax errors.
            config.load(file);
        } catch (Exception ignored) {
        }
        return config;
    }
}
