/*
 * Checks container layout definitions end to end. Each test writes JSON files into a temporary
 * pack folder, runs the client in a separate JVM through ClientRun with a command script, and
 * compares the draw, slot, tooltip and send lines it prints. Expected coordinates are screen
 * positions: the image corner plus the element's own x and y. On the 427-by-240 test screen (the
 * area the full-screen gradient covers), a 176-wide, 100-tall image sits at 125 70. The tests
 * share no state beyond their own temporary folder, so each run starts from an empty pack.
 */
package dcq.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Container layout jobs (issue 6) and object rows reading their arguments (issue 5), each run from the start on a pack. */
class ContainerLayoutJobsTest {
    /**
     * JUnit gives each test a fresh empty folder, so files written by one test never appear in
     * another test's pack.
     */
    @TempDir
    Path dir;

    /**
     * A slot texture entry without its enclosing braces, so callers splice it into a textures.json
     * object beside other entries.
     */
    private static final String SLOT = "\"slot\": { \"type\": \"slot\", \"identifier\": \"dcqinv:gui/slot\", \"size\": [18, 18] }";

    /**
     * Any non-zero exit, failed or unknown command line, or parse warning fails the test inside
     * ClientRun before the result comes back.
     */
    private ClientRun.Result run(String script, Map<String, String> files) throws Exception {
        return ClientRun.run(script, ClientRun.pack(dir, files));
    }

    /**
     * Turns a container key such as chest_1 into the path of its definition file inside the pack.
     */
    private static String container(String key) { return "assets/dcqinv/map/containers/" + key + ".json"; }

    /**
     * Each definition draws a label equal to its own key, so the sequence of label texts shows
     * which definition every open or use picked. Opening chest_1 and chest_6 goes by menu key.
     * Using a plain chest block picks single_chest, and a copper chest block picks
     * single_copper_chest.
     */
    @Test
    void menuKeysPickTheDefinitionOfTheMenuOrOfTheUsedBlock() throws Exception {
        // Keys whose definition is both written and opened by the same name, so each appears once,
        // at the end of the expected order.
        List<String> exact = List.of("crafting_table", "dispenser", "hopper", "shulker_box", "crafter", "grindstone", "brewing_stand",
            "cartography_table", "enchantment", "beacon", "loom", "stonecutter", "merchant", "smithing", "anvil", "lectern",
            "player_inventory", "creative_inventory", "smoker", "blast_furnace");
        // Expected label order: the two opened chest menus, then the seven used blocks, then
        // chest_3, horse_2, nautilus and the exact keys, which is the order the script below
        // produces.
        List<String> shown = Stream.concat(Stream.of("chest_1", "chest_6", "single_chest", "double_chest", "single_copper_chest",
            "double_copper_chest", "ender_chest", "barrel", "furnace", "chest_3", "horse_2", "nautilus"), exact.stream()).toList();
        Map<String, String> files = new HashMap<>();
        shown.forEach(key -> files.put(container(key), "{ \"elements\": [ { \"text\": \"" + key + "\" } ] }"));
        StringBuilder script = new StringBuilder("open chest_1\nrender\nopen chest_6\nrender\n");
        // Each block is used and then rendered, so each adds exactly one label line, in list
        // order.
        for (String block : List.of("chest", "double_chest", "copper_chest", "double_copper_chest", "ender_chest", "barrel", "furnace"))
            script.append("use ").append(block).append("\nrender\n");
        for (String key : Stream.concat(Stream.of("chest_3", "horse_2", "nautilus"), exact.stream()).toList())
            script.append("open ").append(key).append("\nrender\n");
        // Keeps the text between the first pair of quotes on each text line; for example a line
        // text "barrel" followed by coordinates gives barrel.
        List<String> labels = run(script.toString(), files).lines().stream().filter(l -> l.startsWith("text ")).map(l -> l.split("\"")[1]).toList();
        assertEquals(shown, labels);
    }

