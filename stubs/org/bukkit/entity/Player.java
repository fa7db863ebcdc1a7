// Stand-in for Bukkit's player, made from name:balance[:permission...].
package org.bukkit.entity;

import java.util.List;

public class Player {
    public final String name;
    public final List<String> permissions;
    public double balance;
    public Player killer;

    public Player(String player) {
        String[] parts = player.split(":");
        name = parts[0];
        balance = Double.parseDouble(parts[1]);
        permissions = List.of(parts).subList(2, parts.length);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public Player getKiller() {
        return killer;
    }

    /**
     * Prints "[name] message" to stdout, whereas Bukkit sends it to the player's client.
     */
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
