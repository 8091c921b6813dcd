/*
 * Reads the menu section of the config into one shared instance. It holds the layout rows, the
 * paging flow, the recipe that maps layout characters to items, the open-on-current-rank flag, and
 * one MenuStatus per rank status. The constructor stores itself in the static instance, which
 * RankItem reads through getInstance. A MenuManager must therefore be built, and loadConfig
 * called, before any rank button is drawn. Each status decides the icon, name and extra lore a
 * rank button shows while its rank has that status.
 */
package dev.renvirel.vanguardranks.menu;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.menu.gui.flows.Flow;
import dev.renvirel.vanguardranks.rank.RankStatus;

import java.util.List;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;

public class MenuManager {

    /**
     * Set by the constructor; building another MenuManager replaces it.
     */
    @Getter
    private static MenuManager instance;

    @Getter
    private Flow flow;
    @Getter
    private MenuStatus locked;
    @Getter
    private MenuStatus inProgress;
    @Getter
    private MenuStatus completed;
    @Getter
    private MenuStatus current;
    @Getter
    private MenuStatus ready;
    /**
     * One string per layout row, read from gui.structure; Bukkit gives an empty list when the key
     * is absent.
     */
    @Getter
    private List<String> structure;
    @Getter
    private StructureRecipe structureRecipe;
    /**
     * Boxed Boolean that stays null until loadConfig runs.
     */
    @Getter
    private Boolean openOnCurrentRank;

    public MenuManager() {
        instance = this;
    }

    public void loadConfig(ConfigurationSection section) {

        VanguardRanks plugin = VanguardRanks.getInstance();

        // A missing section disables the plugin and returns before any field is set, so every
        // getter keeps returning null.
        if (section == null) {
            plugin.getLogger().severe("Menu section is missing in the config.yml.");
            plugin.getServer().getPluginManager().disablePlugin(plugin);
            return;
        }

        openOnCurrentRank = section.getBoolean("open_on_current_rank", false);

        structure = section.getStringList("gui.structure");

        // Flow.valueOf matches exact constant names only and throws IllegalArgumentException for
        // anything else; only an absent key falls back to HORIZONTAL.
        flow = Flow.valueOf(section.getString("gui.flow", "HORIZONTAL"));

        // getConfigurationSection returns null when gui.recipe is absent, and that null is passed
        // on as is.
        structureRecipe = new StructureRecipe(section.getConfigurationSection("gui.recipe"));

        // All five status blocks are read the same way. A missing status section makes the get
        // calls on it throw NullPointerException. An unset icon_amount or icon_model_data reads as
        // 0, and an unset display_lore as false.
        ConfigurationSection lockedMenuStatusSection = section.getConfigurationSection("status.locked");
        // The arguments follow the MenuStatus constructor order: append lore before prepend lore,
        // and the display_lore flag last.
        locked = new MenuStatus(
                RankStatus.LOCKED,
                lockedMenuStatusSection.getString("display_name"),
                lockedMenuStatusSection.getStringList("append_lore"),
                lockedMenuStatusSection.getStringList("prepend_lore"),
                lockedMenuStatusSection.getString("icon"),
                lockedMenuStatusSection.getInt("icon_amount"),
                lockedMenuStatusSection.getInt("icon_model_data"),
                lockedMenuStatusSection.getBoolean("display_lore", false)
        );

        ConfigurationSection inProgressMenuStatusSection = section.getConfigurationSection("status.in_progress");
        inProgress = new MenuStatus(
                RankStatus.IN_PROGRESS,
                inProgressMenuStatusSection.getString("display_name"),
                inProgressMenuStatusSection.getStringList("append_lore"),
                inProgressMenuStatusSection.getStringList("prepend_lore"),
                inProgressMenuStatusSection.getString("icon"),
                inProgressMenuStatusSection.getInt("icon_amount"),
                inProgressMenuStatusSection.getInt("icon_model_data"),
                inProgressMenuStatusSection.getBoolean("display_lore", false)
        );

        ConfigurationSection completedMenuStatusSection = section.getConfigurationSection("status.completed");
        completed = new MenuStatus(
                RankStatus.COMPLETED,
                completedMenuStatusSection.getString("display_name"),
                completedMenuStatusSection.getStringList("append_lore"),
                completedMenuStatusSection.getStringList("prepend_lore"),
                completedMenuStatusSection.getString("icon"),
                completedMenuStatusSection.getInt("icon_amount"),
                completedMenuStatusSection.getInt("icon_model_data"),
                completedMenuStatusSection.getBoolean("display_lore", false)
        );

        ConfigurationSection currentMenuStatusSection = section.getConfigurationSection("status.current");
        current = new MenuStatus(
                RankStatus.CURRENT,
                currentMenuStatusSection.getString("display_name"),
                currentMenuStatusSection.getStringList("append_lore"),
                currentMenuStatusSection.getStringList("prepend_lore"),
                currentMenuStatusSection.getString("icon"),
                currentMenuStatusSection.getInt("icon_amount"),
                currentMenuStatusSection.getInt("icon_model_data"),
                currentMenuStatusSection.getBoolean("display_lore", false)
        );

        ConfigurationSection readyMenuStatusSection = section.getConfigurationSection("status.ready");
        // READY is the status that RankItem lets a non-operator click to rank up, as long as the
        // requirements pass.
        ready = new MenuStatus(
                RankStatus.READY,
                readyMenuStatusSection.getString("display_name"),
                readyMenuStatusSection.getStringList("append_lore"),
                readyMenuStatusSection.getStringList("prepend_lore"),
                readyMenuStatusSection.getString("icon"),
                readyMenuStatusSection.getInt("icon_amount"),
                readyMenuStatusSection.getInt("icon_model_data"),
                readyMenuStatusSection.getBoolean("display_lore", false)
        );
    }

}
