/*
 * Loads ranks from ranks.yml in the plugin data folder and answers lookups by name and by order.
 * The constructor stores itself as the static instance and loads at once; loadRanks can be called
 * again to replace the list. Each top-level key becomes a rank whose order is its zero-based
 * position in the file. Neighbour lookups add or subtract one from that order.
 */
package dev.renvirel.vanguardranks.rank;

import dev.renvirel.vanguardranks.VanguardRanks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class RankManager {
    @Getter
    private static RankManager instance;
    /**
     * Kept from the last load so that loadRequirements reads the same parsed file.
     */
    private YamlConfiguration rankConfig;

    @Getter
    private List<Rank> ranks = new ArrayList<>();


    public RankManager() {
        instance = this;
        loadRanks();
    }

    /**
     * Relies on rankConfig, so it must run after the file is loaded, as loadRanks does. Each key
     * under requirements becomes one Requirement.
     */
    private List<Requirement> loadRequirements(String rank) {
        List<Requirement> requirements = new ArrayList<>();
        ConfigurationSection requirementSection = rankConfig.getConfigurationSection(rank + ".requirements");

        if (requirementSection == null) {
            return requirements;
        }

        for (String requirement : requirementSection.getKeys(false)) {
            // Type defaults to TEXT and eval to EQUAL. Upper-casing lets "number" match NUMBER,
            // while an unknown name makes valueOf throw IllegalArgumentException.
            RequirementType type = RequirementType.valueOf(rankConfig.getString(rank + ".requirements." + requirement + ".type", RequirementType.TEXT.name()).toUpperCase());
            RequirementEval eval = RequirementEval.valueOf(rankConfig.getString(rank + ".requirements." + requirement + ".eval", RequirementEval.EQUAL.name()).toUpperCase());
            // No default is given, so a missing value stays null.
            String value = rankConfig.getString(rank + ".requirements." + requirement + ".value");
            String guiMessage = rankConfig.getString(rank + ".requirements." + requirement + ".gui_message", "");
            String denyMessage = rankConfig.getString(rank + ".requirements." + requirement + ".deny_message", "");

            requirements.add(new Requirement(requirement, type, eval, value, guiMessage, denyMessage));
        }

        return requirements;
    }

    public void loadRanks() {
        VanguardRanks plugin = VanguardRanks.getInstance();
        // A fresh list is built, so ranks removed from the file vanish after a reload.
        ranks = new ArrayList<>();
        File file = new File(plugin.getDataFolder(), "ranks.yml");

        if (!file.exists()) {
            // Copies the bundled default when the file is missing; false means an existing file is
            // never overwritten.
            plugin.saveResource("ranks.yml", false);
            file = new File(plugin.getDataFolder(), "ranks.yml");
        }

        rankConfig = YamlConfiguration.loadConfiguration(file);

        for (String rank : rankConfig.getKeys(false)) {
            String prefix = rankConfig.getString(rank + ".prefix");
            String displayName = rankConfig.getString(rank + ".display_name");
            String icon = rankConfig.getString(rank + ".icon", "STONE");
            Integer iconAmount = rankConfig.getInt(rank + ".icon_amount", 1);
            // getInt returns 0 when the key is absent, so the Rank gets 0 here rather than null.
            Integer iconModelData = rankConfig.getInt(rank + ".icon_model_data");
            // Order is the key's index among top-level keys; with keys a, b and c, rank c gets 2.
            // The key list is rebuilt for every rank.
            Integer order = new ArrayList<>(rankConfig.getKeys(false)).indexOf(rank);
            List<String> lore = rankConfig.getStringList(rank + ".lore");
            List<String> commands = rankConfig.getStringList(rank + ".commands");
            List<Requirement> requirements = loadRequirements(rank);

            ranks.add(new Rank(rank, displayName, prefix, order, requirements, lore, commands, icon, iconAmount, iconModelData));
        }
    }

    public Rank getRank(String name) {
        // Matching ignores case, so if two keys differ only by case, the earlier one is returned.
        // The result is null when nothing matches.
        return ranks.stream().filter(rank -> rank.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Rank getRankByOrder(int order) {
        return ranks.stream().filter(rank -> rank.getOrder().equals(order)).findFirst().orElse(null);
    }

    /**
     * An unknown name throws NullPointerException, because getRank returns null.
     */
    public Rank getNextRank(String rank) {
        Rank currentRank = getRank(rank);
        return getRankByOrder(currentRank.getOrder() + 1);
    }

    public Rank getFirstRank() {
        return getRankByOrder(0);
    }

    /**
     * Orders run from 0 to size minus one, so this is the last key in the file; with no ranks, it
     * looks up -1 and returns null.
     */
    public Rank getLastRank() {
        return getRankByOrder(ranks.size() - 1);
    }

    /**
     * Returns null for the last rank, since no rank has the next order; getPreviousRank likewise
     * returns null for the first.
     */
    public Rank getNextRank(Rank rank) {
        return getRankByOrder(rank.getOrder() + 1);
    }

    public Rank getPreviousRank(Rank rank) {
        return getRankByOrder(rank.getOrder() - 1);
    }


}