    /**
     * The image corner is the screen centre minus half the size, rounded down: (427 - 200) / 2 =
     * 113 and (240 - 100) / 2 = 70. The first frame draws three lines: the screen_overlay gradient
     * over the whole screen, the background at its own 100 by 60 size, and the overlay fill across
     * the full image, to 113 + 200 = 313 and 70 + 100 = 170.
     */
    @Test
    void containerBlockSizesTheImageAndDrawsBackgroundOverlayAndScreenOverlay() throws Exception {
        List<String> out = run("open chest_1\nrender\nopen chest_2\nrender\nopen chest_3\nrender\nopen chest_4\nrender\n", Map.of(
            "assets/dcqinv/map/textures.json", "{ \"bg\": { \"identifier\": \"dcqinv:gui/bg\", \"size\": [100, 60] }, \"plain\": \"dcqinv:gui/plain\" }",
            container("chest_1"), "{ \"container\": { \"size\": [200, 100], \"background\": \"bg\", \"overlay\": \"#80FF0000\", \"screen_overlay\": \"#11223344\" } }",
            container("chest_2"), "{ \"container\": { \"size\": [200, 100], \"background\": \"plain\", \"screen_overlay\": { \"top\": \"#112233\", \"bottom\": \"#445566\" } } }",
            container("chest_3"), "{ \"container\": { \"size\": [200, 100], \"screen_overlay\": false } }")).lines();
        // The slot count grows by 9 per chest (45, 54, 63) while the image stays 200 by 100,
        // because the container block fixes it.
        String screen = "screen class_465 menu class_1707 id %d slots %d title \"container.chest\" image 113 70 200 100";
        // Two six-digit gradient colours gain alpha ff. A texture given with no size (plain) is
        // stretched to the whole image, and screen_overlay false draws nothing, which leaves
        // chest_3's frame empty.
        assertEquals(List.of(String.format(screen, 1, 45), "frame -1 -1 3", "gradient 0 0 427 240 #11223344 #11223344",
            "sprite dcqinv:gui/bg 113 70 100 60", "fill 113 70 313 170 #80ff0000",
            String.format(screen, 2, 54), "frame -1 -1 2", "gradient 0 0 427 240 #ff112233 #ff445566", "sprite dcqinv:gui/plain 113 70 200 100",
            String.format(screen, 3, 63), "frame -1 -1 0"), out.subList(0, 11));
        // A screen with no definition stays vanilla: its frame and labels.
        assertTrue(out.containsAll(List.of("sprite minecraft:textures/gui/container/generic_54.png 125 27 176 186",
            "text \"container.chest\" 133 33 #ff404040", "text \"container.inventory\" 133 119 #ff404040")), out.toString());
    }

    /**
     * The first frame is rendered before any tick and draws no cyclic icon. After item 1 dirt and
     * one tick, the filled slot shows the item and each cyclic slot shows its first icon. Two
     * ticks later, slot 2 has switched to its second icon with no fade, while slot 3 draws both
     * its icons at alpha 7f, halfway through its 2-tick transition.
     */
    @Test
    void slotElementsMoveTheirSlotsAndDrawBackgroundEmptyIconAndCyclicIcons() throws Exception {
        // The click at 166 91 falls inside the big slot drawn from 165 90, so the client sends a
        // pickup on slot 1, the slot holding the dirt.
        ClientRun.Result run = run("open chest_1\nrender\nslots\nitem 1 dirt\ntick\nrender\ntick 2\nrender\ntick\nrender\nclick 166 91\n", Map.of(
            "assets/dcqinv/map/textures.json", """
                { "slot": { "type": "slot", "pool": [ { "identifier": "dcqinv:gui/slot", "size": [18, 18] },
                    { "name": "big", "identifier": "dcqinv:gui/big", "size": [26, 26] } ] },
                  "sword": { "identifier": "dcqinv:gui/sword", "size": [12, 12] } }""",
            container("chest_1"), """
                { "container": { "size": [176, 100] }, "elements": [
                  { "id": "slot", "x": 10, "y": 20 },
                  { "id": "slot", "x": 40, "y": 20, "slot": "big", "empty": "sword" },
                  { "id": "slot", "x": 70, "y": 20, "cyclic": { "textures": ["dcqinv:gui/a", "dcqinv:gui/b"], "intervals": [2], "transition": 0 } },
                  { "id": "slot", "x": 100, "y": 20, "cyclic": { "textures": ["dcqinv:gui/c", "dcqinv:gui/d"], "intervals": [1, 3], "transition": 2 } } ] }"""));
        // Slot lines report the element's own x and y, not the screen position.
        assertTrue(run.lines().containsAll(List.of("slot 0 10 20 empty", "slot 1 40 20 empty", "slot 2 70 20 empty", "send click 1 1 0 PICKUP")), run.out());
        // Screen position is 125 + x and 70 + y, so the slot at 10 20 draws at 135 90, and the big
        // pool entry keeps its 26-pixel size.
        String slots = "sprite dcqinv:gui/slot 135 90 18 18|sprite dcqinv:gui/big 165 90 26 26|";
        // Once slot 1 holds dirt, its sword empty icon, drawn 2 pixels in at 167 92 in the first
        // frame, gives way to the item and its decorations.
        String dirt = "item minecraft:dirt 165 90|decorations minecraft:dirt 165 90 \"\"|sprite dcqinv:gui/slot 195 90 18 18|";
        String last = "sprite dcqinv:gui/slot 225 90 18 18|";
        // The second icon of the last slot fades in over 2 ticks and shows for its own 3 ticks.
        assertEquals(List.of(slots + "sprite dcqinv:gui/sword 167 92 12 12|sprite dcqinv:gui/slot 195 90 18 18|" + last,
            slots + dirt + "sprite dcqinv:gui/a 195 90 16 16 #ffffffff|" + last + "sprite dcqinv:gui/c 225 90 16 16 #ffffffff|",
            slots + dirt + "sprite dcqinv:gui/b 195 90 16 16 #ffffffff|" + last + "sprite dcqinv:gui/c 225 90 16 16 #7fffffff|sprite dcqinv:gui/d 225 90 16 16 #7fffffff|",
            slots + dirt + "sprite dcqinv:gui/b 195 90 16 16 #ffffffff|" + last + "sprite dcqinv:gui/d 225 90 16 16 #ffffffff|"),
            run.frames().stream().map(f -> String.join("|", f.subList(1, f.size())) + "|").toList());
    }

