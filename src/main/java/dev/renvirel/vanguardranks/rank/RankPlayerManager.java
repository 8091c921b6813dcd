/*
 * Keeps each player's rank name in memory, keyed by UUID string, and loads it from the active
 * StorageAdapter on construction. Rank objects are looked up by name through the plugin's
 * rankManager, which also gives the next rank for rankUpPlayer and the rank list for
 * getRankStatus. A rank change goes through setPlayerRank, which updates the map, saves that one
 * entry, fires RankSetEvent, may message the player and may run the rank's commands.
 */
package dev.renvirel.vanguardranks.rank;

import dev.renvirel.vanguardranks.ConfigManager;
import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.events.RankSetEvent;
import dev.renvirel.vanguardranks.messages.Messages;
import dev.renvirel.vanguardranks.storage.StorageAdapter;
import dev.renvirel.vanguardranks.storage.StorageManager;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import lombok.Getter;

import org.bukkit.OfflinePlayer;

public class RankPlayerManager {
    @Getter private static RankPlayerManager instance;
    private StorageAdapter storageAdapter;
    /**
     * loadPlayerRanks replaces this map instead of clearing it, so a map obtained earlier from
     * getPlayerRanks stops tracking this manager.
     */
    private HashMap<String, String> playerRanks = new HashMap<>();

    public RankPlayerManager() {
        instance = this;
        VanguardRanks plugin = VanguardRanks.getInstance();
        // Initialize StorageManager if not already initialized
        if (plugin.storageManager == null) {
            plugin.storageManager = new StorageManager(plugin);
        }
        storageAdapter = plugin.storageManager.getStorageAdapter();
        loadPlayerRanks();
    }

    public void savePlayerRanks() {
        if (storageAdapter != null) {
            storageAdapter.saveAllPlayerRanks(playerRanks);
        }
    }

    public void loadPlayerRanks() {
        if (storageAdapter != null) {
            playerRanks = new HashMap<>(storageAdapter.loadPlayerRanks());
        } else {
            playerRanks = new HashMap<>();
        }
    }

    public void updateStorageAdapter(StorageAdapter storageAdapter) {
        // Only the reference changes; the map keeps its entries until loadPlayerRanks or
        // savePlayerRanks is called.
        this.storageAdapter = storageAdapter;
    }

    public HashMap<String, String> getPlayerRanks() {
        // This is the live map, so edits made through it skip storage and RankSetEvent.
        return playerRanks;
    }

    public Rank getPlayerRank(UUID player) {
        VanguardRanks plugin = VanguardRanks.getInstance();
        return plugin.rankManager.getRank(playerRanks.get(player.toString()));
    }

    public Rank getPlayerRank(OfflinePlayer player) {
        return getPlayerRank(player.getUniqueId());
    }

    public void rankUpPlayer(OfflinePlayer player) {
        VanguardRanks plugin = VanguardRanks.getInstance();
        Rank rank = getPlayerRank(player);

        if (rank == null) {
            return;
        }

        Rank nextRank = plugin.rankManager.getNextRank(rank);
        if (nextRank == null) {
            return;
        }

        // Passes true so the new rank's commands run; requirements are not checked here.
        setPlayerRank(player.getUniqueId(), nextRank, true);
    }

    public void setPlayerRank(OfflinePlayer player, Rank rank, boolean dispatchCommands) {
        ConfigManager configManager = ConfigManager.getInstance();
        String playerUUID = player.getUniqueId().toString();
        
        // Nothing to do if the player already has this rank
        if (playerRanks.containsKey(playerUUID) && playerRanks.get(playerUUID).equals(rank.getName())) {
            return;
        }

        // The map and storage change before RankSetEvent fires, so listeners already see the new
        // rank through getPlayerRank.
        playerRanks.put(playerUUID, rank.getName());
        if (storageAdapter != null) {
            storageAdapter.savePlayerRank(playerUUID, rank.getName());
        }
        VanguardRanks.getInstance().getServer().getPluginManager().callEvent(new RankSetEvent(player, rank));

        // The message goes only to online players, and only when the rank-up message setting is
        // on.
        if (player.isOnline() && configManager.getRankUpMessage()) {
            player.getPlayer().sendMessage(Messages.withPrefix(player, rank, Messages.setSuccessOther));
        }

        if (dispatchCommands) {
            rank.dispatchCommands(player);
        }
    }

    public void setPlayerRank(UUID player, Rank rank, boolean dispatchCommands) {
        VanguardRanks plugin = VanguardRanks.getInstance();
        OfflinePlayer offlinePlayer = plugin.getServer().getOfflinePlayer(player);
        setPlayerRank(offlinePlayer, rank, dispatchCommands);
    }

    public HashMap<Integer, RankStatus> getRankStatus(OfflinePlayer player) {
        VanguardRanks plugin = VanguardRanks.getInstance();
        List<Rank> ranks = plugin.rankManager.getRanks();

        HashMap<Integer, RankStatus> rankStatus = new HashMap<>();
        // Statuses are keyed by rank order, so ranks that share an order keep only the last one's
        // status. With current order 3, orders 1 and 2 are COMPLETED, 3 is CURRENT, 4 is
        // IN_PROGRESS, and 5 and up are LOCKED.
        Rank currentRank = getPlayerRank(player);

        for (Rank rank : ranks) {
            // A player with no current rank sees every rank as LOCKED.
            if (currentRank == null) {
                rankStatus.put(rank.getOrder(), RankStatus.LOCKED);
                continue;
            }

            if (rank.getOrder() < currentRank.getOrder()) {
                rankStatus.put(rank.getOrder(), RankStatus.COMPLETED);
            } else if (rank.getOrder().intValue() == currentRank.getOrder().intValue()) {
                rankStatus.put(rank.getOrder(), RankStatus.CURRENT);
            } else if (rank.getOrder() == currentRank.getOrder() + 1) {
                rankStatus.put(rank.getOrder(), RankStatus.IN_PROGRESS);
            } else {
                rankStatus.put(rank.getOrder(), RankStatus.LOCKED);
            }
        }

        return rankStatus;
    }

    public boolean meetsRequirements(OfflinePlayer player, Rank rank) {
        // Checks every requirement even after one fails; the result is true only if all pass, and
        // also for an empty list.
        Boolean canRankUp = true;
        List<Requirement> requirements = rank.getRequirements();
        for (Requirement requirement : requirements) {
            if (!requirement.check(player)) {
                canRankUp = false;
            }
        }
        return canRankUp;
    }
}
