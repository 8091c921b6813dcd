/*
 * Checks what enabling and disabling the plugin does: the four default files get written, the
 * ranks are listed in ranks.yml order, the plugin refuses to enable without PlaceholderAPI while
 * the server still stops cleanly, and stopping writes the ranks back to save.yml.
 */
package dev.renvirel.vanguardranks;

import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PluginStartTest extends ServerTest {

    @Test
    void enablingWritesTheDefaultFilesAndListsTheRanksInFileOrder() throws Exception {
        server = new TestServer(folder).start();

        for (String name : new String[] {"config.yml", "ranks.yml", "messages.yml", "save.yml"}) {
            assertTrue(server.file(name).isFile(), name);
        }
        assertTrue(server.plugin.isEnabled());
        String list = server.run("rank list");
        // Each line reads index, prefix and name in ranks.yml order, and the header counts every
        // rank, here five.
        assertTrue(list.contains("Ranks (page 1, 5 in all):\n0. [Recruit] recruit\n1. [Soldier] soldier\n2. [Captain] captain\n3. [Commander] commander\n4. [General] general"), list);
    }

    @Test
    void withoutPlaceholderApiThePluginRefusesAndStillStops() throws Exception {
        // start(false) brings the server up without PlaceholderAPI, as the asserted error shows.
        server = new TestServer(folder).start(false);

        assertFalse(server.plugin.isEnabled());
        String output = server.output(0);
        assertTrue(output.contains("[SEVERE] [VanguardRanks] Could not find PlaceholderAPI! This plugin is required."), output);
        server.stop();
        // Even with the plugin disabled, shutdown must reach the final "Stopped." line, so
        // disabling must not throw.
        assertTrue(server.output(0).endsWith("[server] Stopped.\n"));
    }

    @Test
    void versionHelpAndStopSavingTheRanks() throws Exception {
        server = new TestServer(folder).start();

        String version = server.run("rank version");
        assertTrue(version.contains("Version: 1.0.0\nAuthors: [vanguarddev]"), version);
        String help = server.run("join Alice", "as Alice rank help");
        assertTrue(help.contains("[Alice] /rank - open the rank menu\n/rank gui [player] - open a rank menu"), help);

        // Emptying save.yml first means any rank found after stop can only have been written by
        // the shutdown save.
        Files.writeString(server.file("save.yml").toPath(), "");
        server.stop();
        YamlConfiguration save = YamlConfiguration.loadConfiguration(server.file("save.yml"));
        // Alice joined without a set rank, so the saved value is the default first rank, recruit.
        assertEquals("recruit", save.getString(server.server.getOfflinePlayer("Alice").getUniqueId().toString()));
    }
}
