// Stand-in for Minecraft's CreativeModeTabs (class_7706): the vanilla tabs, and the item list (by tab) the registry is built from.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_7706 {
    /**
     * Item ids by tab section. Sections ending in _blocks hold block items, others plain items; a leading '*'
     * flips that. '#' expands to each dye colour, a trailing '+' to _armor_trim_smithing_template.
     */
    static final String ITEMS = """
        building_blocks: stone cobblestone stone_bricks chiseled_stone_bricks stone_slab stone_stairs stone_brick_slab stone_brick_stairs stone_brick_wall cobblestone_slab cobblestone_stairs cobblestone_wall smooth_stone smooth_stone_slab granite polished_granite diorite polished_diorite andesite polished_andesite deepslate cobbled_deepslate bricks oak_log oak_planks spruce_log spruce_planks birch_log birch_planks sandstone glass iron_block gold_block diamond_block emerald_block lapis_block netherite_block copper_block quartz_block
        colored_blocks: #_wool #_carpet #_concrete #_stained_glass terracotta glass_pane shulker_box #_shulker_box #_banner
        natural_blocks: grass_block dirt sand gravel clay coal_ore iron_ore gold_ore copper_ore diamond_ore emerald_ore lapis_ore redstone_ore obsidian netherrack soul_sand pumpkin melon cactus oak_sapling oak_leaves dandelion poppy *wheat_seeds *pumpkin_seeds
        functional_blocks: crafting_table furnace blast_furnace smoker stonecutter cartography_table fletching_table smithing_table grindstone loom anvil chipped_anvil damaged_anvil enchanting_table brewing_stand beacon chest ender_chest barrel copper_chest exposed_copper_chest weathered_copper_chest oxidized_copper_chest waxed_copper_chest waxed_exposed_copper_chest waxed_weathered_copper_chest waxed_oxidized_copper_chest lectern bookshelf torch lantern oak_sign bell composter cauldron *painting *item_frame *armor_stand
        redstone_blocks: *redstone redstone_block repeater comparator piston sticky_piston observer hopper dispenser dropper lever stone_button tripwire_hook trapped_chest redstone_lamp target crafter tnt note_block daylight_detector *minecart
        tools_and_utilities: wooden_pickaxe stone_pickaxe iron_shovel iron_pickaxe iron_axe iron_hoe golden_pickaxe diamond_shovel diamond_pickaxe diamond_axe diamond_hoe netherite_shovel netherite_pickaxe netherite_axe netherite_hoe bucket water_bucket lava_bucket compass recovery_compass clock spyglass map flint_and_steel shears fishing_rod lead name_tag saddle writable_book written_book ender_pearl ender_eye elytra
        combat: wooden_sword iron_sword diamond_sword netherite_sword bow crossbow arrow shield trident mace totem_of_undying turtle_helmet leather_helmet iron_helmet iron_chestplate iron_leggings iron_boots golden_helmet diamond_helmet diamond_chestplate diamond_leggings diamond_boots netherite_helmet netherite_chestplate netherite_leggings netherite_boots leather_horse_armor iron_horse_armor golden_horse_armor diamond_horse_armor wolf_armor
        food_and_drinks: apple golden_apple enchanted_golden_apple bread beef cooked_beef porkchop cooked_porkchop chicken cooked_chicken cod cooked_cod potato baked_potato carrot golden_carrot melon_slice cookie *cake milk_bucket honey_bottle potion splash_potion lingering_potion
        ingredients: coal charcoal raw_iron raw_copper raw_gold iron_nugget gold_nugget iron_ingot copper_ingot gold_ingot netherite_scrap netherite_ingot diamond emerald lapis_lazuli quartz amethyst_shard stick flint leather paper book glass_bottle blaze_rod blaze_powder nether_wart glowstone_dust gunpowder sugar spider_eye fermented_spider_eye ghast_tear magma_cream dragon_breath experience_bottle enchanted_book bone_meal #_dye
        ingredients: flower_banner_pattern creeper_banner_pattern skull_banner_pattern mojang_banner_pattern globe_banner_pattern piglin_banner_pattern flow_banner_pattern guster_banner_pattern field_masoned_banner_pattern bordure_indented_banner_pattern
        ingredients: netherite_upgrade_smithing_template sentry+ dune+ coast+ wild+ ward+ eye+ vex+ tide+ snout+ rib+ spire+ wayfinder+ shaper+ silence+ raiser+ host+ flow+ bolt+
        spawn_eggs: pig_spawn_egg cow_spawn_egg sheep_spawn_egg chicken_spawn_egg zombie_spawn_egg skeleton_spawn_egg creeper_spawn_egg villager_spawn_egg horse_spawn_egg
        op_blocks: command_block structure_block jigsaw barrier light *debug_stick
        none: *air filled_map
        """;

    private static List<class_1761> tabs;

    /** Item ids by section, in list order. */
    static Map<String, List<String>> sections() {
        Map<String, List<String>> m = new LinkedHashMap<>();
        for (String line : ITEMS.strip().split("\n")) {
            String[] kv = line.split(":");
            List<String> l = m.computeIfAbsent(kv[0].strip(), k -> new ArrayList<>());
            for (String t : kv[1].strip().split(" ")) {
                t = t.replace("+", "_armor_trim_smithing_template");
                if (!t.contains("#")) l.add(t);
                else for (class_1767 c : class_1767.values()) l.add(t.replace("#", c.method_7792()));
            }
        }
        return m;
    }

    public static List<class_1761> method_47335() {
        if (tabs == null) {
            Map<String, List<String>> s = sections();
            class_1761.class_7915 top = class_1761.class_7915.TOP, bottom = class_1761.class_7915.BOTTOM;
            class_1761.class_7916 cat = class_1761.class_7916.CATEGORY;
            tabs = new ArrayList<>(List.of(
                tab(top, 0, cat, "buildingBlocks", "bricks", s.get("building_blocks")),
                tab(top, 1, cat, "coloredBlocks", "cyan_wool", s.get("colored_blocks")),
                tab(top, 2, cat, "natural", "grass_block", s.get("natural_blocks")),
                tab(top, 3, cat, "functional", "oak_sign", s.get("functional_blocks")),
                tab(top, 4, cat, "redstone", "redstone", s.get("redstone_blocks")),
                tab(top, 5, class_1761.class_7916.HOTBAR, "hotbar", "bookshelf", List.of()),
                tab(top, 6, class_1761.class_7916.SEARCH, "search", "compass", null),
                tab(bottom, 0, cat, "tools", "diamond_pickaxe", s.get("tools_and_utilities")),
                tab(bottom, 1, cat, "combat", "netherite_sword", s.get("combat")),
                tab(bottom, 2, cat, "foodAndDrink", "golden_apple", s.get("food_and_drinks")),
                tab(bottom, 3, cat, "ingredients", "iron_ingot", s.get("ingredients")),
                tab(bottom, 4, cat, "spawnEggs", "pig_spawn_egg", s.get("spawn_eggs")),
                tab(bottom, 5, cat, "op", "command_block", s.get("op_blocks")),
                tab(bottom, 6, class_1761.class_7916.INVENTORY, "inventory", "chest", List.of())));
            tabs.get(12).display = false;
        }
        return tabs;
    }

    /** ids null means every registered item (the search tab). */
    private static class_1761 tab(class_1761.class_7915 row, int col, class_1761.class_7916 type, String name, String icon, List<String> ids) {
        class_1761 t = new class_1761(row, col, type, class_2561.method_43471("itemGroup." + name), new class_1799(class_1802.byId(icon)));
        t.alignedRight = col == 6 || type == class_1761.class_7916.HOTBAR;
        if (ids != null) for (String id : ids) t.items.add(new class_1799(class_1802.byId(id.replace("*", ""))));
        else for (class_1792 i : class_7923.field_41178) if (i != class_1802.field_8162) t.items.add(new class_1799(i));
        return t;
    }
}
