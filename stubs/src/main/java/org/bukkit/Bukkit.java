// Stand-in for the server's static entry points: those of the stand-in Server.
package org.bukkit;

public final class Bukkit extends Server {
}
