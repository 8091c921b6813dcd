/*
 * Stores player ranks in a MySQL table named from the DatabaseManager prefix plus "_players", with
 * uuid and rank columns. Each method first checks isConnected, then borrows a Connection from
 * DatabaseManager and closes it through try-with-resources. SQL errors are logged, not thrown, so
 * callers cannot tell a failed save from a successful one.
 */
package dev.renvirel.vanguardranks.storage;

import dev.renvirel.vanguardranks.VanguardRanks;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class MySqlStorageAdapter implements StorageAdapter {
    private final VanguardRanks plugin;
    private final DatabaseManager databaseManager;

    public MySqlStorageAdapter(VanguardRanks plugin, DatabaseManager databaseManager) {
        this.plugin = plugin;
        this.databaseManager = databaseManager;
    }

    @Override
    public Map<String, String> loadPlayerRanks() {
        Map<String, String> playerRanks = new HashMap<>();
        
        if (!databaseManager.isConnected()) {
            plugin.getLogger().warning("Database connection is not available. Unable to load player ranks.");
            return playerRanks;
        }

        // The table name is concatenated because identifiers cannot be bound as ? parameters; only
        // the values are bound.
        String tableName = databaseManager.getPrefix() + "_players";
        String query = "SELECT `uuid`, `rank` FROM " + tableName;

        try (Connection connection = databaseManager.getConnection();
             PreparedStatement statement = connection.prepareStatement(query);
             ResultSet resultSet = statement.executeQuery()) {

            // If reading fails partway, the rows read so far are still returned.
            while (resultSet.next()) {
                String uuid = resultSet.getString("uuid");
                String rank = resultSet.getString("rank");
                playerRanks.put(uuid, rank);
            }
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Failed to load player ranks from MySQL", e);
        }
        return playerRanks;
    }

    @Override
    public void savePlayerRank(String playerUUID, String rankName) {
        if (!databaseManager.isConnected()) {
            plugin.getLogger().warning("Database connection is not available. Unable to save player rank.");
            return;
        }

        String tableName = databaseManager.getPrefix() + "_players";
        // This upsert needs a primary or unique key on uuid so that an existing row is updated;
        // the third parameter repeats the rank for the UPDATE clause.
        String query = "INSERT INTO " + tableName + " (`uuid`, `rank`) VALUES (?, ?) ON DUPLICATE KEY UPDATE `rank` = ?";

        try (Connection connection = databaseManager.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.setString(1, playerUUID);
            statement.setString(2, rankName);
            statement.setString(3, rankName);
            statement.executeUpdate();
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Failed to save player rank to MySQL", e);
        }
    }

    @Override
    public void saveAllPlayerRanks(Map<String, String> playerRanks) {
        if (!databaseManager.isConnected()) {
            plugin.getLogger().warning("Database connection is not available. Unable to save player ranks.");
            return;
        }

        String tableName = databaseManager.getPrefix() + "_players";
        String query = "INSERT INTO " + tableName + " (`uuid`, `rank`) VALUES (?, ?) ON DUPLICATE KEY UPDATE `rank` = ?";

        try (Connection connection = databaseManager.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            // Auto-commit is turned off so the whole batch is committed at once; if executeBatch
            // throws, commit is never reached and the error is logged.
            connection.setAutoCommit(false);
            // Rows whose uuid is absent from the map stay in the table, unlike the YAML adapter,
            // which drops them.
            for (Map.Entry<String, String> entry : playerRanks.entrySet()) {
                statement.setString(1, entry.getKey());
                statement.setString(2, entry.getValue());
                statement.setString(3, entry.getValue());
                statement.addBatch();
            }
            statement.executeBatch();
            connection.commit();
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Failed to save player ranks to MySQL", e);
        }
    }

    @Override
    public void close() {
        // Connections are managed by DatabaseManager
    }
}
