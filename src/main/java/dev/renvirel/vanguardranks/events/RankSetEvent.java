package dev.renvirel.vanguardranks.events;

import dev.renvirel.vanguardranks.rank.Rank;

import lombok.Getter;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Bukkit event holding a player and the rank that was set; as Bukkit requires, both getHandlerList
 * and getHandlers return the same single static handler list.
 */
public class RankSetEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    @Getter
    private final OfflinePlayer player;

    @Getter
    private final Rank rank;

    public RankSetEvent(OfflinePlayer player, Rank rank) {
        this.player = player;
        this.rank = rank;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
