/*
 * Runs the plugin against a real MySQL or MariaDB server. It checks that ranks stay in the
 * database across restarts and reloads without save.yml ever being written, and that a port with
 * no server makes the plugin log the failure and fall back to YAML storage. mysqlServer works by
 * literal text edits of the default config.yml, so those default lines must keep their exact
 * wording.
 */
package dev.renvirel.vanguardranks;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * Needs the MariaDB server that .ci/run starts; the system properties vanguardranks.test.host, port,
 * database, username and password point elsewhere.
 */
class MySqlStorageTest extends ServerTest {

    /**
     * Each edit replaces an exact default line; the prefix gets System.nanoTime appended, so every
     * run uses its own fresh "test<nanos>_players" table and never sees rows left by an earlier
     * run.
     */
    private TestServer mysqlServer(String port) throws Exception {
        String property = "vanguardranks.test.";
        return new TestServer(folder).edit("config.yml", "adapter: yaml", "adapter: mysql")
                .edit("config.yml", "host: localhost", "host: " + System.getProperty(property + "host", "localhost"))
                .edit("config.yml", "port: 3306", "port: " + port)
                .edit("config.yml", "database: vanguardranks", "database: " + System.getProperty(property + "database", "vanguardranks_test"))
                .edit("config.yml", "username: vanguardranks", "username: " + System.getProperty(property + "username", "vanguardranks"))
                .edit("config.yml", "password: \"\"", "password: \"" + System.getProperty(property + "password", "vanguardranks") + "\"")
                .edit("config.yml", "prefix: vanguardranks", "prefix: test" + System.nanoTime());
    }

    @Test
    void ranksLiveInTheDatabaseAcrossRestartsAndReloads() throws Exception {
        server = mysqlServer(System.getProperty("vanguardranks.test.port", "3306")).start();
        assertHas(server.output(0), "[INFO] [VanguardRanks] Using MySQL storage adapter");
        // Alice is set straight to Captain and Bob, after joining, goes up one step to Soldier;
        // both are written through the MySQL adapter.
        server.run("join Alice", "rank set Alice captain", "join Bob", "rank up Bob");
        server.stop();

        // A plain TestServer on the same folder reads the config.yml that was already edited, so
        // it reconnects to the same table.
        server = new TestServer(folder).start();
        assertHas(server.run("rank check Alice", "rank check Bob"), "Alice is Captain.", "Bob is Soldier.");
        // Reload builds the connection again, and a set made after it must still reach the
        // database, as the next restart reads it back.
        assertHas(server.run("rank reload", "join Bob", "rank set Bob commander"), "Using MySQL storage adapter", "Bob is now Commander.");
        server.stop();

        server = new TestServer(folder).start();
        assertHas(server.run("rank check Bob"), "Bob is Commander.");
        // With no save.yml at all, the YAML adapter was never used in this run.
        assertFalse(server.file("save.yml").exists());
    }

    @Test
    void anUnreachableServerFallsBackToYaml() throws Exception {
        // Port 1 is one where no database is expected to listen, so the pool fails at construction
        // and the plugin falls back.
        server = mysqlServer("1").start();

        assertHas(server.output(0), "[SEVERE] [VanguardRanks] Could not connect to the MySQL database",
                "Failed to connect to MySQL database. Falling back to YAML storage adapter");
        server.run("join Alice");
        // The ": recruit" entry keyed by Alice's UUID shows that the join went through the YAML
        // adapter with the default rank.
        assertHas(Files.readString(server.file("save.yml").toPath()), ": recruit");
    }
}
