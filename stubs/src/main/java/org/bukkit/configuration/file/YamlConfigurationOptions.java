/* Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in and bStats call. */
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header;

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    /**
     * Has no effect: addDefault stores its values in the configuration itself.
     */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
