/*
 * Builds and opens the rank menu for the sender, showing the target player's progress through
 * every rank. It resolves the target and checks the self or other permission. It then turns the
 * rank player manager's per-rank status map into RankItem entries and fills a Structure from the
 * configured layout and recipe. Finally it opens a Gui, on the page holding the target's current
 * rank when the menu config asks for that.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.menu.BackItem;
import dev.renvirel.vanguardranks.menu.CloseItem;
import dev.renvirel.vanguardranks.menu.DecorativeItem;
import dev.renvirel.vanguardranks.menu.ForwardItem;
import dev.renvirel.vanguardranks.menu.PlayerItem;
import dev.renvirel.vanguardranks.menu.RankItem;
import dev.renvirel.vanguardranks.menu.StructureItem;
import dev.renvirel.vanguardranks.menu.StructureRecipe;
import dev.renvirel.vanguardranks.menu.gui.Gui;
import dev.renvirel.vanguardranks.menu.gui.ItemProvider;
import dev.renvirel.vanguardranks.menu.gui.Structure;
import dev.renvirel.vanguardranks.messages.Messages;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;
import dev.renvirel.vanguardranks.rank.Rank;
import dev.renvirel.vanguardranks.rank.RankStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import static dev.renvirel.vanguardranks.messages.Messages.*;

public class GUICommand {
    public static void execute(Player player, String[] args) {
        VanguardRanks plugin = VanguardRanks.getInstance();

        // targetName defaults to the sender, so the permission checks below treat a call without
        // arguments as a self view.
        String targetName = player.getName();
        OfflinePlayer target;
        if (args.length == 0) {
            target = player;
        } else {
            targetName = args[0];
            // getPlayer only finds online players, so naming an offline player yields null and
            // ends in playerNotFound.
            target = plugin.getServer().getPlayer(targetName);
        }

        // Self versus other is decided by an exact, case-sensitive name comparison, and both
        // permission checks run before the target is known to exist.
        if (!PermissionAbility.canGui(player) && player.getName().equals(targetName)) {
            player.sendMessage(withPrefix(guiPerm));
            return;
        }

        if (!PermissionAbility.canGuiOther(player) && !player.getName().equals(targetName)) {
            player.sendMessage(withPrefix(guiPermOther));
            return;
        }

        if (target == null) {
            player.sendMessage(withPrefix(playerNotFound));
            return;
        }
        // Only players with an entry in the rank map, which is keyed by UUID string, can be shown.
        if (!plugin.rankPlayerManager.getPlayerRanks().containsKey(target.getUniqueId().toString())) {
            player.sendMessage(withPrefix(playerNotFound));
            return;
        }

        Rank playerRank = plugin.rankPlayerManager.getPlayerRank(target);
        List<Rank> ranks = plugin.rankManager.getRanks();
        List<ItemProvider> rankItems = new ArrayList<>();

        // Keys are positions in the rank list, so ranks.get(order) maps each status back to its
        // Rank.
        HashMap<Integer, RankStatus> rankStatus = plugin.rankPlayerManager.getRankStatus(target);
        for (Integer order : rankStatus.keySet()) {
            Rank rank = ranks.get(order);
            RankStatus status = rankStatus.get(order);

            // IN_PROGRESS is raised to READY only in this local variable for display; the status
            // map itself is not changed.
            if (status == RankStatus.IN_PROGRESS && plugin.rankPlayerManager.meetsRequirements(target, rank)) {
                status = RankStatus.READY;
            }

            rankItems.add(new RankItem(target, rank, status));
        }

        StructureRecipe structureRecipe = plugin.configManager.getMenuManager().getStructureRecipe();
        String[] structureStr = plugin.configManager.getMenuManager().getStructure().toArray(new String[0]);
        Structure structure = new Structure(structureStr);

        StructureItem rankItem = structureRecipe.getRankItem();
        StructureItem backItem = structureRecipe.getBackItem();
        StructureItem closeItem = structureRecipe.getCloseItem();
        StructureItem forwardItem = structureRecipe.getForwardItem();
        List<StructureItem> decorativeItems = structureRecipe.getDecorativeItems();
        StructureItem playerItem = structureRecipe.getPlayerItem();

        // Each configured ingredient character is bound to its menu item; the player item carries
        // the target and their rank so it can show them.
        structure.addIngredient(backItem.getIngredient(), new BackItem(backItem.getItemStack()));
        structure.addIngredient(closeItem.getIngredient(), new CloseItem(closeItem.getItemStack()));
        structure.addIngredient(forwardItem.getIngredient(), new ForwardItem(forwardItem.getItemStack()));
        structure.addIngredient(playerItem.getIngredient(), new PlayerItem(playerItem.getItemStack(), target, playerRank));

        for (StructureItem decorativeItem : decorativeItems) {
            structure.addIngredient(decorativeItem.getIngredient(), new DecorativeItem(decorativeItem.getItemStack()));
        }

        // The rank slot character is bound to the configured flow rather than to a single item.
        structure.addIngredient(rankItem.getIngredient(), plugin.configManager.getMenuManager().getFlow());

        int currentPage = 0;
        if (plugin.configManager.getMenuManager().getOpenOnCurrentRank()) {
            Rank currentRank = plugin.rankPlayerManager.getPlayerRank(target);
            // indexOf returns -1 when the target's rank is not in the list, for example when they
            // have none, and that falls back to the first page.
            int currentRankOrder = ranks.indexOf(currentRank);
            if (currentRankOrder == -1) {
                currentRankOrder = 0;
            }

            int indexesPerPage = structure.findIndexes(rankItem.getIngredient()).size();
            // Pages are zero-based: with five rank slots in the layout, rank index 12 opens page
            // 12 / 5 = 2, the third page.
            currentPage = currentRankOrder / indexesPerPage;
        }

        // Contents are set only after the page is worked out; rankItems follows the iteration
        // order of the status map's keys.
        structure.setContents(rankItems);

        // Title placeholders are filled for the target, not for the viewer.
        String guiTitle = Messages.format(target, Messages.guiTitle);

        Gui gui = new Gui(structure, plugin);
        gui.setTitle(guiTitle);
        gui.open(player, currentPage);
    }
}
