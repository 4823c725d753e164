// Stand-in for a Bukkit server: loads the plug-ins, ticks the scheduler 20 times a second and takes
// console lines that play the players' part.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that the server software implements; this class instead enables
 * each plug-in found through a plugin.yml resource in the order found, without reading depend or
 * softdepend as Bukkit does, and turns console lines into player actions.
 */
public class Server {
    public static PluginDescriptionFile loading;
    public final List<String> log = new CopyOnWriteArrayList<>();
    final ConsoleCommandSender console = new ConsoleCommandSender();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final Map<String, Player> online = new LinkedHashMap<>();
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> played = new HashSet<>(), ops = new HashSet<>();
    public volatile boolean running = true;

    /** Creates and enables every plug-in whose plugin.yml the class loader finds. */
    @SuppressWarnings("unchecked")
    public Server(File folder, ClassLoader loader) throws Exception {
        Bukkit.server = this;
        this.folder = folder;
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            try (InputStream in = url.openStream()) {
                loading = new PluginDescriptionFile(new Yaml().load(in));
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) loading.yaml().get("main")).getConstructor().newInstance();
            pluginManager.plugins.put(plugin.getName(), plugin);
            for (String name : ((Map<String, ?>) loading.yaml().getOrDefault("commands", Map.of())).keySet()) commands.put(name, new PluginCommand());
        }
        for (JavaPlugin plugin : pluginManager.plugins.values()) plugin.setEnabled(true);
    }

    public static void main(String[] args) throws Exception {
        List<URL> jars = new ArrayList<>();
        for (File jar : new File("plugins").listFiles((d, n) -> n.endsWith(".jar"))) jars.add(jar.toURI().toURL());
        Server server = new Server(new File("."), new URLClassLoader(jars.toArray(new URL[0])));
        Thread console = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> server.scheduler.runTask(null, () -> server.run(line))));
        console.setDaemon(true);
        console.start();
        for (; server.running; Thread.sleep(50)) server.tick();
        System.exit(0);
    }

    public File getWorldContainer() { return folder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public boolean isOp(String name) { return ops.contains(name); }
    public void tick() { scheduler.tick(); }

    public void out(String line) {
        line = line.replaceAll("\u00a7.", "");
        log.add(line);
        System.out.println(line);
    }

    public void run(String line) {
        String[] w = line.trim().split(" +");
        Player player = w.length > 1 ? online.get(w[1]) : null;
        try {
            if (player == null && List.of("quit", "move", "chat", "place", "break", "cmd", "tab").contains(w[0])) throw new IllegalArgumentException(w[1] + " is not online");
            switch (w[0]) {
                case "join" -> {
                    online.put(w[1], player = new Player(w[1], !played.add(w[1])));
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                }
                case "quit" -> quit(w[1]);
                case "op" -> ops.add(w[1]);
                case "move" -> pluginManager.callEvent(new PlayerMoveEvent(player));
                // The chat event here carries no message and fires on the main loop, while Bukkit
                // usually fires AsyncPlayerChatEvent off the main thread.
                case "chat" -> pluginManager.callEvent(new AsyncPlayerChatEvent(player));
                case "place", "break" -> {
                    Block block = new Block(Material.valueOf(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5]));
                    pluginManager.callEvent(w[0].equals("place") ? new BlockPlaceEvent(block, player) : new BlockBreakEvent(block, player));
                }
                case "cmd" -> dispatch(player, Arrays.copyOfRange(w, 2, w.length));
                case "tab" -> {
                    PluginCommand command = commands.get(w[2]);
                    List<String> completions = command.getExecutor() instanceof TabCompleter completer
                            ? completer.onTabComplete(player, command, w[2], Arrays.copyOfRange(w, 3, w.length)) : null;
                    out("[tab] " + completions);
                }
                case "stop" -> stop();
                default -> dispatch(console, w);
            }
        } catch (Exception e) {
            out("[error] " + e);
        }
    }

    /**
     * Unlike Bukkit, this dispatch checks no permission declared in plugin.yml and ignores a false
     * result from onCommand, where Bukkit would send the command's usage text.
     */
    private void dispatch(CommandSender sender, String[] w) {
        PluginCommand command = commands.get(w[0]);
        if (command == null) out("[error] Unknown command: " + w[0]);
        else command.getExecutor().onCommand(sender, command, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(online.get(name)));
        online.remove(name);
    }

    public void stop() {
        for (JavaPlugin plugin : pluginManager.plugins.values()) plugin.setEnabled(false);
        running = false;
    }
}
