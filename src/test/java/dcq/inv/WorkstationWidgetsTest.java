/*
 * Drives the workstation screens through command scripts: open picks a screen, set and item change
 * its state, render prints one frame of draw lines. Each test compares those lines with exact
 * sprite positions, sizes and source regions. The regions show how far a progress sprite is
 * revealed and from which edge. Most tests use the bundled workstation pack; some pass the empty
 * temp directory or a pack written here.
 */
package dcq.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Workstation widgets run end to end: the pack src/test/resources/packs/workstation, a command script, the printed frames. */
class WorkstationWidgetsTest {
    @TempDir
    Path dir;

    /** Runs the script on the packs (the workstation pack when none is given) and returns what the client printed. */
    private static ClientRun.Result run(String script, Path... packs) throws Exception {
        // Passing dir (an empty temp directory) gives a run without any pack definitions, so
        // vanilla drawing is expected.
        if (packs.length == 0) packs = new Path[] {Path.of(WorkstationWidgetsTest.class.getResource("/packs/workstation").toURI())};
        return ClientRun.run(script, packs);
    }

    /** The draw lines of each rendered frame, without the dimmed background that starts every frame. */
    private static List<List<String>> frames(String script) throws Exception {
        // Every frame starts with the background gradient, so dropping index 0 leaves only the
        // widgets.
        return run(script).frames().stream().map(f -> f.subList(1, f.size())).toList();
    }

    @Test
    void smeltAnimationDrawsFlameLitFlameAndArrowOnEachFurnace() throws Exception {
        List<List<String>> f = frames("""
            open furnace
            set litTime 50
            set litDuration 100
            set cookingProgress 100
            set cookingTotalTime 200
            render
            open smoker
            set litTime 50
            set litDuration 100
            render
            open blast_furnace
            set litTime 1
            set litDuration 1
            set cookingProgress 1
            set cookingTotalTime 1
            render
            """);
        // Half lit (50 of 100) shows 8 of the lit sprite's 14 rows, taken from the bottom: the
        // region starts at row 6 and the draw moves down 6 to y 63. Cooking 100 of 200 shows 12 of
        // the arrow's 24 columns from the left.
        assertEquals(List.of("sprite dcqinv:w/flame 181 73 13 13 region 0 0 of 13 13", "sprite dcqinv:w/lit 181 63 14 8 region 0 6 of 14 14",
            "sprite dcqinv:w/arrow 204 71 12 16 region 0 0 of 24 16"), f.get(0));
        // A flame taller than wide is revealed over its own height.
        assertEquals(List.of("sprite dcqinv:w/flame 135 77 13 13 region 0 0 of 13 13", "sprite dcqinv:w/tall 155 86 14 11 region 0 9 of 14 20"), f.get(1));
        // With every value at 1 of 1, the sprites are drawn whole.
        assertEquals(List.of("sprite dcqinv:w/flame 225 42 13 13 region 0 0 of 13 13", "sprite dcqinv:w/lit 245 42 14 14 region 0 0 of 14 14",
            "sprite dcqinv:w/arrow 265 42 24 16 region 0 0 of 24 16"), f.get(2));
    }

    @Test
    void brewDrawsFuelProgressAndCyclingBubbles() throws Exception {
        List<List<String>> f = frames("open brewing_stand\nset fuel 10\nset brewingTicks 200\nrender\nset brewingTicks 2\nrender\nset brewingTicks 12\nrender\n");
        // Fuel 10 gives 9 of 18 columns. The bubbles are bottom-aligned, so the region start and
        // the draw y move together: 60-9 and 56-5 are both 51.
        assertEquals(List.of("sprite dcqinv:w/fuel 185 81 9 4 region 0 0 of 18 4", "sprite dcqinv:w/brew 222 53 9 14 region 0 0 of 9 28",
            "sprite dcqinv:w/bubbles 188 60 12 20 region 0 9 of 12 29"), f.get(0));
        assertEquals("sprite dcqinv:w/bubbles 188 56 12 24 region 0 5 of 12 29", f.get(1).get(2));
        // At 12 brewing ticks the brew arrow shows 27 of 28 rows and no bubbles line is drawn.
        assertEquals(List.of("sprite dcqinv:w/fuel 185 81 9 4 region 0 0 of 18 4", "sprite dcqinv:w/brew 222 53 9 27 region 0 0 of 9 28"), f.get(2));
    }

