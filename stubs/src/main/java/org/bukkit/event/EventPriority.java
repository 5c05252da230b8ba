// Stand-in for the order of event handlers, which the stand-in server leaves as registered.
package org.bukkit.event;

public enum EventPriority {
    NORMAL, MONITOR
}