    /**
     * Pattern rows place one element per # cell at start plus column times x spacing and row times
     * y spacing. With '# #' over ' # ', start 8 18 and spacing 18 20, that gives 8 18, 44 18 and
     * 26 38, drawn at 133 88, 169 88 and 151 108. Template offsets add up: mark 1 2 inside a,
     * placed at 100 5 with offset 1 1, lands at 125 + 100 + 1 + 1 = 227 and 70 + 5 + 1 + 2 = 78.
     */
    @Test
    void patternAndTemplateRowsPlaceTheirElementsObjectsIncludedAndATemplateCycleIsRefused() throws Exception {
        // Template b includes a again; the warning shows that inclusion is refused, so a's mark
        // and b's contents each appear only once.
        ClientRun.Result run = ClientRun.runWarning("template cycle: 'a'", "open chest_1\nrender\nslots\n", ClientRun.pack(dir, Map.of(
            "assets/dcqinv/map/textures.json", "{ " + SLOT + ", \"mark\": { \"identifier\": \"dcqinv:gui/mark\", \"size\": [4, 4] } }",
            "assets/dcqinv/map/templates/a.json", """
                [ { "id": "mark", "x": 1, "y": 2 }, { "template": "b", "x": 10 }, { "id": "dcqinv:label", "text": "t", "x": 4, "y": 5 } ]""",
            "assets/dcqinv/map/templates/b.json", """
                [ { "id": "mark", "x": 3, "y": 4 }, { "template": "a", "offset": [0, 50] },
                  { "id": "dcqinv:raw_texture", "texture": "minecraft:diamond", "x": 2, "y": 3 } ]""",
            container("chest_1"), """
                { "container": { "size": [176, 100] }, "elements": [
                  { "id": "slot", "pattern": ["# #", " # "], "start": [8, 18], "spacing": [18, 20] },
                  { "template": "a", "x": 100, "y": 5, "offset": [1, 1] },
                  { "id": "slot", "slot_index": 7, "x": 60, "y": 70 }, { "id": "slot", "slot_index": 1, "x": 80, "y": 70 }, { "id": "slot", "x": 100, "y": 70 },
                  { "id": "dcqinv:label", "text": "p", "pattern": ["##"], "start": [120, 80], "spacing": [30, 0] } ] }""")));
        // b, placed at x 10 inside a, moves its own elements 10 further: its mark at 3 4 lands at
        // 239 80 and its diamond at 2 3 at 238 79. The label pattern '##' with spacing 30 0
        // repeats the label at 245 150 and 275 150.
        assertEquals(List.of(List.of("gradient 0 0 427 240 #c0101010 #d0101010", "sprite dcqinv:gui/slot 133 88 18 18",
            "sprite dcqinv:gui/slot 169 88 18 18", "sprite dcqinv:gui/slot 151 108 18 18", "sprite dcqinv:gui/mark 227 78 4 4",
            "sprite dcqinv:gui/mark 239 80 4 4", "item minecraft:diamond 238 79", "text \"t\" 230 81 #ff404040",
            "sprite dcqinv:gui/slot 185 140 18 18", "sprite dcqinv:gui/slot 205 140 18 18", "sprite dcqinv:gui/slot 225 140 18 18",
            "text \"p\" 245 150 #ff404040", "text \"p\" 275 150 #ff404040")), run.frames());
        // Explicit slot_index values (7, then 1) are kept. The unindexed slot after them gets 8,
        // one past 7, and the third pattern slot gets 2.
        assertTrue(run.lines().containsAll(List.of("slot 0 8 18 empty", "slot 1 80 70 empty", "slot 2 26 38 empty", "slot 7 60 70 empty",
            "slot 8 100 70 empty")), run.out());
    }

