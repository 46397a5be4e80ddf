/*
 * Checks that reload re-reads packs changed on disk. The first script renders chest_2 and chest_1
 * from the low pack. The callback then rewrites textures.json and objects.json, deletes the
 * template and chest_2, and gives the high pack its own chest_1. The second script reloads and
 * renders chest_1 and chest_2 again, and the test compares the four frames and the error output.
 */
package dcq.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client's `reload` after the packs changed: the screen follows the new files, and what was removed is gone. */
class PackReloadTest {
    @TempDir
    Path dir;

    /**
     * The chest screen holds an unplaced tiny sprite, the row/t template, the gone texture at 30
     * 30 and a red text; %s becomes the pack name, so a frame shows whose copy was drawn.
     */
    private static final String CHEST = """
        { "container": { "size": [176, 100] }, "elements": [ { "id": "tiny" }, { "template": "row/t" }, { "id": "gone", "x": 30, "y": 30 },
          { "text": "%s", "x": 0, "y": 40, "color": "#FF0000" } ] }""";

    @Test
    void reloadReadsTheChangedPacksAgain() throws Exception {
        Path low = ClientRun.pack(dir.resolve("low"), Map.of(
            "assets/dcqinv/map/textures.json", "{ \"tiny\": { \"identifier\": \"dcqinv:gui/tiny\", \"size\": [4, 4] }, \"gone\": \"dcqinv:gui/gone\" }",
            "assets/dcqinv/map/templates/row/t.json", "[ { \"id\": \"tiny\", \"x\": 50, \"y\": 50 } ]",
            "assets/dcqinv/map/containers/chest_1.json", CHEST.formatted("low"),
            "assets/dcqinv/map/containers/chest_2.json", "{ \"elements\": [ { \"text\": \"two\" } ] }"));
        Path png = Files.createDirectories(low.resolve("assets/dcqinv/textures/gui/sprites/gui")).resolve("tiny.png");
        // This PNG is 20x12: before the reload the size [4, 4] in textures.json wins, and after it
        // the size is read from this file.
        Files.copy(Path.of(getClass().getResource("/tiny.png").toURI()), png);
        Path high = Files.createDirectories(dir.resolve("high"));
        ClientRun.Result run = ClientRun.run(List.of(), "id 'no_such_object' has no registered Java object",
            "open chest_2\nrender\nopen chest_1\nrender\n", () -> {
                ClientRun.pack(low, Map.of(
                    "assets/dcqinv/map/textures.json", "{ \"tiny\": \"dcqinv:gui/tiny\", \"bad\": { \"size\": [4, 4] } }",
                    "assets/dcqinv/map/objects.json", "{ \"label\": { \"arguments\": [\"text\", \"x\", \"y\"] }, \"no_such_object\": { \"arguments\": [] } }"));
                Files.delete(low.resolve("assets/dcqinv/map/templates/row/t.json"));
                Files.delete(low.resolve("assets/dcqinv/map/containers/chest_2.json"));
                return ClientRun.pack(high, Map.of("assets/dcqinv/map/containers/chest_1.json", CHEST.formatted("high")));
            }, "reload\nrender\nopen chest_2\nrender\n", low, high);
        List<List<String>> frames = run.frames();
        assertEquals(List.of("gradient 0 0 427 240 #c0101010 #d0101010", "text \"two\" 213 120 #ff404040"), frames.get(0));
        // The 176x100 container is centred on the 427x240 screen at 125 70, since (427-176)/2
        // rounds down to 125. So the template's 50 50 lands at 175 120, gone at 155 100 with a
        // 16x16 size, and the text at 125 110.
        assertEquals(List.of("gradient 0 0 427 240 #c0101010 #d0101010", "sprite dcqinv:gui/tiny 125 70 4 4", "sprite dcqinv:gui/tiny 175 120 4 4",
            "sprite dcqinv:gui/gone 155 100 16 16", "text \"low\" 125 110 #ffff0000"), frames.get(1));
        // The size comes from the PNG, the template and the texture that went are gone, the higher pack's file wins, and the
        // label's arguments are the pack's own (no colour).
        assertEquals(List.of("gradient 0 0 427 240 #c0101010 #d0101010", "sprite dcqinv:gui/tiny 125 70 20 12",
            "text \"high\" 125 110 #ff404040"), frames.get(2));
        // chest_2 was deleted, so the pack's "two" text gives way to the chest title key.
        assertTrue(frames.get(3).contains("text \"container.chest\" 133 51 #ff404040"), frames.get(3).toString());
        // bad has a size but no identifier.
        assertTrue(run.err().contains("prefab 'bad' skipped"), run.err());
    }
}
