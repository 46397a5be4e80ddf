/*
 * Checks creative inventory, player inventory and crafting table definitions by running the client
 * on one shared pack written once before all tests. Each test splits the output with parts(), so
 * part n holds frame n plus the lines from the commands between it and the next render. On the
 * 427-by-240 screen, the 195-by-136 creative image sits at 116 52 and the 176-by-166 inventory
 * image at 125 37. An element at x y therefore draws at that corner plus x y.
 */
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

/** Creative inventory, player inventory and recipe book widgets, each run from the start on a pack. */
class CreativeInventoryJobsTest {
    @TempDir
    static Path dir;
    static Path pack;

    /**
     * Shared by player_inventory and crafting_table, so the recipe book button and the effect list
     * behave the same on both screens.
     */
    private static final String BOOK = """
        { "container": { "size": [176, 166] },
          "elements": [ { "id": "effects_inventory" }, { "id": "recipe_book_button", "x": 104, "y": 61 } ] }""";

    @BeforeAll
    static void writePack() throws Exception {
        // The creative definition mixes a tab shown only on category tabs, labels tied to tabs,
        // and two slots that appear only on the inventory tab. The misspelt tab type inventry
        // causes the warning that every run through run() expects.
        pack = ClientRun.pack(dir, Map.of(
            "assets/dcqinv/map/textures.json", """
                { "cell": { "identifier": "dcqinv:gui/cell", "size": [18, 18] },
                  "hl": { "identifier": "dcqinv:gui/hl", "size": [18, 18] },
                  "box": { "identifier": "dcqinv:gui/box", "size": [90, 12] },
                  "slot": { "type": "slot", "identifier": "dcqinv:gui/slot", "size": [18, 18] } }""",
            "assets/dcqinv/map/containers/creative_inventory.json", """
                { "container": { "size": [195, 136] },
                  "elements": [
                    { "id": "creative_tab", "index": 0 }, { "id": "creative_tab", "index": 6 },
                    { "id": "creative_tab", "index": 13 }, { "id": "creative_tab", "index": 14, "x": 200, "y": 40 },
                    { "id": "creative_tab", "index": 0, "x": 200, "y": 80, "conditions": { "tab": "category" } },
                    { "id": "creative_title" }, { "id": "creative_entity" },
                    { "id": "creative_item_grid", "x": 9, "y": 18, "textures": { "slot": "cell", "highlight": "hl" } },
                    { "id": "creative_search_box", "x": 80, "y": 4, "textures": { "box": "box" } },
                    { "id": "creative_scrollbar" },
                    { "text": "six", "y": 10, "conditions": { "tab": 6 } },
                    { "text": "cat", "conditions": { "tab": "category" } },
                    { "text": "typo", "conditions": { "tab": "inventry" } },
                    { "id": "slot", "x": 50, "y": 60 },
                    { "id": "slot", "x": 70, "y": 60, "slot_index": 46, "conditions": { "tab": "inventory" } } ] }""",
            "assets/dcqinv/map/containers/player_inventory.json", BOOK,
            "assets/dcqinv/map/containers/crafting_table.json", BOOK));
    }

    /** Runs the script on the pack, whose misspelt tab type is logged. */
    private static List<List<String>> run(String script) throws Exception {
        // Because the warning is required, a test that must run without it calls ClientRun.run
        // directly.
        return ClientRun.runWarning("unknown creative tab type 'inventry'", script, pack).parts();
    }

    private static void has(List<String> part, String... lines) {
        assertTrue(part.containsAll(List.of(lines)), part.toString());
    }

    /**
     * Matches the text anywhere in a line, so a texture name also counts lines of other kinds that
     * mention it.
     */
    private static long count(List<String> part, String text) {
        return part.stream().filter(l -> l.contains(text)).count();
    }

    /**
     * Prefix of the vanilla tab sprites; each full name adds top_ or bottom_ and then selected or
     * unselected.
     */
    private static final String TABS = "sprite minecraft:container/creative_inventory/tab_";