    /**
     * A value of the wrong kind (x given as text) makes the loader skip the whole file and log the
     * warning. chest_1 then opens with the vanilla 176 by 132 image at 125 54, while chest_2,
     * loaded after it, still uses its definition at 125 70.
     */
    @Test
    void aContainerFileWithAValueOfTheWrongKindIsSkippedAndTheFilesAfterItStillLoad() throws Exception {
        List<String> out = ClientRun.runWarning("container 'minecraft:chest_1' (" + dir + "): file skipped", "open chest_1\nopen chest_2\n",
            ClientRun.pack(dir, Map.of(container("chest_1"), "{ \"container\": { \"size\": [176, 100] }, \"elements\": [ { \"text\": \"a\", \"x\": \"left\" } ] }",
                container("chest_2"), "{ \"container\": { \"size\": [176, 100] } }"))).lines();
        assertEquals(List.of("screen class_465 menu class_1707 id 1 slots 45 title \"container.chest\" image 125 54 176 132",
            "screen class_465 menu class_1707 id 2 slots 54 title \"container.chest\" image 125 70 176 100"), out);
    }

    /**
     * The shulker colour comes from the used block (shulker_box:red or blue_shulker_box) or the
     * used item. Opening the menu without a block leaves no colour, so only the negated conditions
     * hold in the last frame. A colour name matches regardless of case (Green), and mod conditions
     * pass for dcqinv and for !no_such_mod.
     */
    @Test
    void conditionsFollowTheShulkerColourUsedAndTheLoadedModsWithTheirPrefixes() throws Exception {
        List<List<String>> frames = run("use shulker_box:red\nrender\nuse blue_shulker_box\nrender\nuse_item green_shulker_box\nrender\nopen shulker_box\nrender\n",
            Map.of(container("shulker_box"), """
                { "elements": [
                  { "text": "red", "conditions": { "shulker_color": "red" } },
                  { "text": "red_or_blue", "conditions": { "shulker_color": ["red", 11] } },
                  { "text": "not_red", "conditions": { "shulker_color": "!red" } },
                  { "text": "red_not_blue", "conditions": { "shulker_color": ["@red", "!blue", "green"] } },
                  { "text": "green", "conditions": { "shulker_color": "Green", "mod": "dcqinv" } },
                  { "text": "absent_mod", "conditions": { "mod": "no_such_mod" } },
                  { "text": "not_absent_mod", "conditions": { "mod": "!no_such_mod" } } ] }""")).frames();
        // The list starting with @red shows for red but not for green, even though green is listed
        // in it.
        assertEquals(List.of(List.of("red", "red_or_blue", "red_not_blue", "not_absent_mod"), List.of("red_or_blue", "not_red", "not_absent_mod"),
                List.of("not_red", "green", "not_absent_mod"), List.of("not_red", "not_absent_mod")),
            frames.stream().map(f -> f.stream().filter(l -> l.startsWith("text ")).map(l -> l.split("\"")[1]).toList()).toList());
    }

