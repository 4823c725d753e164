// Stand-in for the CoreProtect API: each block's history, raw rows {seconds, user, x, y, z, type, data, action 0 break/1 place}.
package net.coreprotect;

import java.util.*;
import org.bukkit.block.Block;

public class CoreProtectAPI {
    private final Map<String, List<String[]>> history = new HashMap<>();

    void record(Block block, int action, String user) {
        history.computeIfAbsent(key(block), k -> new ArrayList<>()).add(0, (now() + "," + user + "," + key(block) + "," + block.getType() + ",0," + action).split(","));
    }

    /** Newest first, from the last time seconds; 0: all. */
    public List<String[]> blockLookup(Block block, int time) {
        return history.getOrDefault(key(block), List.of()).stream().filter(r -> time == 0 || Long.parseLong(r[0]) >= now() - time).toList();
    }

    public ParseResult parseResult(String[] row) { return new ParseResult(row[7]); }

    public record ParseResult(String action) {
        public String getActionString() { return action.equals("1") ? "place" : "break"; }
    }

    private static long now() { return System.currentTimeMillis() / 1000; }
    private static String key(Block b) { return b.getX() + "," + b.getY() + "," + b.getZ(); }
}
