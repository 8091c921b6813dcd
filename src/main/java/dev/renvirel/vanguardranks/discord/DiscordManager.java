/*
 * Posts plugin messages to a Discord webhook as JSON. loadConfig reads the enabled flag, bot name,
 * avatar and webhook URL from a config section. Each sendMessage overload returns early unless
 * that flag is on, wraps the text with getContent, fills in placeholders and hands the body to
 * send, which posts it without blocking the caller. The most recently constructed instance is
 * exposed statically.
 */
package dev.renvirel.vanguardranks.discord;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.messages.PlayerPlaceholder;
import dev.renvirel.vanguardranks.messages.RankPlaceholder;
import dev.renvirel.vanguardranks.rank.Rank;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import lombok.Getter;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.Nullable;

public class DiscordManager {
    /**
     * Shared by all instances; daemon threads let the JVM exit without waiting for pending webhook
     * requests, and the cached pool reuses idle threads between sends.
     */
    private static final HttpClient HTTP_CLIENT = HttpClient.newBuilder()
        .executor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "vanguardranks-discord");
            t.setDaemon(true);
            return t;
        }))
        .build();

    @Getter
    private static DiscordManager instance;

    @Getter
    private Boolean enabled = false;

    @Getter
    private String avatarUrl;

    @Getter
    private String username;

    @Getter
    private String webhook;

    /**
     * Each construction replaces the static instance, so getInstance returns the last manager
     * built.
     */
    public DiscordManager() {
        instance = this;
    }

    public void loadConfig(@Nullable ConfigurationSection section) {
        var plugin = VanguardRanks.getInstance();

        // A missing section leaves enabled at its previous value, which is false on a fresh
        // manager.
        if (section == null) {
            plugin.getLogger().severe("Discord section is missing in the config.yml.");
            return;
        }

        this.enabled = section.getBoolean("enabled", false);

        // When disabled, the avatar, name and webhook are not read and keep any earlier values.
        if (!this.enabled) {
            plugin.getLogger().warning("Discord integration is disabled.");
            return;
        }

        plugin.getLogger().info("Discord integration is enabled.");

        this.avatarUrl = section.getString("avatar_url", "https://cdn.discordapp.com/embed/avatars/0.png");
        this.username = section.getString("username", "VanguardRanks");
        this.webhook = section.getString("webhook", "");
    }

    /**
     * The message is inserted into the JSON text as is, then every section sign or ampersand is
     * removed together with the character after it from the whole body, including the name and
     * avatar fields.
     */
    private String getContent(String message) {
        var jsonList = new String[]{
            "{",
            "\"content\": \"" + message + "\",",
            "\"username\": \"" + this.username + "\",",
            "\"avatar_url\": \"" + this.avatarUrl + "\"",
            "}",
        };

        String json = String.join("\n", jsonList);
        // Strip Minecraft color codes
        return json.replaceAll("(\u00a7.|&.)", "");
    }

    private void send(String message) {
        HttpRequest request = HttpRequest.newBuilder()
            .uri(URI.create(this.webhook))
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(message))
            .build();

        // The request runs on the shared pool and this method returns at once; a status outside
        // 200 to 299, for example 404, is logged as a warning, and exceptionally logs failures
        // from the request or the callback and returns null to end the chain.
        HTTP_CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString())
            .thenAccept(response -> {
                int statusCode = response.statusCode();
                if (statusCode < 200 || statusCode >= 300) {
                    VanguardRanks plugin = VanguardRanks.getInstance();
                    plugin.getLogger().warning("Failed to send Discord webhook request"
                        + ": received HTTP status " + statusCode);
                }
            })
            .exceptionally(e -> {
                VanguardRanks plugin = VanguardRanks.getInstance();
                plugin.getLogger().log(Level.SEVERE, "Error while sending Discord webhook request", e);
                return null;
            });
    }

    public void sendMessage(OfflinePlayer player, Rank rank, String message) {
        var plugin = VanguardRanks.getInstance();

        if (!this.enabled) {
            plugin.getLogger().info("Discord integration is disabled.");
            return;
        }

        // Color codes are stripped before substitution, so codes that placeholder values bring in
        // stay in the body; rank placeholders go first, then player ones, then PlaceholderAPI.
        String json = this.getContent(message);
        json = RankPlaceholder.setPlaceholders(rank, json);
        json = PlayerPlaceholder.setPlaceholders(player, json);
        json = PlaceholderAPI.setPlaceholders(player, json);

        this.send(json);
    }

    public void sendMessage(OfflinePlayer player, String message) {
        var plugin = VanguardRanks.getInstance();

        if (!this.enabled) {
            plugin.getLogger().info("Discord integration is disabled.");
            return;
        }

        String json = this.getContent(message);
        json = PlayerPlaceholder.setPlaceholders(player, json);
        json = PlaceholderAPI.setPlaceholders(player, json);

        this.send(json);
    }

    /**
     * Sends the text with no placeholder substitution at all.
     */
    public void sendMessage(String message) {
        var plugin = VanguardRanks.getInstance();

        if (!this.enabled) {
            plugin.getLogger().info("Discord integration is disabled.");
            return;
        }

        String json = this.getContent(message);
        this.send(json);
    }
}
