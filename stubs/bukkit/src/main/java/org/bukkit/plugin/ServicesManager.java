// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.*;

public class ServicesManager {
    private final Map<Class<?>, Object> providers = new HashMap<>();
    /**
     * Plug-in and priority are ignored, and a later provider replaces an earlier one.
     */
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) { providers.put(service, provider); }
    public <T> T load(Class<T> service) { return service.cast(providers.get(service)); }
}
