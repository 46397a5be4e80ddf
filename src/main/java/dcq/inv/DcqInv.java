package dcq.inv;

import dcq.inv.conditions.DefaultConditions;
import dcq.inv.objects.DefaultObjects;
import dcq.inv.registry.DcqRegistry;
import dcq.inv.registry.MenuTypeRegistry;
import dcq.inv.widgets.WidgetObjects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.player.BlockEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2336;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_3708;
import net.minecraft.class_4080;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod bootstrap.
 *
 * <h2>Responsibilities</h2>
 * <ul>
 *   <li>Register default object renderers, conditions, and widget handlers on
 *       the shared registries.</li>
 *   <li>Register the reload listener that calls {@link DcqRegistry#reload}.</li>
 *   <li>Register the {@code USE_WITHOUT_ITEM} listener that tells
 *       {@link MenuTypeRegistry} which chest-family block is about to open a
 *       menu, and clears the pending block for any other block.</li>
 * </ul>
 */
public final class DcqInv implements ClientModInitializer {

    // Mod id. Also used as namespace for built-in assets.
    public static final String MOD_ID = "dcqinv";
    /**
     * Same value as MOD_ID; short ids read from JSON get this namespace through registryKey.
     */
    public static final String RESOURCE_NAMESPACE = MOD_ID;

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * IDs declared inside a JSON file may be short ({@code "depth.bar"}) or
     * already namespaced ({@code "minecraft:gui/..."}). Short ids get the
     * {@value #MOD_ID} namespace.
     *
     * @return {@code null} when {@code raw} is null or blank, or when the
     *         result is not a valid id.
     */
    @Nullable
    public static class_2960 registryKey(@Nullable String raw) {
        // A null or whitespace-only id yields null rather than an id with an empty path.
        if (raw == null) return null;
        String trimmed = raw.trim();
        if (trimmed.isEmpty()) return null;
        // Any colon counts as namespaced. So "depth.bar" becomes "dcqinv:depth.bar" while
        // "minecraft:gui/x" passes through unchanged. Surrounding whitespace is trimmed first.
        return class_2960.method_12829(trimmed.contains(":") ? trimmed : MOD_ID + ":" + trimmed);
    }

    @Override
    public void onInitializeClient() {
        // Built-in renderers, widgets and conditions are registered before either listener is
        // installed.
        DefaultObjects.register();
        WidgetObjects.register();
        DefaultConditions.register();
        registerReloadListener();
        registerUseWithoutItemListener();
    }

    /**
     * Tells {@link MenuTypeRegistry} which block is about to open a menu.
     * Chest-family blocks ({@code class_2281}, {@code class_2336},
     * {@code class_3708}) are recorded as the pending block; any other block
     * clears it so an earlier choice doesn't carry over to the next screen.
     */
    private static void registerUseWithoutItemListener() {
        // Every path returns null; the listener only records state for MenuTypeRegistry.
        BlockEvents.USE_WITHOUT_ITEM.register((state, world, pos, player, hitResult) -> {
            // Only handle on the client.
            if (!world.method_8608()) return null;

            // A click rejected by the check above leaves the pending block as it was; only later
            // calls set or clear it.
            class_2248 block = state.method_26204();
            boolean isContainer =
                    block instanceof class_2281
                    || block instanceof class_2336
                    || block instanceof class_3708;
            if (isContainer) {
                MenuTypeRegistry.setPendingBlock(block);
            } else {
                MenuTypeRegistry.clearPendingBlock();
            }
            return null;
        });
        LOGGER.info("[dcqinv] USE_WITHOUT_ITEM listener registered (chest-family per-block dispatch).");
    }

    private static void registerReloadListener() {
        // The id namespace here is written out literally and matches MOD_ID.
        ResourceLoader.get(class_3264.field_14188).registerReloader(
                class_2960.method_60654("dcqinv:reload"),
                new class_4080<Void>() {
                    @Override
                    protected Void method_18789(class_3300 resourceManager, class_3695 profilerFiller) {
                        // No work is done in this step; all loading happens in method_18788 with
                        // the same resource manager.
                        return null;
                    }

                    @Override
                    protected void method_18788(Void object, class_3300 resourceManager,
                                                class_3695 profilerFiller) {
                        DcqRegistry.reload(resourceManager);
                    }
                }
        );
        LOGGER.info("[dcqinv] Reload listener registered.");
    }

}
