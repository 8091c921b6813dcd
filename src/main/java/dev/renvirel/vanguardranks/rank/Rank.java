/*
 * Rank record loaded from configuration, with final fields exposed through Lombok getters: display
 * data, requirements, lore, icon data and command lines. dispatchCommands runs those lines for a
 * player. Each line is filled with the plugin's placeholders and then PlaceholderAPI's. It is then
 * routed by prefix to Discord, a chat message or a title, or else dispatched as the console, with
 * an optional perm_ guard first.
 */
package dev.renvirel.vanguardranks.rank;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.messages.Messages;
import dev.renvirel.vanguardranks.utils.ItemStackBuilder;

import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import lombok.Getter;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;

@Getter
public class Rank {

    private final String name;
    private final String displayName;
    private final String prefix;
    /**
     * The zero-based position in the rank file; RankManager finds neighbours by adding or
     * subtracting one.
     */
    private final Integer order;
    private final List<Requirement> requirements;
    private final List<String> lore;
    private final List<String> commands;
    private final String icon;
    private final Integer iconAmount;
    /**
     * May be null, as the constructor parameter allows.
     */
    private final Integer iconModelData;

    public Rank(String name, String displayName, String prefix, Integer order, List<Requirement> requirements, List<String> lore, List<String> commands, String icon, Integer iconAmount, @Nullable Integer iconData) {
        this.name = name;
        this.displayName = displayName;
        this.prefix = prefix;
        this.order = order;
        this.requirements = requirements;
        this.lore = lore;
        this.commands = commands;
        this.icon = icon;
        this.iconAmount = iconAmount;
        this.iconModelData = iconData;
    }

    public ItemStack getIconStack() {
        return ItemStackBuilder.valueOf(icon, iconAmount, iconModelData, null, null);
    }

    public void dispatchCommands(OfflinePlayer player) {
        VanguardRanks plugin = VanguardRanks.getInstance();
        List<String> commands = getCommands();


        for (String command : commands) {
            // The plugin's own placeholders are applied before PlaceholderAPI's, so any
            // PlaceholderAPI tokens they insert are still expanded.
            String formattedCommand = Messages.applyPlaceholders(player, this, command);
            formattedCommand = PlaceholderAPI.setPlaceholders(player, formattedCommand);

            // A discord: line is handled here only when a Discord manager exists and reports
            // enabled; Boolean.TRUE.equals also treats a null flag as disabled.
            if (formattedCommand.startsWith("discord:")
                    && plugin.configManager.getDiscordManager() != null
                    && Boolean.TRUE.equals(plugin.configManager.getDiscordManager().getEnabled())) {
                // The regex strips the prefix and at most one following space, so "discord: hi"
                // becomes "hi".
                formattedCommand = formattedCommand.replaceAll("^discord: ?", "");
                plugin.configManager.getDiscordManager().sendMessage(player, this, formattedCommand);
                continue;
            }

            if (formattedCommand.startsWith("message:")) {
                formattedCommand = formattedCommand.replaceAll("^message: ?", "");
                // getPlayer returns null for an offline player, who gets no message.
                if (player.getPlayer() != null) {
                    player.getPlayer().sendMessage(Messages.format(player, this, formattedCommand));
                }
                continue;
            }

            if (formattedCommand.startsWith("title:")) {
                formattedCommand = formattedCommand.replaceAll("^title: ?", "");
                // Title and subtitle are split on " | " with a space on each side. For example,
                // "Welcome | Rank up" gives two parts; any parts after the second are ignored.
                String[] titleArgs = formattedCommand.split(" \\| ");
                String title = Messages.format(titleArgs[0]);
                String subtitle = "";

                if (titleArgs.length > 1) {
                    subtitle = Messages.format(titleArgs[1]);
                }

                // A title is sent only to an online player.
                if (player.getPlayer() != null) {
                    player.getPlayer().sendTitle(title, subtitle);
                }
                continue;
            }

            if (formattedCommand.startsWith("console:")) {
                // With console: removed, the line is handled like an unprefixed one, which is also
                // dispatched as the console.
                formattedCommand = formattedCommand.replace("console:", "");
            }

            // The syntax is perm_<nodes>:<command>, where the node list runs up to the first
            // colon.
            String permissionRegex = "^(perm_)([^:]+):";
            if (formattedCommand.matches(permissionRegex + ".*")) {
                // Splitting on ':' keeps the text before the first colon, so "perm_a.b,c.d: say
                // hi" gives "a.b,c.d".
                String permissions = formattedCommand.split(":")[0].replace("perm_", "");
                // Any comma switches to all-required mode, while semicolons alone mean one node
                // suffices. Both characters split the list, so "a;b" passes with either node and
                // "a,b" needs both.
                boolean modeAnd = permissions.contains(",");
                String[] arrPermissions = permissions.split("[,;]");
                // An offline player's permissions are unknown, so the line is skipped.
                boolean hasPermission = player.getPlayer() != null && (modeAnd
                        ? Stream.of(arrPermissions).allMatch(player.getPlayer()::hasPermission)
                        : Stream.of(arrPermissions).anyMatch(player.getPlayer()::hasPermission));
                if (!hasPermission) continue;
                // The guard and its colon are stripped and the rest trimmed, leaving the command.
                formattedCommand = formattedCommand.replaceFirst(permissionRegex, "").trim();
            }

            // & colour codes are translated only at this last step, just before the console sender
            // runs the command.
            formattedCommand = ChatColor.translateAlternateColorCodes('&', formattedCommand);
            plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), formattedCommand);
        }
    }

}
