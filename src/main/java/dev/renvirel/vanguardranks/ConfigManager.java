/*
 * Reads config.yml into typed fields and hands the "menu" and "discord" sections to the menu and
 * Discord managers it owns. The constructor publishes itself as the static instance, builds both
 * managers and then loads. Because loadConfig overwrites every field in place, it can be called
 * again on reload.
 */
package dev.renvirel.vanguardranks;

import dev.renvirel.vanguardranks.discord.DiscordManager;
import dev.renvirel.vanguardranks.menu.MenuManager;

import java.io.File;

import lombok.Getter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@Getter
public class ConfigManager {
    @Getter
    private static ConfigManager instance;

    private final MenuManager menuManager;
    private final DiscordManager discordManager;

    /**
     * Boxed settings filled by loadConfig; Lombok generates getters for them, such as getMetrics
     * and getRankCheckInterval.
     */
    private Boolean metrics;
    private Boolean rankOnJoin;
    private Boolean rankUpMessage;
    /**
     * Seconds between rank checks; a negative value, including the -1 default, makes TaskManager
     * schedule no checker.
     */
    private Integer rankCheckInterval;
    private Boolean alwaysDisplayLore;

    public ConfigManager() {
        instance = this;
        this.menuManager = new MenuManager();
        this.discordManager = new DiscordManager();

        loadConfig();
    }

    public void loadConfig() {
        VanguardRanks plugin = VanguardRanks.getInstance();

        File file = new File(plugin.getDataFolder(), "config.yml");
        // On first run the bundled config.yml is copied into the data folder without overwriting,
        // so the load below always has a file to read.
        if (!file.exists()) {
            plugin.saveResource("config.yml", false);
            file = new File(plugin.getDataFolder(), "config.yml");
        }

        // Missing keys fall back to the defaults given here: false for the flags, true for metrics
        // and -1 for the interval.
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        rankOnJoin = config.getBoolean("rank_on_join", false);
        rankUpMessage = config.getBoolean("rank_up_message", false);
        rankCheckInterval = config.getInt("rank_checker", -1);
        alwaysDisplayLore = config.getBoolean("always_display_lore", false);
        metrics = config.getBoolean("metrics", true);

        menuManager.loadConfig(config.getConfigurationSection("menu"));
        discordManager.loadConfig(config.getConfigurationSection("discord"));
    }
}
