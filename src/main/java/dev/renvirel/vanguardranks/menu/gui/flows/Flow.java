/*
 * Three constants naming ways grid slots can be ordered.
 */
package dev.renvirel.vanguardranks.menu.gui.flows;

public enum Flow {
    SNAKE,
    HORIZONTAL,
    VERTICAL
}
