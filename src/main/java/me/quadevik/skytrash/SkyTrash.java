package me.quadevik.skytrash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SkyTrash extends JavaPlugin implements CommandExecutor, TabCompleter, Listener, InventoryHolder {

    // Caché de textos formateados para optimizar el rendimiento
    private String inventoryTitle;
    private String msgNoPermission;
    private String msgOnlyPlayers;
    private String msgReloadSuccess;
    private String msgTrashEmptied;
    private int inventorySize;
    private boolean sendEmptyMessage;

    @Override
    public void onEnable() {
        // 1. Inicializar configuración
        saveDefaultConfig();
        loadPluginSettings();

        // 2. Registrar Comandos y Listeners
        Objects.requireNonNull(getCommand("trash")).setExecutor(this);
        Objects.requireNonNull(getCommand("trash")).setTabCompleter(this);
        getServer().getPluginManager().registerEvents(this, this);

        getLogger().info("SkyTrash v1.2.0 (Edición Spigot) ejecutándose correctamente.");
    }

    @Override
    public void onDisable() {
        // Cerrar las papeleras que sigan abiertas al deshabilitar el plugin
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Closing these views fires the close handler, so their contents are discarded rather
            // than left open after the plugin stops.
            if (player.getOpenInventory().getTopInventory().getHolder() instanceof SkyTrash) {
                player.closeInventory();
            }
        }
        getLogger().info("SkyTrash se ha deshabilitado y las interfaces abiertas fueron cerradas.");
    }

    private void loadPluginSettings() {
        // Cargar y traducir los códigos de color (&) en memoria para un acceso instantáneo
        inventoryTitle = parseColors(getConfig().getString("inventory.title", "&8🗑 Papelera"));
        msgNoPermission = parseColors(getConfig().getString("messages.no-permission", "&cNo tienes los permisos requeridos."));
        msgOnlyPlayers = parseColors(getConfig().getString("messages.only-players", "&cEste comando solo puede ser ejecutado por jugadores."));
        msgReloadSuccess = parseColors(getConfig().getString("messages.reload-success", "&a[SkyTrash] &7Configuración recargada."));
        
        // Si el mensaje de vaciado está vacío, no se envía
        String emptyText = getConfig().getString("messages.trash-emptied", "");
        // A missing key falls back to "", so the emptied message is off unless configured.
        sendEmptyMessage = emptyText != null && !emptyText.isEmpty();
        msgTrashEmptied = sendEmptyMessage ? parseColors(emptyText) : "";

        // Ajuste y validación del tamaño del inventario (mínimo 1, máximo 6 filas)
        int rows = getConfig().getInt("inventory.rows", 6);
        // Out-of-range values such as 0 or 7 become 6 rows; for example, 3 rows gives 27 slots.
        if (rows < 1 || rows > 6) {
            rows = 6;
            getLogger().warning("El número de filas configurado es inválido (debe ser 1-6). Forzando 6 por defecto.");
        }
        this.inventorySize = rows * 9;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Subcomando reload
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("skytrash.admin")) {
                sender.sendMessage(msgNoPermission);
                return true;
            }
            // The file must be reloaded before the cached values are rebuilt. Trash windows
            // already open keep their old title and size.
            reloadConfig();
            loadPluginSettings();
            sender.sendMessage(msgReloadSuccess);
            return true;
        }

        // Validación de jugador para abrir
        if (sender instanceof Player player) {
            if (!player.hasPermission("skytrash.use")) {
                player.sendMessage(msgNoPermission);
                return true;
            }

            // Crear inventario virtual especificando nuestra clase principal como Holder
            Inventory trashInventory = Bukkit.createInventory(this, inventorySize, inventoryTitle);
            player.openInventory(trashInventory);

            // Reproducir sonido de apertura
            if (getConfig().getBoolean("sounds.open.enabled", true)) {
                playSoundEffect(player, "sounds.open.name", "BLOCK_CHEST_OPEN", "sounds.open.volume", "sounds.open.pitch", 1.0f);
            }
            return true;
        }

        sender.sendMessage(msgOnlyPlayers);
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Only admins get suggestions. An empty argument matches, since every string starts with
        // "".
        if (args.length == 1 && sender.hasPermission("skytrash.admin")) {
            String input = args[0].toLowerCase();
            if ("reload".startsWith(input)) {
                List<String> completions = new ArrayList<>();
                completions.add("reload");
                return completions;
            }
        }
        return Collections.emptyList();
    }

    /**
     * MONITOR runs after all other priorities, so other listeners still see the contents before
     * they are cleared.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onInventoryClose(InventoryCloseEvent event) {
        // Validar estrictamente que el inventario que se cerró sea el de la papelera
        if (!(event.getInventory().getHolder() instanceof SkyTrash)) {
            return;
        }

        Inventory inv = event.getInventory();
        
        // Detectar si hay algún ítem válido antes de hacer clear para evitar procesamiento redundante
        boolean hasItems = false;
        // Empty slots may come back as null or as AIR; both count as empty.
        for (ItemStack item : inv.getContents()) {
            if (item != null && item.getType() != Material.AIR) {
                hasItems = true;
                break;
            }
        }

        // Si contiene ítems, vaciarlo
        if (hasItems) {
            // Items left inside are discarded on close, not returned to the player.
            inv.clear();
        }

        if (event.getPlayer() instanceof Player player) {
            // Enviar mensaje de vaciado activo
            if (hasItems && sendEmptyMessage) {
                player.sendMessage(msgTrashEmptied);
            }

            // Reproducir sonido de cierre
            if (getConfig().getBoolean("sounds.close.enabled", true)) {
                playSoundEffect(player, "sounds.close.name", "BLOCK_CHEST_CLOSE", "sounds.close.volume", "sounds.close.pitch", 1.2f);
            }
        }
    }

    /**
     * Reproduce al jugador un sonido leído de la configuración, ignorando nombres no válidos.
     */
    private void playSoundEffect(Player player, String configPath, String defaultSound, String volPath, String pitchPath, float defaultPitch) {
        // Normalizar cadena a mayúsculas y reemplazar posibles puntos (.) por guiones bajos (_)
        String soundString = getConfig().getString(configPath, defaultSound).toUpperCase().replace(".", "_");
        try {
            // An unknown name throws IllegalArgumentException, which is caught so a bad sound only
            // logs a warning.
            Sound sound = Sound.valueOf(soundString);
            float volume = (float) getConfig().getDouble(volPath, 1.0);
            float pitch = (float) getConfig().getDouble(pitchPath, defaultPitch);
            player.playSound(player.getLocation(), sound, volume, pitch);
        } catch (IllegalArgumentException e) {
            // Avisar en consola indicando el sonido erróneo
            getLogger().warning("El sonido '" + soundString + "' no se encuentra registrado en los enums de Spigot.");
        }
    }

    @Override
    public @NotNull Inventory getInventory() {
        return null; // Requerido por la interfaz InventoryHolder
    }

    /**
     * Traduce los códigos de color con el símbolo alternativo (&) al formato legacy de ChatColor.
     */
    private String parseColors(String text) {
        if (text == null) return "";
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
