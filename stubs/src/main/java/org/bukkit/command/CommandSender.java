// Stand-in for a player or the console, which holds every permission (null).
package org.bukkit.command;

import java.util.List;

public class CommandSender {
    protected final String name;
    private final List<String> permissions;

    public CommandSender(String name, List<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public boolean hasPermission(String permission) {
        return permissions == null || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
