package dcq.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Container definitions reach the screens a client run opens (README start, a pack, a command script). */
class ContainerScreenRunTest {
    @TempDir
    static Path dir;
    static Path pack;

    @BeforeAll
    static void writePack() throws Exception {
        pack = ClientRun.pack(dir, Map.of(
            "assets/dcqinv/map/textures.json", """
                { "bg": { "identifier": "dcqinv:gui/bg", "size": [200, 150] },
                  "slot": { "type": "slot", "identifier": "dcqinv:gui/slot", "size": [18, 18] } }""",
            "assets/dcqinv/map/containers/chest_3.json", """
                { "container": { "background": "bg" },
                  "elements": [ { "id": "slot", "x": 10, "y": 20 }, { "id": "slot", "x": 40, "y": 20 } ] }"""));
    }

    private static List<String> run(String script, Path... packs) throws Exception {
        ClientRun.Result run = ClientRun.run(script, packs);
        assertEquals(0, run.exit(), run.err());
        assertFalse(run.out().contains("\n! "), run.out());
        return run.out().lines().toList();
    }

    @Test
    void definitionDrawsItsBackgroundAndSlotsWithoutVanillaLabels() throws Exception {
        List<String> out = run("open chest_3\nitem 1 stone\nrender\nslots\n", pack);
        assertTrue(out.containsAll(List.of("screen class_465 menu class_1707 id 1 slots 63 title \"container.chest\" image 113 45 200 150",
            "sprite dcqinv:gui/bg 113 45 200 150", "sprite dcqinv:gui/slot 123 65 18 18", "sprite dcqinv:gui/slot 153 65 18 18",
            "item minecraft:stone 153 65", "slot 0 10 20 empty", "slot 1 40 20 minecraft:stone 1")), out.toString());
        assertTrue(out.stream().noneMatch(l -> l.startsWith("text ")), out.toString());
    }

    @Test
    void withoutDefinitionTheVanillaFrameIsDrawn() throws Exception {
        List<String> out = run("open chest_3\nrender\n");
        assertTrue(out.containsAll(List.of("sprite minecraft:textures/gui/container/generic_54.png 125 36 176 168",
            "text \"container.chest\" 133 42 #ff404040", "text \"container.inventory\" 133 110 #ff404040")), out.toString());
    }
}
