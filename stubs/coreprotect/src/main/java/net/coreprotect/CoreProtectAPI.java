// Stand-in for the CoreProtect API: each block's history, rows {action, user, epoch seconds}.
package net.coreprotect;

import java.util.*;
import org.bukkit.block.Block;

public class CoreProtectAPI {
    private final Map<String, List<String[]>> history = new HashMap<>();

    void record(Block block, String action, String user) {
        history.computeIfAbsent(key(block), k -> new ArrayList<>()).add(0, new String[] {action, user, String.valueOf(now())});
    }

    /** Newest first, from the last time seconds; 0: all. */
    public List<String[]> blockLookup(Block block, int time) {
        return history.getOrDefault(key(block), List.of()).stream().filter(r -> time == 0 || Long.parseLong(r[2]) >= now() - time).toList();
    }

    private static long now() { return System.currentTimeMillis() / 1000; }
    private static String key(Block b) { return b.getX() + "," + b.getY() + "," + b.getZ(); }
}
