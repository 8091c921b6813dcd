/*
 * Handler for "/rank checkall" that, once past its sender check, hands the sender itself to
 * RankChecker.checkAll.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.rank.RankChecker;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static dev.renvirel.vanguardranks.messages.Messages.*;

public class CheckAllCommand {
    public static void execute(CommandSender player, String[] args) {
        if (player instanceof Player || !player.hasPermission("vanguardranks.checkall")) {
            player.sendMessage(withPrefix(checkAllPerm));
            return;
        }

        RankChecker.checkAll(player);
    }
}
