// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, m));
    }

    /** Calls each handler whose parameter type takes the event. */
    public void callEvent(Event event) {
        // Handlers run in registration order, with no priority ordering, unlike Bukkit.
        for (Map.Entry<Listener, Method> h : handlers) {
            if (h.getValue().getParameterTypes()[0].isInstance(event)) try {
                h.getValue().invoke(h.getKey(), event);
            } catch (ReflectiveOperationException e) {
                e.getCause().printStackTrace();
            }
        }
    }
}
