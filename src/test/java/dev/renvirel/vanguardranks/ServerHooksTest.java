/*
 * Tests that drive a TestServer with console lines such as "join Alice" or "rank set Alice
 * soldier" and check what the plug-in prints, covering the first rank on join, the timed rank
 * checker, PlaceholderAPI placeholders, the Discord webhook and bStats metrics. Each test stores
 * its server in the inherited field so that ServerTest stops it after the test. Config changes are
 * made either before start, so that enabling reads them, or followed by "rank reload" while the
 * server runs.
 */
package dev.renvirel.vanguardranks;

import com.sun.net.httpserver.HttpServer;

import dev.renvirel.vanguardranks.rank.Rank;

import java.io.File;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ServerHooksTest extends ServerTest {

    @Test
    void rankOnJoinGivesTheFirstRankToPlayersWithout() throws Exception {
        server = new TestServer(folder).start();

        // Alice has no rank on her first join, so she receives the welcome line, prefixed with her
        // name.
        assertHas(server.run("join Alice"), "[Alice] Welcome to the ladder, Alice!");
        server.run("rank set Alice soldier", "quit Alice");
        // Once Alice holds a rank, joining again sends no welcome.
        assertFalse(server.run("join Alice").contains("Welcome"));
        assertHas(server.run("rank check Alice"), "Alice is Soldier.");

        // The reload makes the running plug-in read the edited config.
        server.edit("config.yml", "rank_on_join: true", "rank_on_join: false").run("rank reload");
        assertEquals("", server.run("join Bob"));
        assertHas(server.run("rank check Bob"), "Bob has no rank yet.");
    }

    @Test
    void theRankCheckerPromotesOnItsTicksUntilTurnedOff() throws Exception {
        // The edit comes before start so the checker starts at 2, which shows up as every 40
        // ticks: 39 ticks print nothing and the 40th prints the check.
        server = new TestServer(folder).edit("config.yml", "rank_checker: 300", "rank_checker: 2").start();
        // The "player" expansion answers %player_level% with 25 for any player, and that level
        // gets Alice promoted.
        server.placeholders.put("level", "25");
        server.run("join Alice");

        assertEquals("", server.run("tick 39"));
        assertHas(server.run("tick 1"), "[console] [Ranks] Checked 1 players.\n[console] [Ranks] Promoted 1 players.");
        assertHas(server.run("tick 40", "rank check Alice"), "Alice is Captain.");

        // At 1 the check runs every 20 ticks.
        server.edit("config.yml", "rank_checker: 2", "rank_checker: 1").run("rank reload");
        assertHas(server.run("tick 20"), "Checked 1 players.");
        // At -1 no check runs, so 100 ticks print nothing.
        server.edit("config.yml", "rank_checker: 1", "rank_checker: -1").run("rank reload");
        assertEquals("", server.run("tick 100"));
    }

    @Test
    void placeholdersAnswerThroughPlaceholderApi() throws Exception {
        server = new TestServer(folder).start();
        server.run("join Alice");

        String params = "prefix name display_name order status next_name next_prefix previous_name unknown";
        // Gives "%vanguardranks_prefix%|%vanguardranks_name%|…|%vanguardranks_unknown%", so one
        // call checks every parameter in order.
        String text = "%vanguardranks_" + String.join("%|%vanguardranks_", params.split(" ")) + "%";
        // For Recruit, the first rank at order 0, previous_name is empty; the prefix keeps its &
        // codes; the unknown parameter stays as typed.
        assertEquals("&7[Recruit]|recruit|&7Recruit|0|CURRENT|soldier|&f[Soldier]||%vanguardranks_unknown%",
                PlaceholderAPI.setPlaceholders(server.server.getOfflinePlayer("Alice"), text));
        // Bob never joined and has no rank, so both values are empty.
        assertEquals("||", PlaceholderAPI.setPlaceholders(server.server.getOfflinePlayer("Bob"), "%vanguardranks_name%|%vanguardranks_next_name%|"));

        server.placeholders.put("level", "7");
        // The mark taken here means that only the output of the dispatch below is read.
        int mark = server.mark();
        // The rank's command "message: level %player_level%" is run for Alice with the placeholder
        // filled in as 7.
        new Rank("test", "Test", "", 0, List.of(), List.of(), List.of("message: level %player_level%"), "STONE", 1, null)
                .dispatchCommands(server.server.getOfflinePlayer("Alice"));
        assertHas(server.output(mark), "[Alice] level 7");
    }

    @Test
    void discordCommandsPostToTheWebhook() throws Exception {
        // The receiver's thread completes this future; the get below waits at most 10 seconds for
        // the post.
        CompletableFuture<String> body = new CompletableFuture<>();
        // Port 0 lets the system pick a free port, which is read back for the webhook URL.
        HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        receiver.createContext("/hook", exchange -> {
            body.complete(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        receiver.start();
        try {
            // edit replaces every occurrence, so every "enabled: false" in config.yml becomes
            // true.
            server = new TestServer(folder).edit("config.yml", "enabled: false", "enabled: true")
                    .edit("config.yml", "webhook: \"\"", "webhook: \"http://127.0.0.1:" + receiver.getAddress().getPort() + "/hook\"")
                    .edit("config.yml", "username: VanguardRanks", "username: Herald").start();
            server.run("join Alice", "rank set Alice general");

            // JSON is valid YAML, so YamlConfiguration parses the posted body.
            YamlConfiguration json = YamlConfiguration.loadConfiguration(new StringReader(body.get(10, TimeUnit.SECONDS)));
            assertEquals("Alice is now a General", json.getString("content"));
            assertEquals("Herald", json.getString("username"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            receiver.stop(0);
        }
    }

    @Test
    void metricsStartWhenEnabled() throws Exception {
        server = new TestServer(folder).start();
        assertTrue(server.plugin.isEnabled());
        assertTrue(YamlConfiguration.loadConfiguration(new File(folder, "plugins/bStats/config.yml")).isSet("serverUuid"));
        // The second start reuses the folder, and the AfterEach stops only the server left in the
        // field, so this one is stopped here.
        server.stop();

        // Deleting the file first means its absence can only come from metrics not starting.
        new File(folder, "plugins/bStats/config.yml").delete();
        server = new TestServer(folder).edit("config.yml", "metrics: true", "metrics: false").start();
        assertTrue(server.plugin.isEnabled());
        assertFalse(new File(folder, "plugins/bStats/config.yml").exists());
    }
}
