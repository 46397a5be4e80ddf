/*
 * Checks the enchanting, beacon, merchant, loom and stonecutter widgets by running the client on
 * one pack written before all tests. Most textures in that pack map a key to dcqinv:t/ plus the
 * same key, so each expected sprite line names the texture the widget chose for a state, such as
 * row, row_hl or row_off. Scripts set menu state with set and item commands, render at a pointer
 * position, and click, scroll or drag. Each returned part holds frame n with the lines that
 * followed it.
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

/** Enchanting, beacon, merchant, loom and stonecutter widgets, each run from the start on a pack and a command script. */
class InteractiveWidgetsTest {
    @TempDir
    static Path dir;
    /**
     * Written once in writePack and read by every test.
     */
    static Path pack;

    @BeforeAll
    static void writePack() throws Exception {
        // The three enchanting rows share these textures and differ only in row index and y.
        String levels = "\"id\": \"enchanting_levels\", \"x\": 60, \"textures\": { \"slot\": \"row\", \"slot_highlighted\": \"row_hl\","
            + " \"slot_disabled\": \"row_off\", \"level_icon_on\": \"on\", \"level_icon_off\": \"off\" }";
        // Shared by both scrolling grids. The three %s slots take the plain, selected and
        // highlighted cell key of each widget, so the loom and the stonecutter both map those
        // states to cell, cell_sel and cell_hl.
        String grid = "\"cols\": 2, \"rows\": 2, \"textures\": { \"scroller\": \"knob\", \"%s\": \"cell\", \"%s_selected\": \"cell_sel\", \"%s\": \"cell_hl\" }";
        // Builds textures.json with t plus one entry per listed name, each mapped to dcqinv:t/ and
        // that name.
        StringBuilder textures = new StringBuilder("{ \"t\": \"dcqinv:t/t\"");
        for (String t : "row row_hl row_off on off knob oos strike bar bar_now bar_next cell cell_sel cell_hl".split(" "))
            textures.append(", \"").append(t).append("\": \"dcqinv:t/").append(t).append('"');
        // The stonecutter grid is cut to one visible row by rewriting the shared string, against
        // two rows for the loom.
        pack = ClientRun.pack(dir, Map.of(
            "assets/dcqinv/map/textures.json", textures + " }",
            "assets/dcqinv/map/containers/enchantment.json", "{ \"container\": { \"size\": [176, 166] }, \"elements\": [ { \"id\": \"enchanting_book\" },"
                + " { " + levels + ", \"row\": 0, \"y\": 14 }, { " + levels + ", \"row\": 1, \"y\": 33 }, { " + levels + ", \"row\": 2, \"y\": 52 } ] }",
            "assets/dcqinv/map/containers/beacon.json", """
                { "container": { "size": [230, 219] }, "elements": [
                  { "id": "beacon_effect_button", "variant": "power", "tier": 0, "effect": "minecraft:speed", "x": 76, "y": 22, "tooltip": "my.speed" },
                  { "id": "beacon_effect_button", "variant": "power", "tier": 3, "effect": "minecraft:regeneration", "x": 155, "y": 47 },
                  { "id": "beacon_effect_button", "variant": "upgrade", "tier": 3, "x": 180, "y": 47 },
                  { "id": "beacon_effect_button", "variant": "confirm", "x": 164, "y": 107 },
                  { "id": "beacon_effect_button", "variant": "cancel", "x": 190, "y": 107 } ] }""",
            "assets/dcqinv/map/containers/merchant.json", """
                { "container": { "size": [276, 166] }, "elements": [
                  { "id": "merchant_trade_button", "index": 0, "x": 4, "y": 17 },
                  { "id": "merchant_trade_button", "index": 1, "x": 4, "y": 37 },
                  { "id": "merchant_list", "visible_rows": 2, "scroller_track_h": 40, "out_of_stock_x": 150, "out_of_stock_y": 100,
                    "textures": { "scroller": "knob", "out_of_stock": "oos", "discount_strikethrough": "strike",
                    "trade_arrow": "on", "trade_arrow_out_of_stock": "off", "xp_bar_background": "bar", "xp_bar_current": "bar_now", "xp_bar_result": "bar_next" } },
                  { "text": "merchant_title", "x": 49, "y": 6 } ] }""",
            "assets/dcqinv/map/containers/loom.json", "{ \"container\": { \"size\": [176, 166] }, \"elements\": [ { \"id\": \"loom_list\", \"x\": 60, \"y\": 13, "
                + grid.formatted("pattern", "pattern", "pattern_highlighted") + " } ] }",
            "assets/dcqinv/map/containers/stonecutter.json", "{ \"container\": { \"size\": [176, 166] }, \"elements\": [ { \"id\": \"stonecutter_list\", \"x\": 52, \"y\": 14, "
                + grid.formatted("slot_bg", "slot_bg", "slot_bg_hover").replace("\"rows\": 2", "\"rows\": 1") + " } ] }"));
    }