    @Test
    void crafterDrawsPackRedstoneAndSlotTexturesInsteadOfVanillas() throws Exception {
        // Slot 0 holds a diamond drawn one pixel inside its 18x18 cell; disabled slot 1 uses the
        // pack's shut sprite, and powered swaps off for on.
        List<List<String>> f = frames("open crafter\nitem 0 diamond\nset disabled 1 true\nrender\nset powered true\nrender\n");
        String slots = "|sprite dcqinv:w/cell 150 53 18 18|item minecraft:diamond 151 54|decorations minecraft:diamond 151 54 \"\""
            + "|sprite dcqinv:w/shut 168 53 18 18";
        assertEquals("sprite dcqinv:w/off 222 72 16 16" + slots, String.join("|", f.get(0)));
        assertEquals("sprite dcqinv:w/on 222 72 16 16" + slots, String.join("|", f.get(1)));
    }

    @Test
    void errorIconsShowOnlyInTheirErrorState() throws Exception {
        // The grindstone icon is at 215 77; the second one checked below, at 160 68, is the
        // cartography table's.
        String error = "sprite dcqinv:w/error 215 77 28 21";
        List<List<String>> f = frames("""
            open grindstone
            render
            item 1 iron_axe
            render
            item 2 iron_axe
            render
            open cartography_table
            set map 3 4
            item 0 filled_map 1 map=3
            render
            item 1 paper
            render
            open smithing
            render
            set recipeError true
            render
            open anvil
            item 1 book
            render
            item 2 book
            render
            """);
        // One flag per rendered frame, true when either error icon was drawn.
        List<Boolean> shown = f.stream().map(l -> l.contains(error) || l.contains("sprite dcqinv:w/error 160 68 28 21")).toList();
        // Grindstone: only with one axe. Cartography: only once paper joins the map. Smithing:
        // only with recipeError. Anvil: only with a book in slot 1 and none in slot 2.
        assertEquals(List.of(false, true, false, false, true, false, true, true, false), shown);
    }

    @Test
    void cartographyMapDrawsTheFrameOfItsVariantAndTheMap() throws Exception {
        List<List<String>> f = frames("open cartography_table\nset map 3 1\nitem 0 filled_map 1 map=3\nrender\n"
            + "item 1 paper\nrender\nitem 1 map\nrender\nset map 3 1 true\nitem 1 glass_pane\nrender\n");
        // A map alone draws the 66x66 map frame with the map inset 4 pixels at 196 54.
        assertEquals(List.of("sprite dcqinv:w/map 192 50 66 66", "map 3 scale 1 locked false 196 54 57.6 57.6"), f.get(0));
        assertEquals(List.of("sprite dcqinv:w/zoom 192 50 66 66", "map 3 scale 1 locked false 210 68 28.93 28.93"), f.get(1));
        // An empty map in slot 1 draws two 50x66 copy frames offset 16 pixels, separated by a
        // stratum line.
        assertEquals(List.of("sprite dcqinv:w/copy 208 50 50 66", "map 3 scale 1 locked false 211 53 43.52 43.52", "stratum",
            "sprite dcqinv:w/copy 192 66 50 66", "map 3 scale 1 locked false 195 69 43.52 43.52"), f.get(2));
        // An already locked map with a glass pane shows the error icon, the plain frame, the map
        // as locked and a lock sprite.
        assertEquals(List.of("sprite dcqinv:w/error 160 68 28 21", "sprite dcqinv:w/map 192 50 66 66",
            "map 3 scale 1 locked true 196 54 57.6 57.6", "sprite dcqinv:w/lock 243 97 10 14"), f.get(3));
    }

    @Test
    void smithingDrawsArmorStandErrorTooltipOverItsBoxAndTemplateIcons() throws Exception {
        List<List<String>> f = frames("open smithing\ntick\nset recipeError true\nrender 100 100\nrender 220 80\n"
            + "item 0 netherite_upgrade_smithing_template\ntick 3\nrender\n");
        // Mouse at 100 100 shows no tooltip, and no slot icons are drawn before a template is
        // placed.
        assertTrue(f.get(0).contains("entity minecraft:armor_stand xRot 0 bodyRot 0 basePlate false arms false 266 112 296 162"
            + " scale 25 translation 0 1 0 rotation 0 -0.22 0.98 0"), f.get(0).toString());
        assertTrue(f.get(0).contains("sprite minecraft:a 133 85 16 16 #ffffffff"), f.get(0).toString());
        assertFalse(f.get(0).stream().anyMatch(l -> l.startsWith("tooltip") || l.contains("container/slot/")), f.get(0).toString());
        // At 220 80 the mouse is over the error box, so its tooltip is drawn.
        assertTrue(f.get(1).contains("tooltip 220 80 \"container.upgrade.error_tooltip\""), f.get(1).toString());
        // Three ticks after the template is placed, the helmet icon is drawn fully opaque and the
        // sword icon at alpha 00 at the same spot.
        assertTrue(f.get(2).containsAll(List.of("sprite minecraft:container/slot/helmet 151 85 16 16 #ffffffff",
            "sprite minecraft:container/slot/sword 151 85 16 16 #00ffffff", "sprite minecraft:container/slot/ingot 169 85 16 16 #ffffffff")),
            f.get(2).toString());
    }

