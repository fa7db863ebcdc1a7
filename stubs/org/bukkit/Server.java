// Stand-in for a server with Vault and an economy plugin, being its own services manager, plugin manager and economy.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements Economy {
    private final boolean economyRegistered;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private Listener listener;

    public Server(boolean economyRegistered, File pluginsFolder, String... players) throws Exception {
        this.economyRegistered = economyRegistered;
        for (String player : players) {
            this.players.put(player.split(":")[0], new Player(player));
        }
        Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        new Server(true, new File("plugins"), args).run(new Scanner(System.in));
    }

    public void run(Scanner console) throws Exception {
        while (console.hasNextLine()) {
            String[] words = console.nextLine().split(" ");
            if (words[0].equals("kill")) {
                Player victim = players.get(words[1]);
                victim.killer = words.length > 2 ? players.get(words[2]) : null;
                // Every method marked @EventHandler gets the death event, whatever event type it
                // takes, unlike Bukkit, which dispatches by the handler's parameter type.
                for (Method method : listener == null ? new Method[0] : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        method.invoke(listener, new PlayerDeathEvent(victim));
                    }
                }
            } else if (words[0].equals("balance")) {
                players.values().forEach(player -> System.out.println(player.name + " " + player.balance));
            } else {
                plugin.onCommand(System.out::println, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
    }

    public Server getServicesManager() {
        return this;
    }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return economyRegistered ? new RegisteredServiceProvider<>(service.cast(this)) : null;
    }

    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only the latest listener is kept and the plugin argument is ignored, unlike Bukkit,
        // which keeps every registered listener.
        this.listener = listener;
    }
}
