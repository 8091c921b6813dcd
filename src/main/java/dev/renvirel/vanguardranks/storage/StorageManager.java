/*
 * Chooses the storage backend from the config's storage.adapter value when constructed, and owns
 * it until close, along with the DatabaseManager when MySQL is used. The adapter is fixed for the
 * life of the instance, and the latest instance is the one returned by getInstance.
 */
package dev.renvirel.vanguardranks.storage;

import dev.renvirel.vanguardranks.VanguardRanks;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;

public class StorageManager {
    @Getter private static StorageManager instance;
    @Getter private final StorageAdapter storageAdapter;
    @Getter private final String adapterType;
    private DatabaseManager databaseManager;

    public StorageManager(VanguardRanks plugin) {
        instance = this;
        
        // Get storage configuration, creating the section if missing
        ConfigurationSection storageConfig = plugin.getConfig().getConfigurationSection("storage");
        if (storageConfig == null) {
            storageConfig = plugin.getConfig().createSection("storage");
        }

        // Defaults to yaml and ignores case; any value other than mysql, such as json, selects
        // YAML.
        String adapterType = storageConfig.getString("adapter", "yaml").toLowerCase();
        // Keeps the configured value even when MySQL falls back to YAML, so it can report mysql
        // while YAML is in use.
        this.adapterType = adapterType;
        
        if (adapterType.equals("mysql")) {
            this.databaseManager = new DatabaseManager(plugin, storageConfig);
            if (databaseManager.isConnected()) {
                this.storageAdapter = new MySqlStorageAdapter(plugin, databaseManager);
                plugin.getLogger().info("Using MySQL storage adapter");
            } else {
                this.storageAdapter = new YamlStorageAdapter(plugin);
                plugin.getLogger().warning("Failed to connect to MySQL database. Falling back to YAML storage adapter");
            }
        } else {
            this.storageAdapter = new YamlStorageAdapter(plugin);
            plugin.getLogger().info("Using YAML storage adapter");
        }
    }

    public void close() {
        if (storageAdapter != null) {
            storageAdapter.close();
        }
        if (databaseManager != null) {
            // The adapter is closed before the DatabaseManager it may use.
            databaseManager.close();
        }
    }
}
