// Stand-in for the Bukkit API.
package org.bukkit.metadata;

public class FixedMetadataValue {
    public FixedMetadataValue(org.bukkit.plugin.Plugin owningPlugin, Object value) {}
}
