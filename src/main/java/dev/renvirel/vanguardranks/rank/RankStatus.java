/*
 * States a rank can have relative to a player's current rank.
 */
package dev.renvirel.vanguardranks.rank;

public enum RankStatus {
    IN_PROGRESS,
    READY,
    COMPLETED,
    LOCKED,
    CURRENT
}
