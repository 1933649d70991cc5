/*
 * Forwards /duneprotect subcommands to CoreProtect, WorldEdit or WorldGuard commands. onCommand
 * looks up the first argument in the route table, checks the sender's permission and that the
 * backing plugin is enabled, then dispatches the target command with the remaining arguments.
 * onTabComplete suggests route keys from the same table.
 */
package com.example.duneprotect;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.java.JavaPlugin;

public final class DuneProtect extends JavaPlugin implements CommandExecutor, TabCompleter {
    private record Route(String plugin, String command, String permission) {}
    // Maps each subcommand to the backing plugin, the command it forwards to, and the permission it needs.
    private static final Map<String, Route> ROUTES = Map.of(
        "inspect", new Route("CoreProtect", "coreprotect:coreprotect inspect", "duneprotect.inspect"),
        "lookup", new Route("CoreProtect", "coreprotect:coreprotect lookup", "duneprotect.lookup"),
        "rollback", new Route("CoreProtect", "coreprotect:coreprotect rollback", "duneprotect.rollback"),
        "restore", new Route("CoreProtect", "coreprotect:coreprotect restore", "duneprotect.restore"),
        "worldedit", new Route("WorldEdit", "worldedit:worldedit", "duneprotect.worldedit"),
        "worldguard", new Route("WorldGuard", "worldguard:region", "duneprotect.regions")
    );

    /**
     * requireNonNull fails enabling if the command is not declared for this plugin, which the
     * second getCommand call relies on.
     */
    @Override public void onEnable() { Objects.requireNonNull(getCommand("duneprotect")).setExecutor(this); getCommand("duneprotect").setTabCompleter(this); }

    @Override public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sender.sendMessage("/duneprotect inspect | lookup <filters> | rollback <filters> | restore <filters> | worldedit <args> | worldguard <args>");
            sender.sendMessage("CoreProtect, WorldEdit and WorldGuard retain their native permission checks.");
            return true;
        }
        // Locale.ROOT lowercasing makes matching case-insensitive, so "LOOKUP" finds the lookup
        // route.
        Route route = ROUTES.get(args[0].toLowerCase(Locale.ROOT));
        if (route == null) { sender.sendMessage("Unknown protection feature. Use /duneprotect help."); return true; }
        if (!sender.hasPermission(route.permission)) { sender.sendMessage("Permission required: " + route.permission); return true; }
        if (!Bukkit.getPluginManager().isPluginEnabled(route.plugin)) { sender.sendMessage(route.plugin + " is unavailable on this server."); return true; }
        // The command runs as the original sender; for example "rollback t:1h r:10" dispatches
        // "coreprotect:coreprotect rollback t:1h r:10", and a bare "inspect" adds no trailing
        // space.
        Bukkit.dispatchCommand(sender, route.command + (args.length > 1 ? " " + String.join(" ", Arrays.copyOfRange(args, 1, args.length)) : ""));
        return true;
    }

    @Override public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the subcommand position is completed; later arguments get an empty list.
        if (args.length != 1) return List.of();
        // Sorting gives a stable order, since Map.of iteration order is unspecified; keys the
        // sender lacks permission for are hidden.
        return ROUTES.entrySet().stream().filter(e -> sender.hasPermission(e.getValue().permission) && e.getKey().startsWith(args[0].toLowerCase(Locale.ROOT))).map(Map.Entry::getKey).sorted().toList();
    }
}
