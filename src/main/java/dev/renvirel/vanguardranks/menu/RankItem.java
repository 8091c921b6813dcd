/*
 * Menu button for one rank as seen for one player. getItemStack fetches the MenuStatus that
 * matches the rank's status from MenuManager and builds the icon from it. The icon comes from the
 * status, or else from the rank. The name comes from the status template, or else from the rank's
 * own name. The lore is the prepend lines, then optionally the rank's lore with requirement
 * placeholders filled, then the append lines. A click checks the clicker's permission, refuses
 * some statuses for non-operators, and otherwise sets the rank when the requirements pass or the
 * clicker is an operator.
 */
package dev.renvirel.vanguardranks.menu;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.menu.gui.ItemProvider;
import dev.renvirel.vanguardranks.messages.Messages;
import dev.renvirel.vanguardranks.messages.RankPlaceholder;
import dev.renvirel.vanguardranks.messages.RequirementPlaceholder;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;
import dev.renvirel.vanguardranks.rank.Rank;
import dev.renvirel.vanguardranks.rank.RankRequirementsValidator;
import dev.renvirel.vanguardranks.rank.RankStatus;
import dev.renvirel.vanguardranks.rank.Requirement;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class RankItem implements ItemProvider {

    private final Rank rank;
    private final OfflinePlayer player;
    private final RankStatus rankStatus;

    public RankItem(OfflinePlayer player, Rank rank, RankStatus rankStatus) {
        this.rank = rank;
        this.player = player;
        this.rankStatus = rankStatus;
    }

    /**
     * PlaceholderAPI runs before Messages.format here, which is the reverse of PlayerItem's order.
     */
    @NotNull
    private String applyPlaceholders(String message) {
        message = PlaceholderAPI.setPlaceholders(player, message);
        return Messages.format(player, rank, message);
    }

    private ItemStack prepareItemBuilder(MenuStatus menuStatus) {
        List<Requirement> requirements = rank.getRequirements();

        ItemStack itemStack;

        // The status icon wins, then the rank icon; when both are empty or AIR, an AIR stack is
        // used. The clone keeps meta edits off whatever stack the getter returned.
        if (menuStatus.getIcon() != null && !menuStatus.getIcon().isEmpty() && !menuStatus.getIcon().equals("AIR")) {
            itemStack = menuStatus.getIconStack().clone();
        } else if (rank.getIcon() != null && !rank.getIcon().isEmpty() && !rank.getIcon().equals("AIR")) {
            itemStack = rank.getIconStack().clone();
        } else {
            itemStack = new ItemStack(Material.AIR, 1);
        }

        ItemMeta itemMeta = itemStack.getItemMeta();

        ArrayList<String> loreLines = new ArrayList<>();

        // The status name is a template filled with rank placeholders, while the rank's own name
        // is only formatted.
        if (menuStatus.getDisplayName() != null && !menuStatus.getDisplayName().isEmpty()) {
            itemMeta.setDisplayName(Messages.format(RankPlaceholder.setPlaceholders(rank, menuStatus.getDisplayName())));
        } else {
            itemMeta.setDisplayName(Messages.format(rank.getDisplayName()));
        }

        for (String lore : menuStatus.getPrependLore()) {
            loreLines.add(applyPlaceholders(lore));
        }

        // For each rank lore line, every requirement's GUI message is filled in for the viewed
        // player. %requirement_N% takes the Nth message, counting from 0. %requirement_list% takes
        // all of them, each wrapped in the requirementList template. Example: with requirements A
        // and B, %requirement_1% becomes B's message, and the list becomes the template applied to
        // A followed by the template applied to B.
        if (menuStatus.isDisplayLore()) {
            for (String lore : rank.getLore()) {
                String formattedLore = lore;
                // The list is rebuilt for every lore line, so the requirement messages are worked
                // out again for each line.
                StringBuilder requirementList = new StringBuilder();
                for (int i = 0; i < requirements.size(); i++) {
                    Requirement requirement = requirements.get(i);
                    String requirementGuiMessage = RequirementPlaceholder.setPlaceholders(requirement.getGuiMessage(), requirement, player);
                    requirementList.append(Messages.requirementList.replace("%requirement%", requirementGuiMessage));
                    formattedLore = formattedLore.replace("%requirement_" + i + "%", requirementGuiMessage);
                }
                formattedLore = formattedLore.replace("%requirement_list%", requirementList.toString());
                loreLines.add(applyPlaceholders(formattedLore));
            }
        }

        for (String lore : menuStatus.getAppendLore()) {
            loreLines.add(applyPlaceholders(lore));
        }

        itemMeta.setLore(loreLines);

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public ItemStack getItemStack() {
        MenuManager menuManager = MenuManager.getInstance();

        // The default branch covers CURRENT and any other status not listed.
        switch (rankStatus) {
            case LOCKED -> {
                return prepareItemBuilder(menuManager.getLocked());
            }
            case IN_PROGRESS -> {
                return prepareItemBuilder(menuManager.getInProgress());
            }
            case READY -> {
                return prepareItemBuilder(menuManager.getReady());
            }
            case COMPLETED -> {
                return prepareItemBuilder(menuManager.getCompleted());
            }
            default -> {
                return prepareItemBuilder(menuManager.getCurrent());
            }
        }
    }

    @Override
    public void handleClick(@NotNull Player emitter, @NotNull InventoryClickEvent event) {
        VanguardRanks plugin = VanguardRanks.getInstance();

        // Someone viewing their own menu needs the GUI set permission, and operators get no
        // exemption here. For another player's menu, operators pass.
        if (emitter.getUniqueId().equals(player.getUniqueId()) && !PermissionAbility.canGuiSet(emitter)) {
            emitter.sendMessage(Messages.withPrefix(Messages.setPerm));
            return;
        }

        if (!emitter.getUniqueId().equals(player.getUniqueId()) && !PermissionAbility.canGuiSetOther(emitter) && !emitter.isOp()) {
            emitter.sendMessage(Messages.withPrefix(Messages.setOtherPerm));
            return;
        }

        // Check rank status.

        if (rankStatus == RankStatus.CURRENT && !emitter.isOp()) {
            emitter.sendMessage(Messages.withPrefix(player, rank, Messages.rankCurrent));
            return;
        }

        // Operators skip these status refusals, so they can set current, completed or locked ranks
        // as well.
        if (rankStatus == RankStatus.COMPLETED && !emitter.isOp()) {
            emitter.sendMessage(Messages.withPrefix(player, rank, Messages.rankCompleted));
            return;
        }

        if (rankStatus == RankStatus.LOCKED && !emitter.isOp()) {
            emitter.sendMessage(Messages.withPrefix(player, rank, Messages.rankLocked));
            return;
        }

        // Rank is IN_PROGRESS or READY, or the emitter is an operator:

        RankRequirementsValidator validator = new RankRequirementsValidator(player, rank);

        // The deny messages are appended straight after the requirements header, with no separator
        // between them.
        StringBuilder denyMessage = new StringBuilder(Messages.rankRequirements);
        validator.getDenyMessages().forEach(denyMessage::append);

        // Operators skip the requirement result entirely.
        if (validator.getCanRankUp() || emitter.isOp()) {
            plugin.rankPlayerManager.setPlayerRank(player, rank, true);
        } else {
            emitter.sendMessage(Messages.withPrefix(player, rank, denyMessage.toString()));
        }

        // The menu closes after every outcome that gets past the permission and status checks.
        emitter.closeInventory();
    }
}
