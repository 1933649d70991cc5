/*
 * Drives the plugin through the stubbed server: the test object is its own command sender,
 * recording every reply and refusing just the one permission held in denied. The constructor
 * registers fake CoreProtect and WorldGuard commands, whose executors echo their label and
 * arguments, then loads the plugin; run dispatches one line and returns the replies joined by
 * newlines.
 */
package com.example.duneprotect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

// WorldEdit stays disabled until refusals() enables it.
class DuneProtectTest implements CommandSender {
    /**
     * A null value refuses no permission, since no name equals null.
     */
    String denied;
    List<String> messages = new ArrayList<>();

    DuneProtectTest() throws Exception { Bukkit.enable("CoreProtect", "coreprotect"); Bukkit.enable("WorldGuard", "region"); Bukkit.load(); }

    public void sendMessage(String message) { messages.add(message); }
    public boolean hasPermission(String name) { return !name.equals(denied); }

    String run(String line) { messages.clear(); Bukkit.dispatchCommand(this, line); return String.join("\n", messages); }

    @Test void usage() {
        assertEquals(run("duneprotect"), run("duneprotect HELP"));
        assertEquals(2, messages.size());
    }

    @Test void forwards() {
        // Echoed text shows the plugin sent the namespaced command with its first argument
        // lowercased and the rest unchanged.
        assertEquals("/coreprotect:coreprotect lookup u:x", run("duneprotect LOOKUP u:x"));
        assertEquals("/worldguard:region", run("duneprotect worldguard"));
    }

    @Test void tabCompletion() {
        denied = "duneprotect.restore";
        assertEquals(List.of("rollback"), Bukkit.COMMANDS.get("duneprotect").tabComplete(this, "", new String[] {"R"}));
    }

    @Test void refusals() {
        assertEquals("Unknown protection feature. Use /duneprotect help.", run("duneprotect fly"));
        denied = "duneprotect.worldedit";
        assertEquals("Permission required: duneprotect.worldedit", run("duneprotect worldedit"));
        denied = null;
        assertEquals("WorldEdit is unavailable on this server.", run("duneprotect worldedit"));
        Bukkit.enable("WorldEdit", "worldedit");
        assertEquals("/worldedit:worldedit //wand", run("duneprotect worldedit //wand"));
    }
}
