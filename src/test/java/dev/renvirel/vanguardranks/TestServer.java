/*
 * Runs a StandInServer on a test's folder, with the plug-in loaded from the test classpath's
 * plugin.yml, and, when PlaceholderAPI is on, a "player" expansion that answers from the
 * placeholders map. Everything the server prints goes into one byte buffer. mark gives the current
 * byte offset, output decodes from an offset with colour codes removed, and run combines the two
 * around the command lines it sends. edit changes the plug-in's files on disk; it takes effect
 * when called before start or when followed by a reload command.
 */
package dev.renvirel.vanguardranks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The stand-in server on a folder of the test's own, with the plugin from the test classpath and,
 * with PlaceholderAPI, a "player" expansion answering from a map the test fills.
 */
final class TestServer {
    final File folder;
    /**
     * The map is read on every request, so values put after start still take effect.
     */
    final Map<String, String> placeholders = new HashMap<>();
    /**
     * The buffer is never cleared, so every offset from mark stays valid.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;
    VanguardRanks plugin;

    TestServer(File folder) {
        this.folder = folder;
    }

    TestServer start() throws IOException {
        return start(true);
    }

    TestServer start(boolean placeholderApi) throws IOException {
        // Autoflush pushes each printed line into the buffer at once.
        server = new StandInServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8), placeholderApi);
        ClassLoader loader = getClass().getClassLoader();
        // The main class in plugin.yml must be VanguardRanks, or the cast throws
        // ClassCastException.
        plugin = (VanguardRanks) server.load(loader, loader.getResource("plugin.yml"));
        server.enablePlugins();
        // Registering happens after enablePlugins, since register returns false while
        // PlaceholderAPI is not enabled.
        if (placeholderApi) {
            new PlaceholderExpansion() {
                public String getIdentifier() {
                    return "player";
                }

                public String getAuthor() {
                    return "test";
                }

                public String getVersion() {
                    return "1";
                }

                public String onRequest(OfflinePlayer player, String params) {
                    // A key missing from the map gives null, which leaves the placeholder as
                    // typed.
                    return placeholders.get(params);
                }
            }.register();
        }
        return this;
    }

    /**
     * What the lines print, colour codes removed.
     */
    String run(String... lines) {
        int mark = mark();
        for (String line : lines) {
            server.command(line);
        }
        return output(mark);
    }

    String output(int from) {
        byte[] bytes = output.toByteArray();
        // The slice is in bytes, since mark counts bytes; "§." drops the section sign and its
        // code, so "§7[Recruit]" becomes "[Recruit]".
        return new String(bytes, from, bytes.length - from, StandardCharsets.UTF_8).replaceAll("§.", "");
    }

    int mark() {
        return output.size();
    }

    void stop() {
        // A TestServer that was never started has no server to stop.
        if (server != null) {
            server.stop();
        }
    }

    File file(String name) {
        return new File(folder, "plugins/VanguardRanks/" + name);
    }

    /**
     * Replaces text in one of the plugin's files, copying the bundled one first if it is missing.
     */
    TestServer edit(String name, String from, String to) throws IOException {
        File file = file(name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            // A name with no bundled resource gives a null stream, and Files.copy then throws
            // NullPointerException.
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
                Files.copy(in, file.toPath());
            }
        }
        String text = Files.readString(file.toPath());
        // Fails the test when the bundled file no longer holds the text, rather than leaving the
        // edit undone.
        assertTrue(text.contains(from), name + " holds " + from);
        Files.writeString(file.toPath(), text.replace(from, to));
        // Returns itself so that edits chain before start.
        return this;
    }
}
