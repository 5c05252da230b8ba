// Stand-in for the game server: it enables the plugin of plugin.yml and runs console lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public static Map<String, Object> description;
    private static final Map<String, Player> players = new HashMap<>();
    private static final List<Handler> handlers = new ArrayList<>();
    private static JavaPlugin plugin;

    private record Handler(Listener listener, Method method) {
    }

    public static void main(String[] args) throws Exception {
        load();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            run(line);
        }
        run("stop");
    }

    public static void load() throws Exception {
        players.clear();
        handlers.clear();
        description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public static void run(String line) {
        String[] words = line.split(" ", -1);
        String name = words.length > 1 ? words[1] : "";
        String[] args = Arrays.copyOfRange(words, Math.min(3, words.length), words.length);
        CommandSender sender = name.equals("console") ? new CommandSender(name, null) : players.get(name);
        try {
            switch (words[0]) {
                case "join" -> players.put(name, new Player(name, Arrays.asList(words).subList(2, words.length)));
                case "cmd" -> plugin.getCommand(words[2]).execute(sender, words[2], args);
                case "tab" -> System.out.println(plugin.getCommand(words[2]).tabComplete(sender, words[2], args));
                case "put" -> players.get(name).getOpenInventory().getTopInventory().addItem(new ItemStack(Material.valueOf(words[2])));
                case "close" -> players.get(name).closeInventory();
                case "stop" -> plugin.onDisable();
            }
        } catch (RuntimeException e) {
            System.out.println(e);
        }
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        // Any size is accepted here, unlike Bukkit, which rejects a chest size that is not a
        // multiple of 9.
        return new Inventory(holder, title, new ItemStack[size]);
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * The owner is ignored, whereas Bukkit refuses registration from a plugin that is not enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin owner) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    public static void call(Object event) {
        // Handlers run in registration order, unlike Bukkit, which orders them by priority with
        // MONITOR last.
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
