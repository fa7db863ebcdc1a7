// Stand-in for Vault's economy API, on the players' balances.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    default double getBalance(Player player) {
        return player.balance;
    }

    default boolean has(Player player, double amount) {
        return player.balance >= amount;
    }

    /**
     * Returns void here, whereas Vault returns an EconomyResponse.
     */
    default void depositPlayer(Player player, double amount) {
        player.balance += amount;
    }

    default void withdrawPlayer(Player player, double amount) {
        player.balance -= amount;
    }
}
