/*
 * Charges a player money when they die and pays their killer, through whichever Vault Economy
 * provider is registered. The amount depends on a permission tier and on that tier's config mode:
 * either a flat config value or a percentage of the player's current balance. onEnable writes
 * default config, hooks the economy, and registers the death listener only if a provider was
 * found. On each death, the victim is charged before the killer is paid. The command reloads the
 * config and reapplies the per-tier modes.
 */
package me.oliver276.aureliamoneykill;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    // Indexed by tier (0 to 3)
    public boolean[] isUsingFlatAmounts = {false, false, false, false};

    /**
     * Replaces every ampersand with the section sign, the Minecraft chat colour prefix, so "&aHi"
     * gets a colour code.
     */
    public String translateColourCodes(String string) {
        return string.replace("&", "§");
    }

    /**
     * In percentage mode the amount scales with this player's balance: a 10 percent setting on a
     * 250 balance gives 25.
     */
    public double calculateMoneyTransfer(int tier, boolean gainingMoney, Player player) {
        if (isUsingFlatAmounts[tier]) {
            if (gainingMoney) {
                return getConfig().getDouble("flatTier" + tier + "GoldAdd");
            } else {
                return getConfig().getDouble("flatTier" + tier + "GoldSubtract");
            }
        } else {
            if (gainingMoney) {
                double percent = getConfig().getDouble("percentageTier" + tier + "GoldAdd") / 100;
                return economy.getBalance(player) * percent;
            } else {
                double percent = getConfig().getDouble("percentageTier" + tier + "GoldSubtract") / 100;
                return economy.getBalance(player) * percent;
            }
        }
    }

    /**
     * Static and stays null if no provider is registered.
     */
    public static Economy economy = null;

    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }

    /**
     * When the bankrupt check is on, the victim must still hold what their own tier's charge would
     * be. This runs after sanction, so it uses the balance left after that withdrawal.
     */
    public void reward(Player player, int tier, Player killed) {

        if (getConfig().getBoolean("disableEarningIfVictimIsBankrupt")) {
            if (!economy.has(killed, calculateMoneyTransfer(getTier(killed), false, killed))) {
                return;
            }
        }

        double earning = calculateMoneyTransfer(tier, true, player);
        economy.depositPlayer(player, earning);
        if (getConfig().getBoolean("enableMessages")) {
            player.sendMessage(translateColourCodes(getConfig().getString("goldEarnMessage")).replaceAll("%earning%", String.valueOf(earning)));
        }
    }

    /**
     * A player who cannot afford the full loss loses nothing, and gets no message.
     */
    public void sanction(Player player, int tier) {
        double loss = calculateMoneyTransfer(tier, false, player);
        if (!economy.has(player, loss)) {
            return;
        }

        economy.withdrawPlayer(player, loss);
        if (getConfig().getBoolean("enableMessages")) {
            player.sendMessage(translateColourCodes(getConfig().getString("goldLossMessage")).replaceAll("%loss%", String.valueOf(loss)));
        }

    }

    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveConfig();

        setupEconomy();
        if (economy != null) {
            // Without an economy the listener stays unregistered, so reward and sanction never run
            // on deaths.
            getServer().getPluginManager().registerEvents(this, this);
        }  else {
            getLogger().warning("No Vault detected/could not link into vault. Not hooking AureliaMoneyKill into Bukkit. Please add Vault and restart.");
        }

        // Runs even without an economy, so the command can still reload the modes.
        loadGoldModes();
    }

    public void loadGoldModes() {
        isUsingFlatAmounts[1] = getConfig().getBoolean("tier1GoldMode");
        isUsingFlatAmounts[2] = getConfig().getBoolean("tier2GoldMode");
        isUsingFlatAmounts[3] = getConfig().getBoolean("tier3GoldMode");
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        sanction(e.getEntity(), getTier(e.getEntity()));
        Player killer = e.getEntity().getKiller();
        if (killer != null) {
            reward(killer, getTier(killer), e.getEntity());
        }
    }

    public int getTier(Player player) {
        // Tier 1 is checked first, so a player holding several tier permissions gets the lowest
        // tier number.
        if (player.hasPermission("aureliamoneykill.tier.1")) return 1;
        else if (player.hasPermission("aureliamoneykill.tier.2")) return 2;
        else if (player.hasPermission("aureliamoneykill.tier.3")) return 3;
        else return 0;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (label.equalsIgnoreCase("aureliamoneykill") || label.equalsIgnoreCase("amk")) {
            if (args.length == 0) {
                sender.sendMessage("Economy active: " + (economy != null));
                sender.sendMessage("Append \"reload\" as an argument to reload the config.");
            } else if (args[0].equalsIgnoreCase("reload")) {
                reloadConfig();
                loadGoldModes();
                sender.sendMessage("Config reloaded.");
            } else {
                sender.sendMessage("Run /aureliamoneykill for help.");
            }
        }
        // Always true, so Bukkit never shows its usage text.
        return true;
    }
}
