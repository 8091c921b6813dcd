/*
 * Loads every player-facing text from messages.yml into static fields and offers static helpers
 * that turn a raw text into chat-ready text. Placeholder helpers fill rank placeholders first and
 * the player's name second, and format then translates ampersand colour codes. The withPrefix
 * variants put the prefix in front before any of that, so the prefix is filled and coloured too.
 * Because the fields are static, every caller reads whatever the latest load wrote, and they hold
 * null until a Messages is first constructed.
 */
package dev.renvirel.vanguardranks.messages;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.rank.Rank;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The texts of messages.yml, each read from the key of the same name in snake_case, and the
 * helpers that fill the plugin's own placeholders and colour codes.
 */
public class Messages {
    /**
     * Prepended by every withPrefix overload; it is the empty string when the key is absent, so
     * messages then go out bare.
     */
    public static String prefix;
    public static String checkAllStart;
    public static String checkAllChecked;
    public static String checkAllPromoted;
    public static String checkAllPerm;
    public static String checkPerm;
    public static String checkNoRank;
    public static String checkSuccess;
    public static String playerNotFound;
    public static String playerCommand;
    public static String guiPerm;
    public static String guiPermOther;
    public static String guiTitle;
    public static String guiPrevious;
    public static String guiNext;
    public static String guiClose;
    public static String helpPerm;
    public static String listPerm;
    public static String listHeader;
    public static String listFormat;
    public static String playersPerm;
    public static String playersHeader;
    public static String playersFormat;
    public static String reloadPerm;
    public static String reloadSuccess;
    public static String savePerm;
    public static String saveSuccess;
    public static String setPerm;
    public static String setOtherPerm;
    public static String setSuccess;
    public static String setSuccessOther;
    public static String rankNotFound;
    public static String rankRequirements;
    public static String rankCurrent;
    public static String rankCompleted;
    public static String rankLocked;
    public static String upPerm;
    public static String upOtherPerm;
    public static String upSuccess;
    public static String upStagnated;
    public static String versionPerm;
    public static String statusTrue;
    public static String statusFalse;
    public static String requirementList;
    /**
     * Read with getStringList, so an absent key gives an empty list rather than null.
     */
    public static List<String> helpMessages;

    /**
     * Constructing is what fills the static fields; calling loadMessages again later overwrites
     * them all in place.
     */
    public Messages() {
        loadMessages();
    }

    /**
     * Rereads messages.yml, copying the bundled default first if the file is missing.
     */
    public void loadMessages() {
        // Taken from the static instance, so the plugin instance must already be set before any
        // Messages is built.
        VanguardRanks plugin = VanguardRanks.getInstance();
        File file = new File(plugin.getDataFolder(), "messages.yml");

        // The existence check, together with saveResource's false flag, means an edited
        // messages.yml is never replaced by the bundled copy.
        if (!file.exists()) {
            plugin.saveResource("messages.yml", false);
            file = new File(plugin.getDataFolder(), "messages.yml");
        }

        // An unreadable or malformed file makes Bukkit log the problem and return an empty
        // configuration, so every text below falls back to its default.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        // Each key defaults to the empty string rather than null, so the concatenation in
        // withPrefix and the replace calls in the placeholder helpers never receive null from a
        // missing key.
        prefix = config.getString("prefix", "");
        checkAllStart = config.getString("check_all_start", "");
        checkAllChecked = config.getString("check_all_checked", "");
        checkAllPromoted = config.getString("check_all_promoted", "");
        checkAllPerm = config.getString("check_all_perm", "");
        checkPerm = config.getString("check_perm", "");
        checkNoRank = config.getString("check_no_rank", "");
        checkSuccess = config.getString("check_success", "");
        playerNotFound = config.getString("player_not_found", "");
        playerCommand = config.getString("player_command", "");
        guiPerm = config.getString("gui_perm", "");
        guiPermOther = config.getString("gui_perm_other", "");
        guiTitle = config.getString("gui_title", "");
        guiPrevious = config.getString("gui_previous", "");
        guiNext = config.getString("gui_next", "");
        guiClose = config.getString("gui_close", "");
        helpPerm = config.getString("help_perm", "");
        listPerm = config.getString("list_perm", "");
        listHeader = config.getString("list_header", "");
        listFormat = config.getString("list_format", "");
        playersPerm = config.getString("players_perm", "");
        playersHeader = config.getString("players_header", "");
        playersFormat = config.getString("players_format", "");
        reloadPerm = config.getString("reload_perm", "");
        reloadSuccess = config.getString("reload_success", "");
        savePerm = config.getString("save_perm", "");
        saveSuccess = config.getString("save_success", "");
        setPerm = config.getString("set_perm", "");
        setOtherPerm = config.getString("set_other_perm", "");
        setSuccess = config.getString("set_success", "");
        setSuccessOther = config.getString("set_success_other", "");
        rankNotFound = config.getString("rank_not_found", "");
        rankRequirements = config.getString("rank_requirements", "");
        rankCurrent = config.getString("rank_current", "");
        rankCompleted = config.getString("rank_completed", "");
        rankLocked = config.getString("rank_locked", "");
        upPerm = config.getString("up_perm", "");
        upOtherPerm = config.getString("up_other_perm", "");
        upSuccess = config.getString("up_success", "");
        upStagnated = config.getString("up_stagnated", "");
        versionPerm = config.getString("version_perm", "");
        statusTrue = config.getString("status_true", "");
        statusFalse = config.getString("status_false", "");
        requirementList = config.getString("requirement_list", "");
        // The only list-valued key; it is kept as separate lines rather than joined into one text.
        helpMessages = config.getStringList("help_messages");
    }

    /**
     * Fills only rank placeholders; a %player% in the text is left as it is.
     */
    public static String applyPlaceholders(Rank rank, String message) {
        return RankPlaceholder.setPlaceholders(rank, message);
    }

    /**
     * Rank placeholders go first and the player's name second, so a %player% still present after
     * the rank pass is filled too; a null or nameless player leaves %player% untouched.
     */
    public static String applyPlaceholders(OfflinePlayer player, Rank rank, String message) {
        return PlayerPlaceholder.setPlaceholders(player, RankPlaceholder.setPlaceholders(rank, message));
    }

    /**
     * Translates "&" colour codes.
     */
    public static String format(String message) {
        // Only an ampersand followed by a valid colour or format character is translated, so
        // "&7[Ranks]" gets a grey colour code while "R&D" stays as written.
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Fills %player% and then colours; rank placeholders are not applied here.
     */
    public static String format(OfflinePlayer player, String message) {
        return format(PlayerPlaceholder.setPlaceholders(player, message));
    }

    /**
     * Placeholders are filled before colour translation, so colour codes that rank or player
     * values contain are translated as well.
     */
    public static String format(OfflinePlayer player, Rank rank, String message) {
        return format(applyPlaceholders(player, rank, message));
    }

    /**
     * Puts the prefix first, then formats, so the prefix gets the same placeholders as the message.
     */
    public static String withPrefix(String message) {
        // For example, a prefix "&7[Ranks] " with "Ranks saved." becomes a grey "[Ranks] "
        // followed by "Ranks saved.", as the tests read it.
        return format(prefix + message);
    }

    public static String withPrefix(OfflinePlayer player, String message) {
        return format(player, prefix + message);
    }

    /**
     * The fullest overload: the prefix joins the message, then rank placeholders, player
     * placeholders and colours are applied in that order.
     */
    public static String withPrefix(OfflinePlayer player, Rank rank, String message) {
        return format(player, rank, prefix + message);
    }
}
