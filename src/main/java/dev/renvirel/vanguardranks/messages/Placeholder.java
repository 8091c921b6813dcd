package dev.renvirel.vanguardranks.messages;

/**
 * Define that a class is a {@link Placeholder} class. {@link Messages}
 */
public interface Placeholder {
}
