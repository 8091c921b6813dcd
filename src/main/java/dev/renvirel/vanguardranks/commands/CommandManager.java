/*
 * Single executor for "/rank" that routes the first argument to a subcommand handler, with
 * separate but near-identical tables for console and player senders. The subcommand is lowercased
 * before matching, so "/rank LIST" works. Each handler receives the remaining arguments with the
 * subcommand removed. Every path returns true, so Bukkit never prints the plugin.yml usage line.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.messages.Messages;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {
    public CommandManager(VanguardRanks plugin) {
        // getCommand returns null when "rank" is not declared in plugin.yml; requireNonNull turns
        // that into an immediate NullPointerException here rather than a later failure.
        Objects.requireNonNull(plugin.getCommand("rank")).setExecutor(this);
    }

    private boolean onConsoleCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console with no arguments gets the help text, since it cannot open a menu.
        if (args.length == 0) {
            HelpCommand.execute(sender);
            return true;
        }

        switch (args[0].toLowerCase()) {
            // Console is told the menu is player-only instead of being routed to GUICommand, which
            // takes a Player.
            case "gui" -> sender.sendMessage(Messages.withPrefix(Messages.playerCommand));
            case "reload" -> ReloadCommand.execute(sender);
            case "version" -> VersionCommand.execute(sender);
            case "help" -> HelpCommand.execute(sender);
            case "save" -> SaveCommand.execute(sender);
            // skip(1) drops the subcommand, so "list 2" arrives at ListCommand as ["2"].
            case "list" -> ListCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "players" -> PlayersCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "up" -> UpCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "set" -> SetCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "check" -> CheckCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "checkall" -> CheckAllCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            default -> sender.sendMessage(Messages.withPrefix("&7Invalid command.\nUse &6/rank help &7to see all available commands."));
        }

        return true;
    }

    private boolean onPlayerCommand(Player sender, Command cmd, String label, String[] args) {
        if (args.length == 0) {
            // A bare "/rank" opens the sender's own menu by passing their name as the target,
            // which GUICommand treats as a self view.
            GUICommand.execute(sender, new String[] {sender.getName()});
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "gui" -> GUICommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "reload" -> ReloadCommand.execute(sender);
            case "version" -> VersionCommand.execute(sender);
            case "help" -> HelpCommand.execute(sender);
            case "save" -> SaveCommand.execute(sender);
            case "list" -> ListCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "players" -> PlayersCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "up" -> UpCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "set" -> SetCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "check" -> CheckCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            case "checkall" -> CheckAllCommand.execute(sender, Arrays.stream(args).skip(1).toArray(String[]::new));
            default ->
                    sender.sendMessage(Messages.withPrefix("&7Invalid command. Use &6/rank help &7to see all available commands."));
        }

        return true;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only Player senders reach the player table; console and command blocks fall through to
        // the console table.
        if (sender instanceof Player) {
            return onPlayerCommand((Player) sender, cmd, label, args);
        }

        return onConsoleCommand(sender, cmd, label, args);
    }
}
