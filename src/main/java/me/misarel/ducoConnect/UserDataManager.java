/*
 * Stores per-player economy data in userdata.yml under keys of the form uuid.field: username,
 * balance, daily claim time and Discord id. The whole file is held in memory as a
 * FileConfiguration. Balance and claim writes only mark the player dirty, and a repeating
 * asynchronous task saves the file when anything is dirty. updateField instead saves immediately.
 * stopAutoSaveTask cancels the timer and flushes pending changes. reload calls it before reloading
 * from disk and then restarts the timer.
 */
package me.misarel.ducoConnect;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitTask;

public class UserDataManager {

    private File file;
    private FileConfiguration config;

    /**
     * Read during construction, so this manager must be created after DucoConnect has assigned its
     * instance.
     */
    private final DucoConnect plugin = DucoConnect.getInstance();
    /**
     * UUIDs changed since the last successful save; saveBalances writes the file only when this
     * set is non-empty.
     */
    private final Set<UUID> dirtyPlayers = new HashSet<>();

    private BukkitTask autoSaveTask;

    public UserDataManager() {
        loadConfig();
    }

    private void loadConfig() {
        file = new File(plugin.getDataFolder(), "userdata.yml");

        // If creating the folder or file fails, the IOException is ignored and loading still goes
        // ahead.
        if (!file.exists()) {
            try {
                plugin.getDataFolder().mkdirs();
                file.createNewFile();
            } catch (IOException ignored) {}
        }

        config = YamlConfiguration.loadConfiguration(file);
        startAutoSaveTask();
    }

    /**
     * Fills in each missing field without overwriting existing ones, so repeated calls keep stored
     * values. New balances start at start_balance from the main config, default 0.0. The player is
     * marked dirty every time, so even a balance read schedules a save.
     */
    public synchronized void ensurePlayerData(OfflinePlayer player) {
        String uuid = player.getUniqueId().toString();
        double startBalance = plugin.getConfig().getDouble("start_balance", 0.0);

        if (!config.contains(uuid + ".username")) {
            config.set(uuid + ".username", player.getName());
        }

        if (!config.contains(uuid + ".balance")) {
            config.set(uuid + ".balance", startBalance);
        }

        if (!config.contains(uuid + ".daily_claim")) {
            config.set(uuid + ".daily_claim", 0L);
        }

        if (!config.contains(uuid + ".discord_id")) {
            config.set(uuid + ".discord_id", "");
        }

        markDirty(player);
    }

    public double getBalance(OfflinePlayer player) {
        ensurePlayerData(player);
        return config.getDouble(player.getUniqueId() + ".balance", 0.0);
    }

    public synchronized void setBalance(OfflinePlayer player, double amount) {
        ensurePlayerData(player);
        config.set(player.getUniqueId() + ".balance", amount);
        markDirty(player);
    }

    public void addBalance(OfflinePlayer player, double amount) {
        setBalance(player, getBalance(player) + amount);
    }

    public boolean subtractBalance(OfflinePlayer player, double amount) {
        double current = getBalance(player);
        // Refuses when funds are short: a balance of 5.0 minus 7.0 returns false and keeps 5.0,
        // while 5.0 minus 5.0 leaves 0.0.
        if (current >= amount) {
            setBalance(player, current - amount);
            return true;
        }
        return false;
    }

    public boolean canClaimDaily(OfflinePlayer player) {
        long lastClaim = config.getLong(player.getUniqueId() + ".daily_claim", 0L);
        long now = System.currentTimeMillis();
        // The cooldown is configured in seconds, default 86400 (24 hours), and converted to
        // milliseconds. A player who has never claimed reads 0, so their first claim passes.
        return now - lastClaim >= plugin.getConfig().getLong("daily_reward.cooldown", 86400L) * 1000L; // default 24h
    }

    public synchronized void setDailyClaimed(OfflinePlayer player) {
        config.set(player.getUniqueId() + ".daily_claim", System.currentTimeMillis());
        markDirty(player);
    }

    public long getNextClaimMillis(OfflinePlayer player) {
        long lastClaim = config.getLong(player.getUniqueId() + ".daily_claim", 0L);
        // For example, a last claim at 1000000 ms with the default cooldown gives 1000000 +
        // 86400000 = 87400000.
        return lastClaim + plugin.getConfig().getLong("daily_reward.cooldown", 86400L) * 1000L;
    }

    public void markDirty(OfflinePlayer player) {
        dirtyPlayers.add(player.getUniqueId());
    }

    public synchronized void saveBalances() {
        // Skips the disk write when nothing changed. The dirty set is cleared only after a
        // successful save, so a failed save is tried again on the next timer run.
        if (dirtyPlayers.isEmpty()) return;

        try {
            config.save(file);
            dirtyPlayers.clear();
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save balances: " + e.getMessage());
        }
    }

    /**
     * Sets any dotted path and saves synchronously on the calling thread, without touching the
     * dirty set.
     */
    public synchronized void updateField(String key, Object value) {
        config.set(key, value);
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getStringField(String key) {
        return config.getString(key);
    }
    public double getDoubleField(String key) {
        return config.getDouble(key);
    }

    public long getLongField(String key) {
        return config.getLong(key);
    }

    public int getIntField(String key) {
        return config.getInt(key);
    }

    public boolean getBooleanField(String key) {
        return config.getBoolean(key);
    }

    public void startAutoSaveTask() {
        // The interval is in ticks, default 1200 (60 seconds at 20 ticks per second), and is used
        // for both the first delay and the period.
        long intervalTicks = plugin.getConfig().getLong("autosave_interval", 1200L);
        autoSaveTask = Bukkit.getScheduler().runTaskTimerAsynchronously(
                plugin,
                this::saveBalances,
                intervalTicks,
                intervalTicks
        );
    }

    public void stopAutoSaveTask() {
        if (autoSaveTask != null) {
            autoSaveTask.cancel();
        }

        // Final flush, so changes made since the last autosave reach disk before shutdown or
        // reload.
        saveBalances();
    }

    public synchronized void reload() {
        stopAutoSaveTask();

        dirtyPlayers.clear();

        try {
            FileConfiguration newConfig = new YamlConfiguration();
            // If the file fails to load or parse, the previous in-memory config stays in use.
            newConfig.load(file);
            this.config = newConfig;

            plugin.getLogger().info("User data reloaded from disk.");
        } catch (IOException | InvalidConfigurationException e) {
            plugin.getLogger().severe("Failed to reload userdata.yml: " + e.getMessage());
        }

        // Start new autosave task
        startAutoSaveTask();
    }
}
