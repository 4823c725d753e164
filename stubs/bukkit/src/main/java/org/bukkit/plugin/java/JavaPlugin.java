// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = Server.loading;
    private final File dataFolder = new File(getServer().getWorldContainer(), "plugins/" + getName());
    private final File configFile = new File(dataFolder, "config.yml");
    private final Logger logger = Logger.getAnonymousLogger();
    private FileConfiguration config = new YamlConfiguration();
    private boolean enabled;

    protected JavaPlugin() {
        logger.setUseParentHandlers(false);
        logger.addHandler(new StreamHandler() {
            @Override public void publish(LogRecord r) { getServer().out("[" + getName() + "] " + r.getLevel() + " " + r.getMessage()); }
        });
    }

    public void onEnable() {}
    public void onDisable() {}
    public final boolean isEnabled() { return enabled; }
    public final String getName() { return description.getName(); }
    public final PluginDescriptionFile getDescription() { return description; }
    public final File getDataFolder() { return dataFolder; }
    public final Server getServer() { return Bukkit.getServer(); }
    public final Logger getLogger() { return logger; }
    public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }
    /**
     * Empty until reloadConfig is called, whereas Bukkit's getConfig loads the file on first use
     * and adds the jar's config.yml as defaults.
     */
    public FileConfiguration getConfig() { return config; }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public void saveDefaultConfig() {
        dataFolder.mkdirs();
        if (!configFile.exists()) try {
            Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Throws on a YAML syntax error. */
    public void reloadConfig() {
        // A missing file also throws here, while Bukkit's reloadConfig logs errors and keeps an
        // empty configuration.
        config = new YamlConfiguration();
        try {
            config.load(configFile);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