    @Test
    void anvilPlacesNameBoxSendsRenameAndShowsCost() throws Exception {
        ClientRun.Result run = run("open anvil\nrender\nitem 0 iron_sword name=Old\nitem 2 iron_sword\nset cost 5\nrender\n"
            + "type !\nset xp_level 5\nrender\nset cost 40\nrender\n");
        List<List<String>> f = run.frames().stream().map(l -> l.subList(1, l.size())).toList();
        // With no item the box uses the text_off sprite and draws no name.
        assertEquals(List.of("sprite dcqinv:w/text_off 184 57 110 16"), f.get(0));
        // Cost 5 with experience level 0 is red on a dark fill.
        assertEquals(List.of("sprite dcqinv:w/text 184 57 110 16", "text \"Old\" 195 62 #ffffffff", "fill 145 104 293 116 #4f000000",
            "text \"container.repair.cost[5]\" 147 106 #ffff6060 shadow"), f.get(1));
        // Typing "!" after the name Old sends the whole new name.
        assertTrue(run.lines().contains("send rename \"Old!\""), run.out());
        // Level 5 covers the cost of 5, so the cost turns green.
        assertEquals("text \"container.repair.cost[5]\" 147 106 #ff80ff20 shadow", f.get(2).get(3));
        // Cost 40 shows the too-expensive text, 12 pixels further left.
        assertEquals("text \"container.repair.expensive\" 135 106 #ffff6060 shadow", f.get(3).get(3));
    }

    @Test
    void armorStandIsSubmittedWithTheRowsSizeRotationPlateAndArms() throws Exception {
        // Rotation, arms, base plate and scale 20 come from the pack's row in the player
        // inventory.
        assertEquals("entity minecraft:armor_stand xRot 25 bodyRot 45 basePlate false arms true 225 47 265 107 scale 20"
            + " translation 0 1 0 rotation 0 -0.22 0.98 0", frames("open player_inventory\nrender\n").get(0).get(0));
    }

    @Test
    void entityFollowsMouseShowsPlayerRiddenMountAndNamedEntity() throws Exception {
        List<List<String>> f = frames("set vehicle minecraft:camel\nopen player_inventory\nrender 10 20\nopen horse_3\nrender 300 7\n");
        assertEquals(List.of("entity_follows_mouse minecraft:player 151 45 200 115 scale 30 yOffset 0.06 mouse 10 20",
            "entity_follows_mouse minecraft:camel 125 37 145 57 scale 30 yOffset 0.06 mouse 10 20",
            "entity_follows_mouse minecraft:pig 125 137 145 157 scale 12 yOffset 0.5 mouse 10 20"), f.get(0).subList(1, 4));
        assertEquals(List.of("entity_follows_mouse minecraft:horse 151 55 203 107 scale 17 yOffset 0.06 mouse 300 7"), f.get(1));
    }

    @Test
    void withoutDefinitionTheCrafterKeepsVanillaRedstoneAndDisabledSlot() throws Exception {
        // The empty directory has no crafter definition, so both vanilla sprites are drawn.
        List<String> out = run("open crafter\nset disabled 1 true\nrender\n", dir).lines();
        assertTrue(out.containsAll(List.of("sprite minecraft:container/crafter/unpowered_redstone 222 72 16 16",
            "sprite minecraft:container/crafter/disabled_slot 168 53 18 18")), out.toString());
    }

    @Test
    void anvilBoxWithoutBoxXyFollowsTheSpritePosition() throws Exception {
        // The element's x 10, y 20 plus the 176x166 screen's 125 37 origin place the box at 135
        // 57, its size 110 16 and the name 3 and 4 pixels inside it.
        Path pack = ClientRun.pack(dir, Map.of("assets/dcqinv/map/textures.json", "{ \"t\": \"dcqinv:t\" }",
            "assets/dcqinv/map/containers/anvil.json", "{ \"container\": { \"size\": [176, 166] }, \"elements\": [ { \"id\": \"anvil_text\", \"x\": 10, \"y\": 20, \"textures\": { \"text\": \"t\" } } ] }"));
        List<String> out = run("open anvil\nitem 0 stone\nrender\n", pack).lines();
        assertTrue(out.containsAll(List.of("sprite dcqinv:t 135 57 110 16", "text \"block.minecraft.stone\" 138 61 #ffffffff")), out.toString());
    }
}
