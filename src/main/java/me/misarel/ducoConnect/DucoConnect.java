/*
 * Plugin entry point that wires the plugin's components together on enable, and stops persistence
 * and the web server on disable. onEnable loads the config and publishes the singleton. It then
 * builds the transaction log writer, the user data store, an optional Vault economy hook, the AFK
 * manager, the OAuth callback server, the playtime tracker and the hash store. Finally it
 * registers the /duco executor and the event listeners. Other classes reach these shared services
 * through getInstance() and the public fields.
 */
package me.misarel.ducoConnect;

import java.io.IOException;

import me.misarel.ducoConnect.listeners.AFKStatusListener;
import me.misarel.ducoConnect.listeners.BlockBreakListener;
import me.misarel.ducoConnect.listeners.BlockPlaceListener;
import me.misarel.ducoConnect.listeners.PlayerActivityListener;
import me.misarel.ducoConnect.listeners.PlayerChatListener;
import me.misarel.ducoConnect.listeners.PlayerJoinListener;
import me.misarel.ducoConnect.listeners.PlayerQuitListener;
import me.misarel.ducoConnect.utils.HashStore;
import me.misarel.ducoConnect.utils.LogWriter;
import me.misarel.ducoConnect.utils.PlaytimeTracker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class DucoConnect extends JavaPlugin {

    /**
     * Null until onEnable assigns it, so any object that calls getInstance() while being
     * constructed must be created after that assignment.
     */
    private static DucoConnect instance;
    public LogWriter logger;
    public UserDataManager userDataManager;
    public PlaytimeTracker playtimeTracker;
    public OAuthWebServer oauthWebServer;

    @Override
    public void onEnable() {
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        // Plugin startup logic
        console.sendMessage(ChatColor.GREEN + "DucoConnect has been enabled");
        console.sendMessage(ChatColor.GREEN + "DucoConnect v" +  getDescription().getVersion() + " developed by DevExample");
        // A config load failure is caught here and enabling carries on; the kick and shutdown
        // happen only later, in the scheduled task.
        try {
            saveDefaultConfig();
            reloadConfig();
            console.sendMessage(ChatColor.GREEN + "Configuration loaded successfully.");
        } catch (Exception e) {
            getLogger().severe("Failed to load config.yml due to syntax error:");
            getLogger().severe(e.getMessage());

            // Shut down the server on the next tick
            Bukkit.getScheduler().runTask(this, () -> {
                // Kick all players if any
                for (Player player : Bukkit.getOnlinePlayers()) {
                    player.kickPlayer("Server shutting down due to configuration error.");
                }
                // Shutdown server
                Bukkit.shutdown();
            });

        }
        // Must come before UserDataManager, OAuthWebServer and CommandHandler are built, because
        // they read getInstance() in their field initialisers or constructors.
        instance = this;
        logger = new LogWriter(getDataFolder(), "transaction.log");
        userDataManager = new UserDataManager();
        // Vault is optional; the economy hook is created only when that plugin is loaded.
        if (getServer().getPluginManager().getPlugin("Vault") != null) {
            new VaultEconomyHook(this);
            console.sendMessage(ChatColor.GREEN + "Vault economy hook registered!");
        } else {
            console.sendMessage(ChatColor.YELLOW + "Vault not found! Other plugins may not recognize DucoConnect as an economy provider.");
        }

        // This only reports whether CoreProtect is loaded; nothing else in this method depends on
        // the result.
        if (getServer().getPluginManager().getPlugin("CoreProtect") != null) {
            console.sendMessage(ChatColor.GREEN + "Found CoreProtect API");
        } else {
            console.sendMessage(ChatColor.RED + "CoreProtect API not found disabling it");
        }
        // The timeout is in seconds, with a default of 300 (five minutes); AfkManager converts it
        // to milliseconds.
        AfkManager afkmanager = new AfkManager(this, getConfig().getLong("auto_afk_interval", 300L));

        // Start web server for oauth
        oauthWebServer = new OAuthWebServer(getConfig().getInt("discord_economy.oauth.port"), userDataManager);
        try {
            // OAuthWebServer.start launches its own thread and returns at once. Bind failures are
            // therefore logged by that thread rather than caught here.
            oauthWebServer.start();
        } catch (IOException e) {
            getLogger().severe("Failed to start OAuth web server: " + e.getMessage());
        }

        playtimeTracker = new PlaytimeTracker(afkmanager);
        HashStore.init(this);

        // Relies on plugin.yml declaring the duco command, because getCommand returns null for an
        // undeclared name.
        getCommand("duco").setExecutor(new CommandHandler());

        getServer().getPluginManager().registerEvents(new PlayerActivityListener(afkmanager), this);
        getServer().getPluginManager().registerEvents(new PlayerChatListener(afkmanager), this);
        getServer().getPluginManager().registerEvents(new AFKStatusListener(), this);
        getServer().getPluginManager().registerEvents(new BlockPlaceListener(), this);
        getServer().getPluginManager().registerEvents(new BlockBreakListener(), this);
        getServer().getPluginManager().registerEvents(new PlayerQuitListener(), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
    }

    @Override
    public void onDisable() {
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        // The null checks cover an enable that stopped before these components were created.
        // Stopping the autosave task also writes out any pending balance changes.
        if (this.userDataManager != null) {
            this.userDataManager.stopAutoSaveTask();
        }
        if (this.oauthWebServer != null) this.oauthWebServer.stop();

        // Plugin shutdown logic
        console.sendMessage(ChatColor.RED + "DucoConnect has been disabled!");
    }

    public static DucoConnect getInstance() {
        return instance;
    }
}