    /** Runs the script on the pack; returns the output split before each `frame` line (part 0 is what came before the first frame). */
    private static List<List<String>> run(String script) throws Exception {
        return ClientRun.run(script, pack).parts();
    }

    private static void has(List<String> lines, String... expected) {
        assertTrue(lines.containsAll(List.of(expected)), lines.toString());
    }

    /**
     * The image sits at 125 37, so row 0 at x 60 y 14 draws at 185 51 and the rows follow 19
     * apart. At xp level 10, the 30-level offer is disabled and its cost drawn darker. The pointer
     * at 200 80 falls in row 1 (70 to 89), which is highlighted with the pointing cursor. Costs
     * are right-aligned at 291: 3 at 285 and 30 at 279. Creative mode enables the 30-level row.
     */
    @Test
    void enchantingLevelsShowEachOfferByCostLevelsAndLapis() throws Exception {
        List<List<String>> f = run("open enchantment\nitem 0 diamond_sword\nitem 1 lapis_lazuli 2\nset costs 0 3\nset costs 1 8\nset costs 2 30\n"
            + "set xp_level 10\nrender 200 80\nset creative true\nrender 0 0\n");
        has(f.get(1), "sprite dcqinv:t/row 185 51 108 19", "sprite dcqinv:t/on 186 52 16 16", "text \"3\" 285 60 #ff80ff20 shadow",
            "sprite dcqinv:t/row_hl 185 70 108 19", "cursor pointing_hand", "text \"8\" 285 79 #ff80ff20 shadow",
            "sprite dcqinv:t/row_off 185 89 108 19", "sprite dcqinv:t/off 186 90 16 16", "text \"30\" 279 98 #ff407f10 shadow");
        has(f.get(2), "sprite dcqinv:t/row 185 89 108 19", "sprite dcqinv:t/on 186 90 16 16", "text \"30\" 279 98 #ff80ff20 shadow");
    }

    @Test
    void enchantingBookOpensAndFlipsAsTheScreenTicks() throws Exception {
        // The book is drawn in a fixed box from 139 51 to 177 82; only its open and flip values
        // differ between the frame after two ticks and the frame one tick later.
        List<List<String>> f = run("open enchantment\nitem 0 book\nset partial_tick 0.5\ntick 2\nset field_2912 0.6\nrender 0 0\ntick\nrender 0 0\n");
        String book = "book minecraft:textures/entity/enchanting_table_book.png 139 51 177 82 scale 40 ";
        has(f.get(1), book + "open 0.3 flip 0.3");
        has(f.get(2), book + "open 0.5 flip 0.6");
    }

    /**
     * The beacon image sits at 98 10, from (427 - 230) / 2 and (240 - 219) / 2 rounded down. The
     * tier 0 speed button at 76 22 therefore draws at 174 32, and confirm at 262 117. At level 1,
     * the tier 3 button and confirm (no payment yet) are disabled and their clicks return false.
     * With an iron ingot and level 4, the upgrade is selected, and confirm sends speed twice and
     * closes container 1.
     */
    @Test
    void beaconButtonsFollowLevelsEffectsAndPaymentAndConfirmSendsTheEffects() throws Exception {
        List<List<String>> f = run("open beacon\nset levels 1\ntick\nrender 180 40\nclick 180 40\nclick 260 65\ntick\nclick 270 125\nitem 0 iron_ingot\nset levels 4\n"
            + "tick\nclick 282 60\ntick\nrender 0 0\nclick 270 125\nopen beacon\ntick\nclick 298 125\n"
            + "open beacon\nset levels 4\nset primary minecraft:speed\ntick\nrender 0 0\n");
        has(f.get(1), "sprite minecraft:container/beacon/button_highlighted 174 32 22 22", "sprite minecraft:mob_effect/speed 176 34 18 18",
            "tooltip 180 40 \"my.speed\"", "sprite minecraft:container/beacon/button_disabled 253 57 22 22",
            "sprite minecraft:container/beacon/button_disabled 262 117 22 22", "sprite minecraft:container/beacon/button 288 117 22 22",
            "click 180 40 0 true", "click 260 65 0 false", "click 270 125 0 false");
        // Vanilla's own confirm button (always drawn enabled) is not created beside the disabled one.
        assertFalse(f.get(1).contains("sprite minecraft:container/beacon/button 262 117 22 22"), f.get(1).toString());
        // The selected upgrade button shows the primary effect's icon.
        has(f.get(2), "sprite minecraft:container/beacon/button_selected 174 32 22 22", "sprite minecraft:container/beacon/button 253 57 22 22",
            "sprite minecraft:container/beacon/button_selected 278 57 22 22", "sprite minecraft:mob_effect/speed 280 59 18 18",
            "sprite minecraft:container/beacon/button 262 117 22 22", "send set_beacon minecraft:speed minecraft:speed", "send close_container 1",
            "send close_container 2");
        // Cancel in the second beacon closes container 2 without a second set_beacon.
        assertEquals(1, f.get(2).stream().filter(l -> l.startsWith("send set_beacon")).count(), f.get(2).toString());
        // A beacon opened with an active effect shows it chosen.
        has(f.get(3), "sprite minecraft:container/beacon/button_selected 174 32 22 22", "sprite minecraft:container/beacon/button 278 57 22 22",
            "sprite minecraft:mob_effect/speed 280 59 18 18");
    }

