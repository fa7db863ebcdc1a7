// Stand-in for Bukkit's plugin base, with config.yml in the data folder over the jar's.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private Server server;
    private Path file;
    private Config config;

    public void init(Server server, File dataFolder) {
        this.server = server;
        dataFolder.mkdirs();
        file = dataFolder.toPath().resolve("config.yml");
        reloadConfig();
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        // Returns the global logger, unlike Bukkit, which gives each plugin its own named logger.
        return Logger.getGlobal();
    }

    public Config getConfig() {
        return config;
    }

    public void reloadConfig() {
        config = new Config();
        config.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
        try {
            config.putAll(new Yaml().load(Files.readString(file)));
        } catch (IOException e) {
            // no file yet: the defaults alone
        }
    }

    public void saveConfig() {
        try {
            Files.writeString(file, new Yaml().dumpAsMap(config));
        } catch (IOException e) {
            // A failed write throws here, unlike Bukkit, which logs the error.
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public static class Config extends LinkedHashMap<String, Object> {
        public Config options() {
            return this;
        }

        /** The defaults are in from the start: saving always writes them. */
        public void copyDefaults(boolean copyDefaults) {
        }

        public double getDouble(String key) {
            return get(key) instanceof Number number ? number.doubleValue() : 0;
        }

        public boolean getBoolean(String key) {
            return get(key) instanceof Boolean bool && bool;
        }

        public String getString(String key) {
            return Objects.toString(get(key), null);
        }
    }
}
