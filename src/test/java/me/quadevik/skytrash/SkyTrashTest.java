/*
 * Drives SkyTrash through Server with console lines (join, cmd, tab, put, close, stop) and asserts
 * on the text they print. The output is buffered for each test, and run clears the buffer before
 * each batch, so an assertion sees only that batch. A test that needs other settings edits
 * config.yml after start, then applies it with Server.load or the trash reload subcommand.
 */
package me.quadevik.skytrash;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;

// Each test enables SkyTrash as the stand-in server does, from the default config.
public class SkyTrashTest {
    private static final Path CONFIG = Path.of("plugins/SkyTrash/config.yml");
    private static final String TRASH = "§8🗑 Papelera (";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void start() throws Exception {
        // Deleting it makes the load below read the bundled config.yml, not an earlier test's
        // edit.
        Files.deleteIfExists(CONFIG);
        System.setOut(new PrintStream(out));
        Server.load();
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            Server.run(line);
        }
        return out.toString();
    }

    private void edit(String from, String to) throws IOException {
        // A plain text replace: if from is absent, the file stays unchanged and the test then
        // fails on its assertions.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace(from, to));
    }

    @Test
    public void trashOpensForPlayersHoldingSkytrashUseOnly() {
        assertTrue(run("join Steve skytrash.use", "cmd Steve trash").contains("Steve opens " + TRASH + "54 slots"));
        String seen = run("cmd console trash", "join Alex", "cmd Alex trash");
        assertTrue(seen.contains("[console] §cEste") && seen.contains("[Alex] §cNo") && !seen.contains("opens"));
    }

    @Test
    public void closingEmptiesOnlyTheTrashAndSaysSoWhenConfigured() throws Exception {
        edit("trash-emptied: \"\"", "trash-emptied: Vaciada");
        Server.load();
        String seen = run("join Steve skytrash.use", "cmd Steve trash", "put Steve STONE", "put Steve DIRT", "close Steve");
        assertTrue(seen.contains("[Steve] Vaciada") && seen.contains("closes " + TRASH + "54 slots, 0 items)"));
        assertFalse(run("cmd Steve trash", "close Steve").contains("Vaciada"));
        // The player's own Crafting inventory keeps its item, so closing empties only the trash.
        assertTrue(run("put Steve STONE", "close Steve").contains("closes Crafting (5 slots, 1 items)"));
    }

    @Test
    public void reloadNeedsAdminAndAppliesTheEditedConfig() throws Exception {
        edit("rows: 6", "rows: 3");
        String seen = run("join Steve skytrash.use", "cmd Steve trash reload", "cmd Steve trash");
        // Without skytrash.admin the reload is refused, so the trash keeps 54 slots; with it, 27
        // slots shows that the edited 3 rows were applied.
        assertTrue(seen.contains("[Steve] §cNo") && seen.contains("(54 slots"));
        seen = run("join Admin skytrash.use skytrash.admin", "cmd Admin trash reload", "cmd Admin trash");
        assertTrue(seen.contains("[Admin] §a[SkyTrash]") && seen.contains("(27 slots"));
    }

    @Test
    public void tabOffersReloadToAdminsOnly() {
        String seen = run("join Admin skytrash.admin", "join Steve", "tab Admin trash re", "tab Admin trash ", "tab Admin trash x", "tab Steve trash ");
        // Each tab line prints one list: reload for re and for an empty argument, and nothing for
        // x or for Steve, who lacks skytrash.admin.
        assertEquals("[[reload], [reload], [], []]", seen.lines().toList().toString());
    }

    @Test
    public void disablingClosesAndEmptiesAnOpenTrash() {
        assertTrue(run("join Steve skytrash.use", "cmd Steve trash", "put Steve DIRT", "stop").contains("closes " + TRASH + "54 slots, 0 items)"));
    }

    @Test
    public void badRowsOrSoundStillOpenATrashOf54Slots() throws Exception {
        edit("rows: 6", "rows: 0");
        edit("BLOCK_CHEST_OPEN", "NO_SUCH_SOUND");
        Server.load();
        String seen = run("join Steve skytrash.use", "cmd Steve trash");
        // Run prints any RuntimeException it catches, so the absence of Exception text means rows
        // 0 and the unknown sound threw nothing up to run.
        assertTrue(seen.contains("(54 slots") && !seen.contains("Exception"));
    }
}