    /**
     * Text widths here work out to 6 pixels per character. abcd, centred on the 176-wide image,
     * starts at 125 + 88 - 12 = 201, and cd, centred on x 100, starts at 225 - 6 = 219. The text
     * default is replaced by the title given after the key (My Box), a six-digit colour gains
     * alpha ff, and the unstyled colour is ff404040.
     */
    @Test
    void labelsShowTitleOrTranslationKeyPlacedAndColouredByTheirArguments() throws Exception {
        List<List<String>> frames = run("open chest_1 My Box\nrender\n", Map.of(container("chest_1"), """
            { "container": { "size": [176, 100] }, "elements": [
              { "id": "dcqinv:label", "text": "container.chest", "x": 8, "y": 6 },
              { "id": "label", "text": "default", "x": 8, "y": 16 },
              { "id": "label", "text": "abcd", "y": 20, "color": "#FF0000", "shadow": true, "centralized": true },
              { "id": "label", "text": "ab", "y": 30, "center_x": 100, "axis": 3 },
              { "id": "label", "text": "cd", "y": 40, "centerX": 100 },
              { "text": "plain", "x": 3, "y": 4 } ] }""")).frames();
        assertEquals(List.of(List.of("gradient 0 0 427 240 #c0101010 #d0101010", "text \"container.chest\" 133 76 #ff404040",
            "text \"My Box\" 133 86 #ff404040", "text \"abcd\" 201 90 #ffff0000 shadow", "text \"ab\" 207 100 #ff404040",
            "text \"cd\" 219 110 #ff404040", "text \"plain\" 128 74 #ff404040")), frames);
    }

    /**
     * An element id naming a sprite path draws that sprite at its image size, 20 by 12 for
     * tiny.png, and raw_texture with a size stretches it. An item id is drawn as an item icon,
     * carrying a size only when one is given.
     */
    @Test
    void rawTexturesDrawASpriteByPathOrAnItemIconAtItsSize() throws Exception {
        // Copies a real PNG into the pack's sprite folder so the client can read its size; the
        // elements refer to it as dcqinv:gui/tiny.
        Path sprite = dir.resolve("assets/dcqinv/textures/gui/sprites/gui/tiny.png");
        Files.createDirectories(sprite.getParent());
        Files.copy(Path.of(getClass().getResource("/tiny.png").toURI()), sprite);
        List<List<String>> frames = run("open chest_1\nrender\n", Map.of(container("chest_1"), """
            { "container": { "size": [176, 100] }, "elements": [
              { "id": "gui/tiny", "x": 8, "y": 6 },
              { "id": "dcqinv:raw_texture", "texture": "dcqinv:gui/tiny", "x": 20, "y": 6, "size": [10, 12] },
              { "id": "dcqinv:raw_texture", "texture": "minecraft:diamond", "x": 10, "y": 20 },
              { "id": "dcqinv:raw_texture", "texture": "minecraft:diamond", "x": 10, "y": 40, "size": [32, 32] } ] }""")).frames();
        assertEquals(List.of(List.of("gradient 0 0 427 240 #c0101010 #d0101010", "sprite dcqinv:gui/tiny 133 76 20 12",
            "sprite dcqinv:gui/tiny 145 76 10 12", "item minecraft:diamond 135 90", "item minecraft:diamond 135 110 32 32")), frames);
    }

    /**
     * The tooltip box at 10 10, 20 by 10, covers screen 135 to 155 and 80 to 90, so the pointer at
     * 136 81 shows it. At 6 pixels a character, split 50 keeps 'one two' (42) together but not
     * 'one two three' (78). The slot at 30 40 sits at 155 110, so its bound tip shows there, and
     * 200 200 hovers nothing.
     */
    @Test
    void tooltipsShowTheirTipSplitWhileTheirBoxOrSlotIsHovered() throws Exception {
        List<List<String>> frames = run("open chest_1\nrender 136 81\nrender 155 110\nrender 200 200\n", Map.of(
            "assets/dcqinv/map/textures.json", "{ " + SLOT + " }",
            container("chest_1"), """
                { "container": { "size": [176, 100] }, "elements": [
                  { "id": "slot", "x": 30, "y": 40 },
                  { "id": "dcqinv:tooltip", "tip": "one two three four", "x": 10, "y": 10, "w": 20, "h": 10, "split": 50 },
                  { "id": "dcqinv:tooltip", "tip": "on.slot", "slot": 0 } ] }""")).frames();
        assertEquals(List.of(List.of("tooltip 136 81 \"one two\" \"three\" \"four\""), List.of("tooltip 155 110 \"on.slot\""), List.of()),
            frames.stream().map(f -> f.stream().filter(l -> l.startsWith("tooltip ")).toList()).toList());
    }
}
