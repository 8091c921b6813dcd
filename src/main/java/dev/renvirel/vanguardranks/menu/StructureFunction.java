/*
 * Role of a layout slot. fromString matches names case-insensitively and turns any unknown name
 * into DECORATIVE.
 */
package dev.renvirel.vanguardranks.menu;

public enum StructureFunction {
    BACK,
    CLOSE,
    FORWARD,
    RANK,
    PLAYER,
    DECORATIVE;

    /**
     * A null name throws NullPointerException, which the catch does not handle.
     */
    public static StructureFunction fromString(String function) {
        try {
            return StructureFunction.valueOf(function.toUpperCase());
        } catch (IllegalArgumentException e) {
            return DECORATIVE;
        }
    }
}
