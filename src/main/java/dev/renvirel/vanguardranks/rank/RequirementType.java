/*
 * How Requirement parses values: as text, Double or Boolean.
 */
package dev.renvirel.vanguardranks.rank;

public enum RequirementType {
    TEXT,
    NUMBER,
    BOOLEAN
}