    /**
     * The first command adds tab 14 named modded with a diamond icon. It is absent on page 0;
     * after set page 1 it is the only tab drawn, at 116 + 200 = 316 and 52 + 40 = 92. Clicking it
     * selects it and switches the title to itemGroup.modded.
     */
    @Test
    void tabsOfTheCurrentPageShowTheirTooltipAndSwitchOnClick() throws Exception {
        List<List<String>> out = run("tab top 0 category modded diamond\nopen creative_inventory\nrender 125 30\n"
                + "set page 1\nrender 320 95\nclick 320 95\nrender 0 0\n");
        has(out.get(0), "tab 14 modded");
        // Tab 0 sits above the image's left edge (52 - 28 = 24), index 6 at the top right and
        // index 13 at the bottom right, each icon 5 pixels right of its tab.
        has(out.get(1), TABS + "top_selected 116 24 26 32", "item minecraft:bricks 121 33", TABS + "top_unselected 285 24 26 32",
                "item minecraft:compass 290 33", TABS + "bottom_unselected 285 184 26 32", "item minecraft:chest 290 191",
                "tooltip 125 30 \"itemGroup.buildingBlocks\"");
        assertEquals(0, count(out.get(1), "item minecraft:diamond "));
        has(out.get(2), TABS + "top_unselected 316 92 26 32", "item minecraft:diamond 321 101", "tooltip 320 95 \"itemGroup.modded\"");
        assertEquals(1, count(out.get(2), TABS));
        has(out.get(3), TABS + "top_selected 316 92 26 32", "item minecraft:diamond 321 101", "text \"itemGroup.modded\" 124 58 #ff404040");
    }

    /**
     * The grid at 9 18 draws 45 cells (9 by 5) from 125 70 to 269 142, that is 125 + 8 * 18 and 70
     * + 4 * 18. The pointer at 130 75 lies in the first cell, which gets the highlight and the
     * stone tooltip, and a click with button 2 sends a CLONE of slot 0.
     */
    @Test
    void itemGridShowsTheTabsItemsHighlightsTheHoveredOneAndPicksIt() throws Exception {
        List<List<String>> out = run("open creative_inventory\nrender 130 75\nclick 130 75 2\n");
        has(out.get(1), "sprite dcqinv:gui/cell 125 70 18 18", "sprite dcqinv:gui/hl 125 70 18 18", "item minecraft:stone 125 70",
                "item minecraft:cobblestone 143 70", "sprite dcqinv:gui/cell 269 142 18 18", "tooltip 130 75 \"block.minecraft.stone\"",
                "send click 0 0 2 CLONE");
        assertEquals(45, count(out.get(1), "dcqinv:gui/cell"));
        assertEquals(1, count(out.get(1), "dcqinv:gui/hl"));
    }

    /**
     * The search box appears only on the search tab (clicked at 290 30), at 116 + 80 = 196 and 52
     * + 4 = 56. Item lines ending in 33 or 191 are tab icons, so the remaining ones are grid
     * items, and all of them must mention iron.
     */
    @Test
    void searchBoxOnTheSearchTabSitsAtTheRowAndTypingFiltersTheGrid() throws Exception {
        List<List<String>> out = run("open creative_inventory\nrender 0 0\nclick 290 30\ntype iron\nrender 0 0\n");
        assertEquals(0, count(out.get(1), "dcqinv:gui/box"));
        has(out.get(2), "sprite dcqinv:gui/box 196 56 90 12", "text \"iron\" 196 56 #ffe0e0e0 shadow", "item minecraft:iron_block 125 70");
        List<String> grid = out.get(2).stream().filter(l -> l.startsWith("item ") && !l.endsWith(" 33") && !l.endsWith(" 191")).toList();
        assertTrue(grid.size() > 5 && grid.stream().allMatch(l -> l.contains("iron")), grid.toString());
    }

