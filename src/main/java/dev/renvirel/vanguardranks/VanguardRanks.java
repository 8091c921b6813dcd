/*
 * Plugin entry point that builds every manager, keeps them in fields other classes reach through
 * the static instance, and tears them down on disable. onEnable sets the instance first because
 * ConfigManager and TaskManager read it. It refuses to start without PlaceholderAPI, then creates
 * the managers, placeholder expansion, commands, optional metrics, tasks and join listener. reload
 * rebuilds configuration, storage, ranks, player ranks, messages and tasks in that order.
 */
package dev.renvirel.vanguardranks;

import dev.renvirel.vanguardranks.commands.CommandManager;
import dev.renvirel.vanguardranks.hooks.Metrics;
import dev.renvirel.vanguardranks.hooks.PAPIHook;
import dev.renvirel.vanguardranks.listeners.OnJoin;
import dev.renvirel.vanguardranks.messages.Messages;
import dev.renvirel.vanguardranks.rank.RankManager;
import dev.renvirel.vanguardranks.rank.RankPlayerManager;
import dev.renvirel.vanguardranks.storage.StorageManager;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

public final class VanguardRanks extends JavaPlugin {
    /**
     * The singleton instance of the plugin.
     */
    @Getter
    private static VanguardRanks instance;

    /**
     * The instances of all the managers.
     */
    public ConfigManager configManager;
    public RankManager rankManager;
    public StorageManager storageManager;
    public RankPlayerManager rankPlayerManager;
    private Messages messages;
    private TaskManager taskManager;

    @Override
    public void onEnable() {
        instance = this;

        // Returning here leaves every manager field null, which onDisable checks for.
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") == null) {
            getLogger().severe("Could not find PlaceholderAPI! This plugin is required.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        this.configManager = new ConfigManager();
        this.rankManager = new RankManager();
        this.storageManager = new StorageManager(this);
        this.rankPlayerManager = new RankPlayerManager();
        this.messages = new Messages();
        this.taskManager = new TaskManager();

        // Register the PlaceholderAPI expansion.
        new PAPIHook().register();

        // Register all the commands.
        new CommandManager(this);

        // Initialize metrics (bStats).
        if (configManager.getMetrics()) {
            // bStats plugin id
            Metrics metrics = new Metrics(this, 0);
            addCharts(metrics);
        }

        // Register all the tasks.
        taskManager.registerTasks();

        // Register all the listeners.
        getServer().getPluginManager().registerEvents(new OnJoin(), this);
    }

    @Override
    public void onDisable() {
        // rankPlayerManager is still null when onEnable stopped for missing PlaceholderAPI, so
        // nothing is saved or cancelled in that case.
        if (rankPlayerManager == null) {
            return;
        }

        // Player ranks are saved before storage closes, since the rank player manager works
        // through the storage adapter it was given.
        rankPlayerManager.savePlayerRanks();
        taskManager.cancelTasks();

        if (storageManager != null) {
            storageManager.close();
        }
    }

    private void addCharts(Metrics metrics) {
        // Each supplier reads the current manager values when it is called, not when it is
        // registered, so chart values follow a reload.
        metrics.addCustomChart(new Metrics.SimplePie("flow", () -> configManager.getMenuManager().getFlow().toString()));
        metrics.addCustomChart(new Metrics.SimplePie("discord", () -> configManager.getDiscordManager().getEnabled().toString()));
        metrics.addCustomChart(new Metrics.SimplePie("ranks", () -> "" + rankManager.getRanks().size()));
    }

    public void reload() {
        // Reload the configuration, including the copy that StorageManager reads.
        configManager.loadConfig();
        reloadConfig();

        // Reload all the managers.
        if (storageManager != null) {
            // The old storage is closed before a new one is built from the refreshed
            // configuration.
            storageManager.close();
        }

        storageManager = new StorageManager(this);
        rankManager.loadRanks();

        if (rankPlayerManager != null) {
            // The player manager is pointed at the new adapter before loading; otherwise it would
            // keep using the closed one.
            rankPlayerManager.updateStorageAdapter(storageManager.getStorageAdapter());
            rankPlayerManager.loadPlayerRanks();
        }

        messages.loadMessages();
        // Reload all the tasks.
        taskManager.registerTasks();
    }
}
