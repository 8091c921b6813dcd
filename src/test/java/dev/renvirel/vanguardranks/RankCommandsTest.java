/*
 * Drives the /rank subcommands on a fresh test server and checks their replies, permission
 * refusals, paging, stored ranks, the commands a rank runs and the RankSetEvent. Lines starting
 * "as X" run as that player and bare lines run as the console. The bundled ranks are recruit,
 * soldier, captain, commander and general in that order, unless a test rewrites ranks.yml. Replies
 * are matched by substring through assertHas, so each expected piece only has to appear somewhere
 * in the output.
 */
package dev.renvirel.vanguardranks;

import dev.renvirel.vanguardranks.events.RankSetEvent;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class RankCommandsTest extends ServerTest {

    @Test
    void permissionsAndUnknownSubcommands() throws Exception {
        server = new TestServer(folder).start();
        server.run("join Bob");

        assertHas(server.run("as Bob rank version"), "[Bob] [Ranks] You may not see the version.");
        // Granting the single vanguardranks.version node is enough to turn the refusal into the
        // About text.
        assertHas(server.run("perm Bob vanguardranks.version", "as Bob rank version"), "[Bob] [Ranks] About");
        assertHas(server.run("as Bob rank players", "as Bob rank save", "as Bob rank reload"),
                "You may not list the players.", "You may not save the ranks.", "You may not reload.");
        assertHas(server.run("as Bob rank nonsense"), "[Bob] [Ranks] Invalid command. Use /rank help to see all available commands.");
        // The console gets the same text split over two lines, so the expected piece spans that
        // line break.
        assertHas(server.run("rank nonsense"), "[console] [Ranks] Invalid command.\nUse /rank help");
    }

    @Test
    void listShowsTenRanksAPageAndClampsThePage() throws Exception {
        server = new TestServer(folder).start();
        StringBuilder ranks = new StringBuilder();
        // Builds twelve ranks, r0 to r11, each with display name Ri and prefix Pi; the list prints
        // the prefix and then the key.
        for (int i = 0; i < 12; i++) {
            ranks.append("r").append(i).append(":\n  display_name: R").append(i).append("\n  prefix: P").append(i).append('\n');
        }
        Files.writeString(server.file("ranks.yml").toPath(), ranks);
        server.run("rank reload");

        String second = server.run("rank list 2");
        // Ten ranks fit on a page, so page 2 holds only indexes 10 and 11.
        assertHas(second, "Ranks (page 2, 12 in all):\n10. P10 r10\n11. P11 r11");
        assertFalse(second.contains("r9"));
        // Page 0 is clamped up to the first page.
        assertHas(server.run("rank list 0"), "(page 1, 12 in all):\n0. P0 r0");
        // Page 7 is clamped down to the last page: twelve ranks over pages of ten give two pages.
        assertHas(server.run("rank list 7"), "(page 2, 12 in all):\n10.");
    }

    @Test
    void playersAndCheckShowStoredRanks() throws Exception {
        server = new TestServer(folder).start();
        // Alice keeps the rank she got on joining, Recruit, while Bob is set to Soldier.
        server.run("join Alice", "join Bob", "rank set Bob soldier");

        String players = server.run("rank players");
        assertHas(players, "Players (page 1, 2 in all):", "Alice: Recruit", "Bob: Soldier");
        assertHas(server.run("rank check Bob"), "[console] [Ranks] Bob is Soldier.");
        assertHas(server.run("as Alice rank check"), "[Alice] [Ranks] Alice is Recruit.");
        assertHas(server.run("rank check Nobody"), "[console] [Ranks] Player not found.");
        // A bare check from the console has no player to fall back on, so it answers with usage,
        // whereas a player's bare check reports that player.
        assertHas(server.run("rank check"), "[console] [Ranks] Usage: /rank check <player>");
    }

    @Test
    void setStoresTheRankRunsItsCommandsAndFiresTheEvent() throws Exception {
        server = new TestServer(folder).start();
        List<RankSetEvent> events = new ArrayList<>();
        // The listener collects events in the order they fire, which the list assertion depends
        // on.
        server.server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onRankSet(RankSetEvent event) {
                events.add(event);
            }
        }, server.plugin);
        server.run("join Alice");

        // One set produces the player's chat line, the rank's own message and title, and the
        // console's confirmation.
        assertHas(server.run("rank set Alice soldier"),
                "[Alice] [Ranks] Your rank is now Soldier.", "[Alice] You are now Soldier!",
                "[Alice] title: Soldier | Keep climbing", "[console] [Ranks] Alice is now Soldier.");
        // Captain's commands include "give Alice gold_ingot 5"; the test server answers "Unknown
        // command", which proves the command was dispatched with %player% filled.
        assertHas(server.run("rank set Alice captain"), "[console] Unknown command: give Alice gold_ingot 5");
        String alice = server.server.getOfflinePlayer("Alice").getUniqueId().toString();
        assertEquals("captain", YamlConfiguration.loadConfiguration(server.file("save.yml")).getString(alice));
        // Three events, recruit first, show that giving the starting rank on join fires
        // RankSetEvent as well.
        assertEquals(List.of("recruit", "soldier", "captain"), events.stream().map(event -> event.getRank().getName()).toList());
        assertEquals("Alice", events.get(2).getPlayer().getName());

        assertHas(server.run("rank set Nobody soldier"), "Player not found.");
        assertHas(server.run("rank set Alice marshal"), "Rank not found.");
        assertHas(server.run("rank set Alice"), "Usage: /rank set <player> <rank>");
        assertHas(server.run("as Alice rank set Alice general"), "You may not set other players' ranks.");
    }

    @Test
    void upNeedsTheNextRanksRequirements() throws Exception {
        // With rank_on_join turned off, Bob joins with no rank, while Alice is given Recruit
        // explicitly.
        server = new TestServer(folder).edit("config.yml", "rank_on_join: true", "rank_on_join: false").start();
        server.run("join Alice", "join Bob", "rank set Alice recruit");
        // Soldier needs level 10, so 5 fails with the requirement text and 10 then succeeds.
        server.placeholders.put("level", "5");

        assertHas(server.run("as Alice rank up"), "[Alice] [Ranks] You don't meet the requirements of Soldier:\n✘ You need level 10.0 (you have 5).");
        server.placeholders.put("level", "10");
        assertHas(server.run("as Alice rank up"), "[Alice] [Ranks] Alice ranked up to Soldier.");
        // Bob has no rank, so rank up gives him the first rank without any requirement shown.
        assertHas(server.run("as Bob rank up"), "[Bob] [Ranks] Bob ranked up to Recruit.");
        assertHas(server.run("as Bob rank up Alice"), "You may not rank other players up.");
        assertHas(server.run("rank up Nobody"), "[console] [Ranks] Player not found.");
        // General is the last rank, so nothing lies above it.
        assertHas(server.run("rank set Alice general", "as Alice rank up"), "[Alice] [Ranks] Alice is at the top of the ladder.");
        server.placeholders.put("level", "0");
        // Level 0 would fail Soldier's requirement, yet an operator still ranks up.
        assertHas(server.run("op Bob", "as Bob rank up"), "[Bob] [Ranks] Bob ranked up to Soldier.");
        // An offline Bob is promoted twice from the console, Soldier to Captain to Commander,
        // although level 0 would not meet Captain's requirement.
        assertHas(server.run("quit Bob", "rank up Bob", "rank up Bob"), "[console] [Ranks] Bob ranked up to Commander.");
    }

    @Test
    void saveWritesEveryRank() throws Exception {
        server = new TestServer(folder).start();
        server.run("join Alice");
        // Emptying save.yml makes the ": recruit" found afterwards the work of the save command
        // alone.
        Files.writeString(server.file("save.yml").toPath(), "");

        assertHas(server.run("rank save"), "[console] [Ranks] Ranks saved.");
        assertHas(Files.readString(server.file("save.yml").toPath()), ": recruit");
    }

    @Test
    void reloadRereadsConfigRanksAndMessages() throws Exception {
        server = new TestServer(folder).start();
        // Edits made on disk after start take effect only on reload; the MySQL switch to port 1
        // makes the reload itself report the fallback to YAML.
        server.edit("messages.yml", "Configuration reloaded.", "Reloaded again.")
                .edit("ranks.yml", "[Soldier]", "[Private]")
                .edit("config.yml", "adapter: yaml", "adapter: mysql")
                .edit("config.yml", "port: 3306", "port: 1");

        String reload = server.run("rank reload");
        assertHas(reload, "[console] [Ranks] Reloaded again.", "Falling back to YAML storage adapter");
        // The renamed Soldier prefix shows that ranks.yml was reread.
        assertHas(server.run("rank list"), "1. [Private] soldier");
    }

    @Test
    void checkAllPromotesQualifiedPlayersOneStep() throws Exception {
        server = new TestServer(folder).start();
        server.placeholders.put("level", "30");
        // Level 30 meets Soldier's requirement of 10 and Captain's of 25, while Bob at General has
        // nowhere to go.
        server.run("join Alice", "join Bob", "rank set Bob general", "op Alice");

        // Both players are checked but only Alice is promoted, and only one step, to Soldier
        // rather than Captain.
        assertHas(server.run("rank checkall"), "Checking every online player...", "Checked 2 players.", "Promoted 1 players.");
        assertHas(server.run("rank check Alice"), "Alice is Soldier.");
        // Being an operator does not help: checkall accepts only the console.
        assertHas(server.run("as Alice rank checkall"), "[Alice] [Ranks] Only the console may check all players.");
    }
}
