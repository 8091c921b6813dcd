/*
 * Persistence contract for the UUID-string-to-rank-name map, implemented for YAML and MySQL.
 */
package dev.renvirel.vanguardranks.storage;

import java.util.Map;

public interface StorageAdapter {
    Map<String, String> loadPlayerRanks();
    void savePlayerRank(String playerUUID, String rankName);
    void saveAllPlayerRanks(Map<String, String> playerRanks);
    void close();
}