    /**
     * The wheel step moves the grid so slot 0 no longer holds stone, and the thumb leaves its top
     * position at 291 70. A drag started on the thumb down to y 160 puts it at 291 150. After the
     * release, a further drag is no longer handled.
     */
    @Test
    void scrollbarThumbFollowsTheWheelAndADragOfIt() throws Exception {
        List<List<String>> out = run("open creative_inventory\nrender 0 0\nclick 290 30\nscroll 200 100 -1\nslots\nrender 0 0\n"
                + "click 295 75\ndrag 295 160 0 10\nrender 0 0\nrelease 295 160\ndrag 295 75 0 10\n");
        // The first frame shows the disabled thumb at the top; the scroll line printed after it
        // reports that the wheel was handled.
        has(out.get(1), "sprite minecraft:container/creative_inventory/scroller_disabled 291 70 12 15", "scroll 200 100 true");
        // The fifth field of the slot 0 line is the item id it holds after the scroll.
        String first = out.get(1).stream().filter(l -> l.startsWith("slot 0 ")).findFirst().orElseThrow().split(" ")[4];
        assertFalse(first.equals("minecraft:stone"), first);
        has(out.get(2), "item " + first + " 125 70", "click 295 75 0 true", "drag 295 160 true");
        assertEquals(0, count(out.get(2), "scroller 291 70 "));
        has(out.get(3), "sprite minecraft:container/creative_inventory/scroller 291 150 12 15", "release 295 160 true", "drag 295 75 false");
    }

    /**
     * The title label draws the selected tab's name at 116 + 8 and 52 + 6. On the inventory tab
     * (clicked at 290 190), no tab name is drawn and the player preview follows the mouse instead.
     */
    @Test
    void titleOfTheTabAndThePlayerPreviewOnTheInventoryTab() throws Exception {
        List<List<String>> out = run("open creative_inventory\nrender 200 100\nclick 290 190\nrender 200 100\n");
        has(out.get(1), "text \"itemGroup.buildingBlocks\" 124 58 #ff404040");
        assertEquals(0, count(out.get(1), "entity_follows_mouse"));
        has(out.get(2), "entity_follows_mouse minecraft:player 189 58 221 101 scale 20 yOffset 0.06 mouse 200 100");
        assertEquals(0, count(out.get(2), "itemGroup."));
    }

    /**
     * Part 0 comes before the first frame, so its slot line shows the grid's first slot at the
     * grid's own x y.
     */
    @Test
    void tabConditionShowsElementsOnTheirTabsAndATabSwitchHidesOrMovesSlots() throws Exception {
        // The tab at 200 80 is hidden on the inventory tab, so a click on it changes nothing there.
        List<List<String>> out = run("open creative_inventory\nslots\nrender 0 0\nclick 290 30\nrender 0 0\nclick 290 190\nclick 321 137\nrender 0 0\nslots\n");
        has(out.get(0), "slot 0 9 18 minecraft:stone 1");
        // On the first tab, the category-only tab is drawn at 316 132 and both category labels
        // show, typo included, while the tab-6 label and the slot textures stay hidden.
        has(out.get(1), "text \"cat\" 116 52 #ff404040", "text \"typo\" 116 52 #ff404040", TABS + "top_selected 316 132 26 32");
        assertFalse(out.get(1).contains("text \"six\" 116 62 #ff404040"), out.get(1).toString());
        assertEquals(0, count(out.get(1), "dcqinv:gui/slot"));
        // On the search tab, the tab-6 label shows at its own y 10, that is 52 + 10 = 62.
        has(out.get(2), "text \"six\" 116 62 #ff404040");
        assertFalse(out.get(2).contains("text \"cat\" 116 52 #ff404040"), out.get(2).toString());
        assertEquals(0, count(out.get(3), " 316 132 "));
        // On the inventory tab, the two slots draw at 116 + 50 = 166 and 186, at 52 + 60 = 112,
        // and slots 0 and 46 report the positions their elements give.
        has(out.get(3), "sprite dcqinv:gui/slot 166 112 18 18", "sprite dcqinv:gui/slot 186 112 18 18", "slot 0 50 60 empty", "slot 46 70 60 empty");
    }

