/*
 * Permission checks for the plugin's commands. Each static method returns true when the sender
 * holds one named permission node or is an operator. The constructor only stores a sender in a
 * public final field, and none of the static checks read it.
 */
package dev.renvirel.vanguardranks.permissions;

import org.bukkit.command.CommandSender;

public class PermissionAbility {
    /**
     * Set once by the constructor; the static checks below take their sender as an argument
     * instead.
     */
    public final CommandSender player;

    public PermissionAbility(CommandSender player) {
        this.player = player;
    }

    /**
     * Because of the ||, an operator passes even without the node.
     */
    public static boolean canPlayers(CommandSender player) {
        return player.hasPermission("vanguardranks.players") || player.isOp();
    }

    public static boolean canCheck(CommandSender player) {
        return player.hasPermission("vanguardranks.check") || player.isOp();
    }

    public static boolean canCheckAll(CommandSender player) {
        return player.hasPermission("vanguardranks.checkall") || player.isOp();
    }

    public static boolean canList(CommandSender player) {
        return player.hasPermission("vanguardranks.list") || player.isOp();
    }

    public static boolean canReload(CommandSender player) {
        return player.hasPermission("vanguardranks.reload") || player.isOp();
    }

    public static boolean canSave(CommandSender player) {
        return player.hasPermission("vanguardranks.save") || player.isOp();
    }

    /**
     * Each check tests its own node alone. Any link between a .other node and its base node comes
     * from the server's permission setup, not from this code.
     */
    public static boolean canGuiSetOther(CommandSender player) {
        return player.hasPermission("vanguardranks.gui.set.other") || player.isOp();
    }

    /**
     * The gui.set node is separate from gui.set.other above; a caller wanting either must check
     * both.
     */
    public static boolean canGuiSet(CommandSender player) {
        return player.hasPermission("vanguardranks.gui.set") || player.isOp();
    }

    public static boolean canSet(CommandSender player) {
        return player.hasPermission("vanguardranks.set") || player.isOp();
    }

    /**
     * The up node grants nothing for the up.other check below.
     */
    public static boolean canUp(CommandSender player) {
        return player.hasPermission("vanguardranks.up") || player.isOp();
    }

    public static boolean canUpOther(CommandSender player) {
        return player.hasPermission("vanguardranks.up.other") || player.isOp();
    }

    public static boolean canVersion(CommandSender player) {
        return player.hasPermission("vanguardranks.version") || player.isOp();
    }

    public static boolean canHelp(CommandSender player) {
        return player.hasPermission("vanguardranks.help") || player.isOp();
    }

    /**
     * The gui node and gui.other node are tested independently, as with the set and up pairs.
     */
    public static boolean canGui(CommandSender player) {
        return player.hasPermission("vanguardranks.gui") || player.isOp();
    }

    public static boolean canGuiOther(CommandSender player) {
        return player.hasPermission("vanguardranks.gui.other") || player.isOp();
    }
}
