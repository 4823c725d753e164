// Stand-in for the Bukkit API.
package org.bukkit.plugin;

/**
 * A missing version reads as the text null.
 */
public record PluginDescriptionFile(java.util.Map<String, Object> yaml) {
    public String getName() { return (String) yaml.get("name"); }
    public String getVersion() { return String.valueOf(yaml.get("version")); }
}