    /**
     * Speed at 1200 ticks shows 1:00 (60 seconds at 20 ticks a second), amplifier 1 reads as level
     * 2, and its long name is cut to effect.min... to fit. Poison with duration -1 shows as
     * infinite and, with its last flag true, uses the ambient background. Rows start at 125 + 176
     * + 2 = 303 and are 33 pixels apart.
     */
    @Test
    void effectsReplaceTheVanillaListWithIconsNamesDurationsAndTooltips() throws Exception {
        List<List<String>> out = run("effect speed 1200 1\neffect poison -1 0 true\nopen player_inventory\nrender 310 50\n");
        has(out.get(1), "sprite minecraft:container/inventory/effect_background 303 37 117 32", "sprite minecraft:mob_effect/speed 310 44 18 18",
                "text \"effect.min...\" 335 44 #ffffffff shadow", "text \"1:00\" 335 53 #ff808080 shadow",
                "sprite minecraft:container/inventory/effect_background_ambient 303 70 117 32", "sprite minecraft:mob_effect/poison 310 77 18 18",
                "text \"effect.duration.infinite\" 335 86 #ff808080 shadow",
                "tooltip 310 50 \"effect.minecraft.speed enchantment.level.2\" \"1:00\"");
        // The vanilla effect list is replaced rather than drawn as well, so speed's icon appears
        // only once.
        assertEquals(1, count(out.get(1), "mob_effect/speed"));
    }

    /**
     * Opening the recipe book shifts the image right and leaves no room for names, so the effect
     * shrinks to a 32-wide box at 381. With a 220-wide GUI it is not drawn at all.
     */
    @Test
    void effectRowsShrinkToIconsThenVanishAsTheSpaceRightOfTheImageNarrows() throws Exception {
        List<List<String>> out = run("effect speed 1200\nopen player_inventory\nclick 235 105\nrender 0 0\nset gui_size 220 240\nrender 0 0\n");
        has(out.get(1), "sprite minecraft:container/inventory/effect_background 381 37 32 32", "sprite minecraft:mob_effect/speed 388 44 18 18");
        assertEquals(0, count(out.get(1), "text "));
        assertEquals(0, count(out.get(2), "effect"));
    }

    /**
     * Without a pack, vanilla's own button is drawn at 130 98. With the pack, the button sits at
     * 125 + 104 = 229 and 37 + 61 = 98; opening the book moves it 78 pixels right to 307, and
     * closing moves it back. On a 300-wide GUI the crafting table image starts at 62, so the
     * button is at 166 and a click leaves it there.
     */
    @Test
    void recipeBookButtonReplacesVanillasAndMovesTheImageAsTheBookOpensAndClosesUnlessTheScreenIsNarrow() throws Exception {
        assertEquals(1, count(ClientRun.run("open player_inventory\nrender 0 0\n").parts().get(1), "sprite minecraft:recipe_book/button 130 98 20 18"));
        has(run("set gui_size 300 240\nopen crafting_table\nclick 170 105\nrender 0 0\n").get(1), "sprite minecraft:recipe_book/button 166 98 20 18");
        for (String key : List.of("player_inventory", "crafting_table")) {
            List<List<String>> out = run("open " + key + "\nrender 235 105\nclick 235 105\nrender 0 0\nclick 314 105\nrender 0 0\n");
            // Keeps only the recipe button lines of frames 1 to 3; the first is highlighted
            // because the pointer at 235 105 is over it.
            List<List<String>> button = out.stream().skip(1).map(f -> f.stream().filter(l -> l.contains("recipe_book/")).toList()).toList();
            assertEquals(List.of(List.of("sprite minecraft:recipe_book/button_highlighted 229 98 20 18"),
                    List.of("sprite minecraft:recipe_book/button 307 98 20 18"), List.of("sprite minecraft:recipe_book/button 229 98 20 18")), button, key);
        }
    }
}
