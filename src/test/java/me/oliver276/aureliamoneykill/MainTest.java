/*
 * Runs the plugin end to end on the stub server: each run clears the static economy, builds a
 * server holding alice at 200 and bob at 100 with the tier 1 permission, feeds it console lines,
 * and returns everything printed to standard output. A console line either kills a player, prints
 * the balances, or goes to the plugin as a command.
 */
package me.oliver276.aureliamoneykill;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.*;
import java.util.Scanner;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private String run(boolean economy, String config, String console) throws Exception {
        Main.economy = null; // as a fresh class loader would
        Server server = new Server(economy, plugins.getRoot(), "alice:200", "bob:100:aureliamoneykill.tier.1");
        if (config != null) {
            // This is written after the constructor has already enabled the plugin and loaded its
            // config, so it takes effect only once the console sends a reload, as the second test
            // does.
            Files.writeString(plugins.getRoot().toPath().resolve("AureliaMoneyKill/config.yml"), config);
        }
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, UTF_8));
        server.run(new Scanner(console));
        System.setOut(stdout);
        return out.toString(UTF_8);
    }

    @Test
    public void enablingWritesTheDefaultsAndAKillMovesAPercentageWithAnEconomyOnly() throws Exception {
        assertEquals("[alice] §cYou lost 10.0.\n[bob] §aYou earned 5.0.\nalice 190.0\nbob 105.0\nRun /aureliamoneykill for help.\n",
                run(true, null, "kill alice bob\nbalance\namk foo"));
        assertEquals(21, Files.readAllLines(plugins.getRoot().toPath().resolve("AureliaMoneyKill/config.yml")).size());
        assertEquals("Economy active: false\nAppend \"reload\" as an argument to reload the config.\nalice 200.0\nbob 100.0\n",
                run(false, null, "amk\nkill alice bob\nbalance"));
    }

    @Test
    public void reloadedFlatTierAndBankruptVictimMoveNothing() throws Exception {
        assertEquals("Config reloaded.\nalice 200.0\nbob 100.0\n", run(true, "tier1GoldMode: true\n"
                + "disableEarningIfVictimIsBankrupt: true\nflatTier1GoldSubtract: 500", "amk reload\nkill bob alice\nbalance"));
    }
}