    /**
     * The merchant image sits at 75 37. The first offer's cost of 10 shows 7 after its -3 and
     * draws the strikethrough. The second offer, at 12 uses of 12, draws the out-of-stock arrow.
     * The third appears only after scrolling, because two rows are visible.
     */
    @Test
    void merchantListShowsRowsDiscountSignScrollerAndXpBarAndScrolls() throws Exception {
        List<List<String>> f = run("open merchant\nset offer emerald*10 - bread*3 0 12 -3\nset offer emerald*5 book diamond 12 12\nset offer wheat*20 - emerald\n"
            + "set level 2\nset showProgressBar true\nset canRestock true\nset xp 40\nset futureXp 10\nrender 0 0\nclick 100 80\nscroll 100 100 -1\n"
            + "render 230 140\nclick 172 60\ndrag 172 40 0 -20\nrelease 172 40\nrender 265 75\n");
        // One wheel step moves the knob from 55 to 68, the full range of the 40-pixel track minus
        // the 27-pixel knob. The current xp part covers 51 of the bar's 102 pixels, and the result
        // part continues from x 51 of the same texture.
        has(f.get(1), "item minecraft:emerald 85 56", "decorations minecraft:emerald 85 56 \"10\"", "decorations minecraft:emerald 99 56 \"7\"",
            "sprite dcqinv:t/strike 92 68 9 2", "sprite dcqinv:t/on 135 59 10 9",
            "item minecraft:bread 148 56", "item minecraft:book 115 76", "sprite dcqinv:t/off 135 79 10 9", "sprite dcqinv:t/knob 169 55 6 27",
            "sprite dcqinv:t/bar 211 53 102 5", "sprite dcqinv:t/bar_now 211 53 51 5 region 0 0 of 102 5",
            "sprite dcqinv:t/bar_next 262 53 17 5 region 51 0 of 102 5", "send select_trade 1");
        assertFalse(f.get(1).contains("item minecraft:wheat 85 76"), f.get(1).toString());
        // The pointer at 230 140 lies on the out-of-stock marker drawn at 75 + 150 and 37 + 100,
        // so its tooltip shows.
        has(f.get(2), "item minecraft:emerald 85 56", "decorations minecraft:emerald 85 56 \"5\"",
            "item minecraft:wheat 85 76", "sprite dcqinv:t/knob 169 68 6 27", "sprite dcqinv:t/oos 225 137 28 21", "tooltip 230 140 \"merchant.deprecated\"");
        // Dragging the knob 20 up returns the list to the top; 265 75 is off the marker, so no
        // tooltip is shown.
        has(f.get(3), "item minecraft:bread 148 56", "sprite dcqinv:t/knob 169 55 6 27", "sprite dcqinv:t/oos 225 137 28 21");
        assertFalse(f.get(3).stream().anyMatch(l -> l.startsWith("tooltip")), f.get(3).toString());
    }

    /**
     * The first trade button sits at 75 + 4 and 37 + 17 = 79 54; its cost, second cost and result
     * icons give the tooltips at 85, 115 and 150. The merchant_title label is replaced by the
     * title with the level, and clicking the button sends select_trade 0 and moves the emeralds
     * from slot 10 into slot 0.
     */
    @Test
    void merchantTradeButtonShowsTooltipsAndSelectsTheTradeUnderTheTitleWithLevel() throws Exception {
        List<List<String>> f = run("open merchant Farmer\nset offer emerald*2 book bread*3\nset level 3\nset showProgressBar true\n"
            + "item 10 emerald 9\nrender 85 60\nrender 115 60\nrender 150 60\nclick 100 60\nslots\nset offer wheat - emerald\nset offer wheat - emerald\nclick 100 100\n");
        has(f.get(1), "sprite minecraft:widget/button_highlighted 79 54 88 20", "tooltip 85 60 \"item.minecraft.emerald\"",
            "text \"merchant.title[Farmer, merchant.level.3]\" 124 43 #ff404040");
        has(f.get(2), "tooltip 115 60 \"item.minecraft.book\"");
        has(f.get(3), "tooltip 150 60 \"item.minecraft.bread\"", "send select_trade 0", "slot 0 136 37 minecraft:emerald 9", "click 100 100 0 false");
        // With a single offer, the index 1 button at 79 74 is not drawn.
        assertFalse(f.get(1).stream().anyMatch(l -> l.contains("\"Farmer\"") || l.contains("merchant.trades") || l.contains(" 79 74 ")), f.get(1).toString());
        // The click at 100 100 is below the second button's 74 to 94 band, so even with three
        // offers it selects nothing.
        assertFalse(f.get(3).contains("send select_trade 2"), f.get(3).toString());
    }

