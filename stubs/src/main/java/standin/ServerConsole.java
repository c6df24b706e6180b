package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * The stand-in server console, in place of a game server: it loads the plug-in that plugin.yml
 * names, gives it the data folder plugins/NAME, calls onLoad and onEnable, then reads one verb a
 * line and, before the next, waits for the async tasks it started. "stop" or the end of input calls
 * onDisable. The verbs:
 * <pre>
 * join P | quit P                     a player joins or quits
 * cmd P /quest daily                  a player types a command
 * console quest daily                 the console types one
 * give P MATERIAL AMOUNT              a stack into the first empty slot
 * hold P MATERIAL                     one item into the main hand (slot 0), in place of what was there
 * perm P PERMISSION                   a permission is given
 * kill P ENTITY_TYPE [EFFECT...]      P kills an entity with those potion effects
 * kill P OTHER_PLAYER                 P kills a player who is online
 * click P SLOT | close P             a left click in, or the closing of, P's open menu
 * menu P                              prints P's open menu
 * call CLASS METHOD [ARG...] [| METHOD [ARG...]]...
 *                                     another plug-in's calls: a static method, then methods of each result (String arguments)
 * </pre>
 */
public class ServerConsole {
    private final Server server = new Server();
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final JavaPlugin plugin;

    public ServerConsole(ClassLoader loader, File serverFolder) throws Exception {
        Bukkit.setServer(this.server);
        this.plugin = JavaPlugin.load(loader, new File(serverFolder, "plugins"));
        this.plugin.onLoad();
        this.plugin.onEnable();
    }

    /** Arguments: the plug-in's jar. */
    public static void main(String[] args) throws Exception {
        final var loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, ServerConsole.class.getClassLoader());
        final var console = new ServerConsole(loader, new File("."));
        final var input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            console.handle(line);
        }
        console.stop();
    }

    public void handle(String line) {
        final String[] words = line.trim().split("\\s+");
        final Player player = words.length > 1 ? this.players.get(words[1]) : null;
        try {
            switch (words[0]) {
                case "join" -> {
                    final Player joined = new Player(words[1]);
                    this.players.put(words[1], joined);
                    this.server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
                }
                case "quit" -> {
                    player.closeInventory();
                    this.players.remove(words[1]);
                    this.server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                }
                case "cmd" -> Bukkit.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
                case "console" -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.trim().substring(7));
                case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
                case "hold" -> player.getInventory().setItem(0, new ItemStack(Material.valueOf(words[2]), 1));
                case "perm" -> player.getPermissions().add(words[2]);
                case "kill" -> {
                    final LivingEntity victim = this.players.containsKey(words[2])
                            ? this.players.get(words[2]) : new LivingEntity(EntityType.valueOf(words[2]));
                    victim.getPotionEffects().clear();
                    for (int i = 3; i < words.length; i++) {
                        victim.getPotionEffects().add(PotionEffectType.getByName(words[i]));
                    }
                    victim.setKiller(player);
                    this.server.getPluginManager().callEvent(new EntityDeathEvent(victim));
                }
                case "click" -> player.getOpenInventory().onClick(player, ClickType.LEFT, Integer.parseInt(words[2]));
                case "close" -> player.closeInventory();
                case "menu" -> print(player.getOpenInventory());
                case "call" -> call(words);
                default -> System.out.println("Unknown verb: " + words[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.server.awaitAsyncTasks();
    }

    public Player getPlayer(String name) {
        return this.players.get(name);
    }

    public void stop() {
        this.plugin.onDisable();
        this.server.awaitAsyncTasks();
    }

    private static void print(Inventory inventory) {
        System.out.println(inventory.getTitle() + " (" + inventory.getContents().length / 9 + " rows)");
        for (int slot = 0; slot < inventory.getContents().length; slot++) {
            if (inventory.getItem(slot) != null) {
                System.out.println(slot + ": " + inventory.getItem(slot));
            }
        }
    }

    private void call(String[] words) throws ReflectiveOperationException {
        Class<?> type = Class.forName(words[1], true, this.plugin.getClass().getClassLoader());
        Object result = null;
        for (int i = 2; i < words.length; i++) {
            final String name = words[i];
            final List<String> args = new ArrayList<>();
            while (i + 1 < words.length && !words[i + 1].equals("|")) {
                args.add(words[++i]);
            }
            i++;
            final Method method = Arrays.stream(type.getMethods())
                    .filter(candidate -> candidate.getName().equals(name) && candidate.getParameterCount() == args.size()
                            && Arrays.stream(candidate.getParameterTypes()).allMatch(String.class::equals))
                    .findFirst()
                    .orElseThrow(() -> new NoSuchMethodException(name));
            result = method.invoke(result, args.toArray());
            type = method.getReturnType();
        }
        System.out.println("=> " + result);
    }
}
