// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.error.YAMLException;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> section ? section.get(key) : null;
        return value;
    }

    public boolean contains(String path) { return get(path) != null; }
    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) { return Objects.toString(get(path), def); }
    public int getInt(String path) { return getInt(path, 0); }
    public int getInt(String path, int def) { return (int) getLong(path, def); }
    public long getLong(String path) { return getLong(path, 0); }
    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
    public double getDouble(String path) { return getDouble(path, 0); }
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    public boolean getBoolean(String path) { return getBoolean(path, false); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    public List<String> getStringList(String path) { return get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(); }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        // Setting null stores a null entry here, which save then writes out, whereas Bukkit's set
        // with null removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try {
            Object loaded = new Yaml().load(Files.readString(file.toPath()));
            // A document whose top level is not a map gives an empty configuration here, while
            // Bukkit throws InvalidConfigurationException for it.
            root = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }
}