    /**
     * The loom list sits at 185 50 with 14-pixel cells in two columns and two rows. The pointer at
     * 200 67 is on column 1 of row 1, pattern index 3 (border), so the click sends a button line
     * ending in 3. Six patterns make three rows, so one wheel step moves the knob from 50 to 91
     * and the selected cell up a row to 199 50.
     */
    @Test
    void loomListShowsPatternsPreviewOrTheCapMarkerAndSelectsAndScrolls() throws Exception {
        List<List<String>> f = run("open loom\nitem 0 white_banner\nitem 1 red_dye\nset patterns stripe_top stripe_left cross border creeper skull\n"
            + "render 200 67\nclick 200 67\nitem 3 white_banner\nset field_2961 true\nrender 0 0\nset field_2961 false\nrender 0 0\n"
            + "scroll 200 60 -1\nrender 0 0\nclick 250 55\ndrag 250 40 0 -15\nrelease 250 40\nrender 0 0\n");
        has(f.get(1), "sprite dcqinv:t/knob 244 50 12 15", "sprite dcqinv:t/cell 185 50 14 14", "sprite dcqinv:t/cell_hl 199 64 14 14",
            "tooltip 200 67 \"block.minecraft.banner.border.red\"", "blit minecraft:banner_patterns 203 66 5 10 uv 0 0.33 0.02 0.64",
            "sound minecraft:ui.loom.select_pattern pitch 1", "send button 1 3");
        // With the pattern cap reached the error marker takes the preview's place.
        has(f.get(2), "sprite minecraft:container/loom/error 263 89 26 26");
        assertFalse(f.get(2).stream().anyMatch(l -> l.startsWith("banner ")), f.get(2).toString());
        // With the cap flag cleared, the preview banner shows the selected border pattern in the
        // chosen dye colour.
        has(f.get(3), "sprite dcqinv:t/cell_sel 199 64 14 14",
            "banner WHITE class_9307[layers=[Layer[pattern=minecraft:border, color=RED]]] 266 45 286 85");
        assertFalse(f.get(3).stream().anyMatch(l -> l.contains("loom/error")), f.get(3).toString());
        has(f.get(4), "sprite dcqinv:t/knob 244 91 12 15", "sprite dcqinv:t/cell_sel 199 50 14 14");
        has(f.get(5), "sprite dcqinv:t/knob 244 50 12 15", "sprite dcqinv:t/cell_sel 199 64 14 14");
    }

    /**
     * The stonecutter list uses 16 by 18 cells in two columns and one visible row, so five recipes
     * make three rows. Each wheel step moves the knob down a row's share (52, 71, 91), and
     * dragging it 50 down reaches the last row, which holds the wall.
     */
    @Test
    void stonecutterListShowsRecipesAndSelectsAndScrolls() throws Exception {
        List<List<String>> f = run("open stonecutter\nitem 0 stone\nset recipes stone_slab*2 stone_bricks stone_stairs chiseled_stone_bricks stone_brick_wall\n"
            + "render 200 60\nclick 200 60\nrender 0 0\nscroll 200 60 -1\nrender 0 0\nclick 250 55\ndrag 250 100 0 50\nrelease 250 100\nrender 0 0\n");
        // The pointer at 200 60 is on the second cell, stone_bricks, so the click sends a button
        // line ending in 1; the next frame then draws that cell as selected, and item icons sit 1
        // pixel below their cells.
        has(f.get(1), "sprite dcqinv:t/knob 244 52 12 15", "sprite dcqinv:t/cell 177 52 16 18", "item minecraft:stone_slab 177 53",
            "sprite dcqinv:t/cell_hl 193 52 16 18", "tooltip 200 60 \"block.minecraft.stone_bricks\"",
            "sound minecraft:ui.stonecutter.select_recipe pitch 1", "send button 1 1");
        has(f.get(2), "sprite dcqinv:t/cell_sel 193 52 16 18");
        has(f.get(3), "sprite dcqinv:t/knob 244 71 12 15", "item minecraft:stone_stairs 177 53", "item minecraft:chiseled_stone_bricks 193 53");
        has(f.get(4), "sprite dcqinv:t/knob 244 91 12 15", "item minecraft:stone_brick_wall 177 53");
    }
}
