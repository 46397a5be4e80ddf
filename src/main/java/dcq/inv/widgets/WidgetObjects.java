/*
 * Registers each built-in widget renderer with ObjectRegistry under a "dcqinv:"-prefixed id, along
 * with the argument keys that widget declares, then logs how many were registered. register() is
 * called once from outside, and each entry creates one renderer instance up front and passes it on
 * through the private register helper.
 */
package dcq.inv.widgets;

import dcq.inv.DcqInv;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.registry.ObjectRegistry;

import java.util.List;

import net.minecraft.class_2960;

/**
 * Registers the built-in dynamic gauges / interactive widget objects.
 */
public final class WidgetObjects {

    /**
     * The constructor is private and every member is static, so the class is only used through
     * register().
     */
    private WidgetObjects() {}

    /**
     * The order of entries has no effect on the ids themselves, because each call builds its id
     * independently from its short name.
     */
    public static void register() {
        register("brew",               new BrewObject(),
                List.of("axis", "fuel_x", "fuel_y", "progress_x", "progress_y", "bubbles_x", "bubbles_y", "x", "y", "textures"));
        register("crafter_redstone",   new CrafterRedstoneObject(),   List.of("axis", "x", "y", "textures"));
        register("grindstone_error",   new GrindstoneErrorObject(),   List.of("axis", "x", "y", "textures"));
        register("smithing_error",     new SmithingErrorObject(),     List.of("axis", "x", "y", "textures"));
        register("cartography_error",  new CartographyErrorObject(),  List.of("axis", "x", "y", "textures"));
        register("cartography_map",    new CartographyMapObject(),    List.of("axis", "x", "y", "variant", "textures"));
        register("enchanting_levels",  new EnchantingLevelsObject(),  List.of("axis", "x", "y", "row", "textures"));
        register("crafter_slot",       new CrafterSlotObject(),       List.of("axis", "x", "y", "slot_index", "textures"));
        register("recipe_book_button", new RecipeBookButtonObject(),  List.of("axis", "x", "y", "w", "h", "textures"));
        register("enchanting_book",    new EnchantingBookObject(),    List.of("axis", "x", "y"));
        // These keys cover what StonecutterListObject's geometry reads. When a key is absent, that
        // class falls back to its own defaults: 4 columns, 3 rows, 16 by 18 cells, and the
        // scroller at x offset 67 with a 54-pixel track.
        register("stonecutter_list",   new StonecutterListObject(),
                List.of("axis", "x", "y", "grid_x", "grid_y", "cell_w", "cell_h", "cols", "rows",
                        "step_x", "step_y", "scroller_x", "scroller_full_h", "scroller_w",
                        "scroller_h", "scroll_track_top", "textures"));
        register("loom_list",          new LoomListObject(),
                List.of("axis", "x", "y", "grid_x", "grid_y", "cell_w", "cell_h", "cols", "rows",
                        "step_x", "step_y", "scroller_x", "scroller_full_h", "scroller_w",
                        "scroller_h", "scroll_track_top", "scroll_click_track_top",
                        "thumb_w", "thumb_h", "preview_x", "preview_y", "preview_size", "textures"));
        register("merchant_list",      new MerchantListObject(),
                List.of("axis", "x", "y", "visible_rows", "row_x", "row_top", "row_y_stride",
                        "cost_a_x", "cost_b_x", "result_x", "arrow_x", "arrow_y",
                        "out_of_stock_x", "out_of_stock_y", "scroller_x", "scroller_track_top",
                        "scroller_track_h", "scroller_w", "scroller_h",
                        "progress_x", "progress_y", "progress_w", "progress_h", "textures"));
        register("anvil_text",         new AnvilTextObject(),         List.of("axis", "x", "y", "box_x", "box_y", "textures"));
        register("anvil_cost",         new AnvilCostObject(),         List.of("axis", "x", "y", "height"));
        register("anvil_error",        new AnvilErrorObject(),        List.of("axis", "x", "y", "textures"));
        register("smithing_armor_stand", new SmithingArmorStandObject(), List.of("axis", "x", "y", "size"));
        // This entry declares no axis, x or y keys, only mode, slot and hover, unlike the
        // positioned widgets around it.
        register("smithing_tooltip",   new SmithingTooltipObject(),   List.of("mode", "slot", "hover"));
        register("beacon_effect_button", new BeaconEffectButtonObject(), List.of("axis", "x", "y", "variant", "tier", "effect", "w", "h", "tooltip", "textures"));
        register("merchant_trade_button", new MerchantTradeButtonObject(), List.of("axis", "x", "y", "index", "w", "h", "variant", "textures"));
        register("effects_inventory", new EffectsInInventoryObject(), List.of("axis", "x", "y"));
        register("creative_tab",  new CreativeTabObject(),  List.of("axis", "x", "y", "w", "h", "index", "textures"));
        register("creative_item_grid", new CreativeItemGridObject(), List.of("axis", "x", "y", "cols", "rows", "cell", "offset", "textures"));
        register("creative_search_box", new CreativeSearchBoxObject(), List.of("axis", "x", "y", "w", "h"));
        register("creative_scrollbar", new CreativeScrollbarObject(), List.of("axis", "x", "y", "w", "h", "thumb_h", "textures"));
        register("creative_title", new CreativeTitleObject(), List.of("axis", "x", "y"));
        // An empty list declares no argument keys for this widget.
        register("creative_entity", new CreativeEntityObject(), List.of());
        // The count is a literal rather than being tallied from the calls above. It matches the 27
        // register calls, so adding or removing an entry means editing this number too, or the log
        // line will be wrong.
        int count = 27;
        DcqInv.LOGGER.info("[dcqinv] Registered {} widget objects.", count);
    }

    private static void register(String id, DcqObjectRenderer renderer, List<String> arguments) {
        // Prefixing the short name puts every widget under one namespace. For example, "brew" is
        // registered as "dcqinv:brew" and "stonecutter_list" as "dcqinv:stonecutter_list".
        ObjectRegistry.register(class_2960.method_60654("dcqinv:" + id), renderer, arguments);
    }
}
