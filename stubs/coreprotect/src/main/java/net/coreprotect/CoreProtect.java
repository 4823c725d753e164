// Stand-in for the CoreProtect plug-in: records who placed or broke a block at each position.
package net.coreprotect;

import org.bukkit.event.*;
import org.bukkit.event.block.*;

public class CoreProtect extends org.bukkit.plugin.java.JavaPlugin implements Listener {
    private final CoreProtectAPI api = new CoreProtectAPI();

    @Override public void onEnable() { getServer().getPluginManager().registerEvents(this, this); }
    public CoreProtectAPI getAPI() { return api; }
    @EventHandler public void onBlockPlace(BlockPlaceEvent e) { api.record(e.getBlock(), 1, e.getPlayer().getName()); }
    @EventHandler public void onBlockBreak(BlockBreakEvent e) { api.record(e.getBlock(), 0, e.getPlayer().getName()); }
}
