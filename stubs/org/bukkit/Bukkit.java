// Stand-in for the Bukkit server and its console, and for CoreProtect, WorldEdit and WorldGuard.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit implements CommandSender {
    public static final Map<String, Command> COMMANDS = new HashMap<>();
    private static final Set<String> ENABLED = new HashSet<>();

    public static PluginManager getPluginManager() { return ENABLED::contains; }

    /**
     * Unlike a Bukkit server, which tells the sender the command is unknown, an unregistered first
     * word here just returns false.
     */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = COMMANDS.get(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void enable(String plugin, String name) {
        Command command = new Command();
        command.setExecutor((sender, c, label, args) -> { sender.sendMessage(("/" + label + " " + String.join(" ", args)).strip()); return true; });
        COMMANDS.put(name, command);
        COMMANDS.put(plugin.toLowerCase() + ":" + name, command);
        ENABLED.add(plugin);
    }

    public static void load() throws Exception {
        Map<String, Object> plugin = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        ((Map<?, ?>) plugin.get("commands")).keySet().forEach(name -> enable((String) plugin.get("name"), (String) name));
        ((JavaPlugin) Class.forName((String) plugin.get("main")).getConstructor().newInstance()).onEnable();
    }

    public void sendMessage(String message) { System.out.println(message); }
    public boolean hasPermission(String name) { return true; }

    public static void main(String[] args) throws Exception {
        enable("CoreProtect", "coreprotect"); enable("WorldEdit", "worldedit"); enable("WorldGuard", "region"); load();
        for (Scanner in = new Scanner(System.in); in.hasNextLine();) dispatchCommand(new Bukkit(), in.nextLine());
    }
}
