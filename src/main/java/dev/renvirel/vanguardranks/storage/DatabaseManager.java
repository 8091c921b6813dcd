package dev.renvirel.vanguardranks.storage;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import dev.renvirel.vanguardranks.VanguardRanks;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A connection pool to the MySQL or MariaDB server of the storage section; it stays disconnected
 * when that server cannot be reached.
 */
public class DatabaseManager {
    private HikariDataSource dataSource;
    /**
     * Starts every table name and is put into the SQL as is, without quoting, so it must be a
     * valid table-name fragment.
     */
    @Getter private final String prefix;

    public DatabaseManager(VanguardRanks plugin, ConfigurationSection storage) {
        // With the default, the table is vanguardranks_players.
        this.prefix = storage.getString("prefix", "vanguardranks");

        HikariConfig config = new HikariConfig();
        // Named so the driver is found inside the plugin jar, which DriverManager does not search.
        config.setDriverClassName("com.mysql.cj.jdbc.Driver");
        config.setJdbcUrl("jdbc:mysql://" + storage.getString("host", "localhost") + ":" + storage.getInt("port", 3306) + "/" + storage.getString("database", "vanguardranks"));
        config.setUsername(storage.getString("username", "root"));
        config.setPassword(storage.getString("password", ""));

        try {
            // HikariCP opens the pool here and by default throws when it cannot connect, so an
            // unreachable server lands in the catch with dataSource still null.
            dataSource = new HikariDataSource(config);
            // The adapter's upsert relies on uuid being the primary key.
            try (Connection connection = dataSource.getConnection();
                 Statement statement = connection.createStatement()) {
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + prefix + "_players (`uuid` VARCHAR(36) NOT NULL PRIMARY KEY, `rank` VARCHAR(255) NOT NULL)");
            }
        } catch (Exception e) {
            plugin.getLogger().log(Level.SEVERE, "Could not connect to the MySQL database", e);
            // After a failed connect, dataSource is null; after a failed CREATE TABLE, the pool is
            // closed. Either way, isConnected returns false.
            close();
        }
    }

    public boolean isConnected() {
        return dataSource != null && !dataSource.isClosed();
    }

    /**
     * A pooled connection; the caller closes it.
     */
    public Connection getConnection() throws SQLException {
        // Callers must check isConnected first; with no pool, dataSource is null.
        return dataSource.getConnection();
    }

    public void close() {
        if (dataSource != null) {
            dataSource.close();
        }
    }
}
