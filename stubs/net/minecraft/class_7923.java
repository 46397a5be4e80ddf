// Stand-in for Minecraft's BuiltInRegistries (class_7923): items and blocks, entity types, mob effects, banner patterns.
package net.minecraft;

import java.util.Locale;

public class class_7923 {
    public static final class_7922<class_2248> BLOCK = new class_7922<>("air");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("air");
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("pig");
    public static final class_2378<class_1291> field_41174 = new class_2378<>();
    public static final class_2378<class_2582> BANNER_PATTERN = new class_2378<>();

    static {
        class_7706.sections().forEach((tab, ids) -> {
            for (String t : ids) item(class_2960.method_60656(t.replace("*", "")), tab.endsWith("_blocks") != t.startsWith("*"));
        });
        // '*' marks entities that are not living.
        for (String t : "player armor_stand pig cow sheep chicken zombie skeleton creeper villager wandering_trader horse donkey mule llama camel wolf cat nautilus zombie_nautilus *item *arrow *minecart *boat".split(" ")) {
            class_2960 id = class_2960.method_60656(t.replace("*", ""));
            field_41177.register(id, t.equals("player") ? new class_1299<>(null) : t.equals("armor_stand") ? class_1299.field_6131
                : t.startsWith("*") ? new class_1299<>((type, level) -> new class_1297(type, level) {})
                : new class_1299<>((type, level) -> new class_1309(type, level) {}));
        }
        for (String t : ("speed slowness haste mining_fatigue strength instant_health instant_damage jump_boost nausea regeneration resistance"
                + " fire_resistance water_breathing invisibility blindness night_vision hunger weakness poison wither health_boost absorption"
                + " saturation glowing levitation luck unluck slow_falling conduit_power dolphins_grace bad_omen hero_of_the_village darkness"
                + " trial_omen raid_omen wind_charged weaving oozing infested").split(" "))
            field_41174.register(class_2960.method_60656(t), new class_1291("effect.minecraft." + t));
        for (String t : ("base square_bottom_left square_bottom_right square_top_left square_top_right stripe_bottom stripe_top stripe_left"
                + " stripe_right stripe_center stripe_middle stripe_downright stripe_downleft small_stripes cross straight_cross triangle_bottom"
                + " triangle_top triangles_bottom triangles_top diagonal_left diagonal_up_right diagonal_up_left diagonal_right circle rhombus"
                + " half_vertical half_horizontal half_vertical_right half_horizontal_bottom border curly_border gradient gradient_up bricks"
                + " globe creeper skull flower mojang piglin flow guster").split(" "))
            BANNER_PATTERN.register(class_2960.method_60656(t), new class_2582(class_2960.method_60656(t), "block.minecraft.banner." + t));
    }

    /** Registers an item (and its block for block items), choosing the class from the id. */
    static class_1792 item(class_2960 id, boolean isBlock) {
        String p = id.method_12832();
        class_2248 b = !isBlock ? null : BLOCK.register(id, p.endsWith("shulker_box") ? new class_2480(id, color(p, "_shulker_box"))
            : p.endsWith("copper_chest") ? new class_11582(id) : p.endsWith("chest") && !p.equals("ender_chest") ? new class_2281(id)
            : p.equals("ender_chest") ? new class_2336(id) : p.equals("barrel") ? new class_3708(id) : new class_2248(id));
        class_1792 i = p.endsWith("_banner") ? new class_1746(id, b, color(p, "_banner")) : p.endsWith("_dye") ? new class_1769(id, color(p, "_dye"))
            : p.endsWith("smithing_template") ? new class_8052(id) : p.equals("filled_map") ? new class_1806(id) : new class_1792(id, b);
        if (b != null) b.item = i;
        return field_41178.register(id, i);
    }

    private static class_1767 color(String path, String suffix) {
        return path.endsWith(suffix) ? class_1767.valueOf(path.substring(0, path.length() - suffix.length()).toUpperCase(Locale.ROOT)) : null;
    }
}
