/* Stand-in server (not Minecraft): hosts Bukkit plug-ins on the stand-in API, driven by console lines. */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Started from a run folder, it loads the plug-in jars in plugins/, enables them (PlaceholderAPI
 * first, unless started with --no-placeholderapi) and reads console lines until "stop". Tests start it in-process on a folder of their own.
 */
public class StandInServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager(scheduler);
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Boolean> defaultPermissions = new HashMap<>();
    private final ConsoleCommandSender console = new Console();
    private final File userCacheFile;
    private final YamlConfiguration userCache;

    /**
     * Becomes the server that Bukkit's static calls reach; with placeholderApi, the PlaceholderAPI
     * plug-in is loaded first.
     */
    public StandInServer(File folder, PrintStream out, boolean placeholderApi) {
        this.folder = folder;
        this.out = out;
        this.userCacheFile = new File(folder, "usercache.yml");
        this.userCache = YamlConfiguration.loadConfiguration(userCacheFile);
        Bukkit.setServer(this);
        if (placeholderApi) {
            load(new PlaceholderAPIPlugin(), new PluginDescriptionFile(new ByteArrayInputStream("name: PlaceholderAPI\nversion: stand-in".getBytes(StandardCharsets.UTF_8))));
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("."), System.out, !Arrays.asList(args).contains("--no-placeholderapi"));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        jars = jars == null ? new File[0] : jars;
        Arrays.sort(jars);
        URL[] urls = new URL[jars.length];
        for (int i = 0; i < jars.length; i++) {
            urls[i] = jars[i].toURI().toURL();
        }
        // One class loader for all the jars, so a plug-in sees the classes of those it depends on.
        URLClassLoader loader = new URLClassLoader(urls, StandInServer.class.getClassLoader());
        for (URL url : urls) {
            server.load(loader, URI.create("jar:" + url + "!/plugin.yml").toURL());
        }
        server.enablePlugins();
        server.print("[server] Ready: join, quit, op, perm, as, look, click, tick, stop, or a console command.");
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null && server.command(line)) {
            // Each line is run by command().
        }
        server.stop();
        System.exit(0);
    }

    /**
     * Loads the plug-in that plugin.yml names from the class loader, ready to be enabled.
     */
    public JavaPlugin load(ClassLoader loader, URL pluginYml) throws IOException {
        try (InputStream in = pluginYml.openStream()) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            load(plugin, description);
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot load " + pluginYml, e);
        }
    }

    private void load(JavaPlugin plugin, PluginDescriptionFile description) {
        String name = description.getName();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.init(this, description, new File(folder, "plugins/" + name), logger);
        description.getCommands().forEach((command, properties) -> {
            PluginCommand pluginCommand = new PluginCommand(command, plugin);
            // A later plug-in's command or alias of the same name replaces the earlier one here,
            // and no plugin:command form is registered. On a Bukkit server the first command keeps
            // the name, and the other stays reachable through its plug-in prefix.
            commands.put(command.toLowerCase(), pluginCommand);
            if (properties != null && properties.get("aliases") instanceof List<?> aliases) {
                aliases.forEach(alias -> commands.put(alias.toString().toLowerCase(), pluginCommand));
            }
        });
        // Only a YAML boolean true counts as a default; op, not op and child nodes are ignored. A
        // later plug-in naming the same node overwrites the earlier one's default.
        description.getPermissions().forEach((node, properties) -> defaultPermissions.put(node, properties != null && Boolean.TRUE.equals(properties.get("default"))));
        pluginManager.add(plugin);
    }

    public void enablePlugins() {
        pluginManager.getPlugins().forEach(pluginManager::enablePlugin);
    }

    /**
     * Disables the plug-ins, last loaded first.
     */
    public void stop() {
        List<JavaPlugin> plugins = pluginManager.getPlugins();
        for (int i = plugins.size() - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins.get(i));
        }
        print("[server] Stopped.");
    }

    /**
     * Runs one console line; false for "stop", which the caller follows with stop().
     */
    public boolean command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        try {
            switch (words[0]) {
                case "stop" -> {
                    return false;
                }
                case "join" -> {
                    StandInPlayer player = player(words[1]);
                    player.online = true;
                    // The name is cached before PlayerJoinEvent is called, so on a first join
                    // hasPlayedBefore is already true inside a join handler. On a Bukkit server it
                    // is false then.
                    userCache.set(player.getUniqueId().toString(), player.getName());
                    userCache.save(userCacheFile);
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                }
                case "quit" -> {
                    // No PlayerQuitEvent is called, unlike on a server.
                    StandInPlayer player = player(words[1]);
                    player.online = false;
                    player.closeInventory();
                }
                case "op" -> player(words[1]).op = true;
                case "perm" -> player(words[1]).grant(words[2]);
                case "as" -> dispatchCommand(onlinePlayer(words[1]), words[2]);
                case "look" -> {
                    StandInPlayer player = onlinePlayer(words[1]);
                    print("[" + player.getName() + "] " + (player.openInventory == null ? "no inventory open" : ((StandInInventory) player.openInventory).describe()));
                }
                case "click" -> {
                    StandInPlayer player = onlinePlayer(words[1]);
                    int slot = Integer.parseInt(words[2]);
                    Inventory open = player.openInventory;
                    if (open != null) {
                        pluginManager.callEvent(new InventoryClickEvent(player, open, slot >= 0 && slot < open.getSize() ? open : null, slot, false));
                    }
                }
                case "tick" -> scheduler.advance(Long.parseLong(words[1]));
                case "" -> {
                    // An empty line does nothing.
                }
                default -> dispatchCommand(console, line.trim());
            }
        } catch (RuntimeException | IOException e) {
            print("[server] Cannot run '" + line + "': " + e);
        }
        return true;
    }

    private StandInPlayer player(String name) {
        return (StandInPlayer) getOfflinePlayer(name);
    }

    private StandInPlayer onlinePlayer(String name) {
        StandInPlayer player = (StandInPlayer) getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    synchronized void print(String text) {
        out.println(text);
        out.flush();
    }

    boolean hasJoined(UUID id) {
        return userCache.isSet(id.toString());
    }

    boolean isDefaultPermission(String node) {
        return defaultPermissions.getOrDefault(node, false);
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A snapshot list, not the live view a Bukkit server returns.
        return players.values().stream().filter(StandInPlayer::isOnline).toList();
    }

    @Override
    public Player getPlayer(String name) {
        // Matches a whole name, ignoring case. Bukkit's getPlayer(String) also falls back to the
        // online player whose name starts with the given text.
        return players.values().stream().filter(player -> player.isOnline() && player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * Any name gives a player; one that never joined is offline.
     */
    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        return players.computeIfAbsent(StandInPlayer.offlineUniqueId(name), id -> new StandInPlayer(this, id, name));
    }

    /**
     * An unknown UUID gives an offline player with the name it last joined with, if any.
     */
    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return players.containsKey(id) ? players.get(id) : new StandInPlayer(this, id, userCache.getString(id.toString()));
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Runs the plug-in command named by the first word; any other is answered as unknown.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Runs of whitespace count as one separator, so no empty arguments appear. Bukkit splits
        // on each single space.
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + commandLine.trim());
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            command.getPlugin().getLogger().log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(owner, size, title);
    }

    private class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            // The console holds every node here, even one whose default is false, which a Bukkit
            // console, as an op, would lack.
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }
}
