/* Stand-in server (not Minecraft): hosts Bukkit plug-ins on the stand-in API, driven by console lines. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * A player, online or not, with the offline-mode UUID of its name.
 */
public class StandInPlayer implements Player {
    private final StandInServer server;
    private final UUID uniqueId;
    private final String name;
    private final Set<String> granted = new HashSet<>();
    boolean online;
    boolean op;
    Inventory openInventory;

    StandInPlayer(StandInServer server, UUID uniqueId, String name) {
        this.server = server;
        this.uniqueId = uniqueId;
        this.name = name;
    }

    static UUID offlineUniqueId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    void grant(String node) {
        granted.add(node);
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean hasPlayedBefore() {
        return server.hasJoined(uniqueId);
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /**
     * Held when the player is op, was granted the node, or a plugin.yml gives it "default: true".
     */
    @Override
    public boolean hasPermission(String node) {
        // Ops hold every node here, even one declared "default: false", which Bukkit withholds
        // from ops; "default: not op" never counts.
        return op || granted.contains(node) || server.isDefaultPermission(node);
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        server.print("[" + name + "] title: " + title + " | " + subtitle);
    }

    @Override
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    @Override
    public void closeInventory() {
        openInventory = null;
    }

    @Override
    public void updateInventory() {
        // The inventory is shown as it stands whenever it is looked at.
    }
}
