// Stand-in: Bukkit API.
package org.bukkit.plugin;

public interface PluginManager {
    boolean isPluginEnabled(String name);
}
