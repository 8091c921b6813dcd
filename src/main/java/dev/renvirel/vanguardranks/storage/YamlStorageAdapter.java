/*
 * Stores player ranks as top-level keys of save.yml in the plugin data folder, keeps the parsed
 * file in memory, and rewrites the whole file after each change.
 */
package dev.renvirel.vanguardranks.storage;

import dev.renvirel.vanguardranks.VanguardRanks;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;

public class YamlStorageAdapter implements StorageAdapter {
    private final VanguardRanks plugin;
    private final File saveFile;
    private YamlConfiguration ranksSave;

    public YamlStorageAdapter(VanguardRanks plugin) {
        this.plugin = plugin;
        this.saveFile = new File(plugin.getDataFolder(), "save.yml");
        
        // Create save.yml if it doesn't exist
        if (!saveFile.exists()) {
            // Copies the bundled save.yml without overwriting, so the file exists before it is
            // loaded.
            plugin.saveResource("save.yml", false);
        }
        
        // Load save.yml
        this.ranksSave = YamlConfiguration.loadConfiguration(saveFile);
    }

    @Override
    public Map<String, String> loadPlayerRanks() {
        Map<String, String> playerRanks = new HashMap<>();
        
        // Only top-level keys are read; each is expected to be a UUID string mapped to a rank
        // name.
        for (String player : ranksSave.getKeys(false)) {
            String rank = ranksSave.getString(player);
            playerRanks.put(player, rank);
        }
        return playerRanks;
    }

    @Override
    public void savePlayerRank(String playerUUID, String rankName) {
        ranksSave.set(playerUUID, rankName);
        // Each single-player save rewrites the entire file.
        saveToFile();
    }

    @Override
    public void saveAllPlayerRanks(Map<String, String> playerRanks) {
        // Clear existing data first
        for (String key : ranksSave.getKeys(false)) {
            ranksSave.set(key, null);
        }

        // Save all ranks
        for (Map.Entry<String, String> entry : playerRanks.entrySet()) {
            ranksSave.set(entry.getKey(), entry.getValue());
        }
        saveToFile();
    }

    private void saveToFile() {
        try {
            ranksSave.save(saveFile);
        } catch (Exception e) {
            plugin.getLogger().log(Level.SEVERE, "Failed to save player ranks to YAML", e);
        }
    }

    @Override
    public void close() {
        // No resources to clean up for YAML storage
    }
}
