/*
 * Comparison that Requirement.check applies between the placeholder result and the configured
 * value.
 */
package dev.renvirel.vanguardranks.rank;

public enum RequirementEval {
    EQUAL,
    GREATER,
    LESSER,
    GREATER_EQUAL,
    LESSER_EQUAL,
    NOT_EQUAL
}
