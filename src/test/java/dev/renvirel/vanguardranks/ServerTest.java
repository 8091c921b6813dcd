package dev.renvirel.vanguardranks;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A test on a stand-in server of its own, stopped after each test.
 */
abstract class ServerTest {
    /**
     * JUnit gives each test a fresh folder.
     */
    @TempDir
    File folder;
    TestServer server;

    @AfterEach
    void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Each part must occur somewhere in the output, but their order is not checked.
     */
    static void assertHas(String output, String... parts) {
        for (String part : parts) {
            assertTrue(output.contains(part), () -> "expected «" + part + "» in:\n" + output);
        }
    }
}
