package dcq.inv.registry;

import dcq.inv.mixin.AbstractMountInventoryMenuMixin;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_11582;
import net.minecraft.class_12344;
import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1704;
import net.minecraft.class_1706;
import net.minecraft.class_1707;
import net.minecraft.class_1708;
import net.minecraft.class_1714;
import net.minecraft.class_1716;
import net.minecraft.class_1718;
import net.minecraft.class_1722;
import net.minecraft.class_1723;
import net.minecraft.class_1726;
import net.minecraft.class_1728;
import net.minecraft.class_1733;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2336;
import net.minecraft.class_2960;
import net.minecraft.class_3705;
import net.minecraft.class_3706;
import net.minecraft.class_3708;
import net.minecraft.class_3803;
import net.minecraft.class_3858;
import net.minecraft.class_3910;
import net.minecraft.class_3916;
import net.minecraft.class_3971;
import net.minecraft.class_481;
import net.minecraft.class_4862;
import net.minecraft.class_8881;

import org.jetbrains.annotations.Nullable;

/**
 * Maps vanilla {@link class_1703} classes to namespace ids.
 *
 * <p>Lookups:
 * <ul>
 *   <li>{@link #KEYS} — exact-class direct map.</li>
 *   <li>{@link #CHEST_BY_ROW} — the six per-row ids for
 *       {@link class_1707}, unless a pending block selects a per-block id.</li>
 *   <li>{@link #HORSE_BY_COLUMNS} — per-column ids for mount inventories.</li>
 * </ul>
 *
 * <p>Unknown menus return {@code null}.
 */
public final class MenuTypeRegistry {

    private MenuTypeRegistry() {}

    /** Ids of the player and creative inventory menus. */
    public static final class_2960 PLAYER_INVENTORY =
            class_2960.method_60654("minecraft:player_inventory");
    public static final class_2960 CREATIVE_INVENTORY =
            class_2960.method_60654("minecraft:creative_inventory");

    /**
     * Keyed by Class identity and looked up with menu.getClass(), so a subclass of a registered
     * menu class does not inherit its id.
     */
    private static final Map<Class<? extends class_1703>, class_2960> KEYS =
            new IdentityHashMap<>();

    /** chest_N ids by row count — direct indexing, no allocation. */
    private static final class_2960[] CHEST_BY_ROW = new class_2960[] {
            class_2960.method_60654("minecraft:chest_1"),
            class_2960.method_60654("minecraft:chest_2"),
            class_2960.method_60654("minecraft:chest_3"),
            class_2960.method_60654("minecraft:chest_4"),
            class_2960.method_60654("minecraft:chest_5"),
            class_2960.method_60654("minecraft:chest_6"),
    };

    /** Horse per-column ids indexed by 3-slot-line count (0..5). */
    private static final class_2960[] HORSE_BY_COLUMNS = new class_2960[] {
            class_2960.method_60654("minecraft:horse_0"),
            class_2960.method_60654("minecraft:horse_1"),
            class_2960.method_60654("minecraft:horse_2"),
            class_2960.method_60654("minecraft:horse_3"),
            class_2960.method_60654("minecraft:horse_4"),
            class_2960.method_60654("minecraft:horse_5"),
    };

    /**
     * A later put for the same class replaces the earlier id.
     */
    private static void put(Class<? extends class_1703> cls, String key) {
        KEYS.put(cls, class_2960.method_60654(key));
    }

    /**
     * Block behind the menu about to be opened. Lets
     * {@link #keyFor(class_1703)} pick a per-block key for
     * {@link class_1707}. When null the menu falls back to the
     * row-based chest_N lookup.
     */
    @Nullable
    private static class_2248 pendingBlock = null;

    /**
     * Set the pending block so a {@link class_1707} resolves to
     * {@code single_chest} / {@code double_chest} / {@code ender_chest} /
     * {@code barrel} (or the copper variants) instead of the row-based id.
     *
     * <p>Pass {@code null} to clear.
     */
    public static void setPendingBlock(@Nullable class_2248 block) {
        // keyFor only reads this, never clears it, so it applies to every later class_1707 lookup
        // until cleared.
        pendingBlock = block;
    }

    /** Reset the per-block override. */
    public static void clearPendingBlock() {
        pendingBlock = null;
    }

    static {
        // These run once at class load, and put is private, so this is the only place KEYS gets
        // entries.
        put(class_1714.class,   "minecraft:crafting_table");
        put(class_1716.class,   "minecraft:dispenser");
        put(class_1722.class,   "minecraft:hopper");
        put(class_1733.class,   "minecraft:shulker_box");
        put(class_8881.class,   "minecraft:crafter");
        put(class_3803.class,   "minecraft:grindstone");
        put(class_1708.class,   "minecraft:brewing_stand");
        put(class_3910.class,   "minecraft:cartography_table");
        put(class_1718.class,   "minecraft:enchantment");
        put(class_1704.class,   "minecraft:beacon");
        put(class_1726.class,   "minecraft:loom");
        put(class_3971.class, "minecraft:stonecutter");
        put(class_1728.class,   "minecraft:merchant");
        put(class_4862.class, "minecraft:smithing");
        put(class_1706.class,   "minecraft:anvil");
        put(class_12344.class,   "minecraft:nautilus");
        put(class_3916.class,   "minecraft:lectern");
        // The creative inventory menu is its own class; exact-class matching
        // keeps it apart from the player inventory.
        put(class_1723.class,       "minecraft:player_inventory");
        put(class_481.class_483.class,     "minecraft:creative_inventory");
        put(class_3858.class,           "minecraft:furnace");
        put(class_3706.class,           "minecraft:smoker");
        put(class_3705.class,   "minecraft:blast_furnace");
    }

    @Nullable
    public static class_2960 keyFor(class_1703 menu) {
        // Exact-class entries win over every instanceof check below.
        class_2960 direct = KEYS.get(menu.getClass());
        if (direct != null) return direct;
        if (menu instanceof class_1707 chest) {
            // Per-block override set via setPendingBlock(...). Falls through to
            // the row-based id when unset or when the block is not a known
            // container block.
            if (pendingBlock != null) {
                class_2248 block = pendingBlock;
                // Check order settles overlaps: class_3708 first, then class_2336, then
                // class_2281.
                if (block instanceof class_3708) return KEY_BARREL;
                if (block instanceof class_2336) return KEY_ENDER_CHEST;
                if (block instanceof class_2281) {
                    // Copper chests get their own single/double ids.
                    boolean copper = block instanceof class_11582;
                    // Six rows means double; any other row count yields a single id.
                    boolean doubled = chest.method_17388() == 6;
                    // class_11582 only counts when the block is also a class_2281.
                    if (copper) return doubled ? KEY_DOUBLE_COPPER : KEY_SINGLE_COPPER;
                    return doubled ? KEY_DOUBLE_CHEST : KEY_SINGLE_CHEST;
                }
            }
            // Reached when no block is pending or when it matched none of the three block types.
            int rows = chest.method_17388();
            // Row count n maps to index n - 1, so 3 rows gives chest_3. A count outside 1..6 falls
            // back to chest_3.
            if (rows >= 1 && rows <= 6) return CHEST_BY_ROW[rows - 1];
            return CHEST_BY_ROW[2];
        }
        // Mount menus are recognised through the mixin accessor interface rather than by class.
        if (menu instanceof AbstractMountInventoryMenuMixin accessor) {
            class_1263 mountContainer = accessor.dcqinv$getMountContainer();
            if (mountContainer != null) {
                // method_5439() is divided by 3 with integer division. For example, 15 gives 5
                // (horse_5), 16 also gives 5, and 18 gives 6, which is out of range and yields
                // horse_0.
                int cols = mountContainer.method_5439() / 3;
                if (cols >= 0 && cols <= 5) return HORSE_BY_COLUMNS[cols];
                return HORSE_BY_COLUMNS[0];
            }
            // A null mount container also yields horse_0.
            return HORSE_BY_COLUMNS[0];
        }
        // Every other menu has no id, so callers must handle null.
        return null;
    }

    /**
     * These are declared after the static block but only read inside keyFor, so they are set by
     * the time any lookup runs.
     */
    private static final class_2960 KEY_SINGLE_CHEST = class_2960.method_60654("minecraft:single_chest");
    private static final class_2960 KEY_DOUBLE_CHEST = class_2960.method_60654("minecraft:double_chest");
    private static final class_2960 KEY_ENDER_CHEST  = class_2960.method_60654("minecraft:ender_chest");
    private static final class_2960 KEY_BARREL       = class_2960.method_60654("minecraft:barrel");
    private static final class_2960 KEY_SINGLE_COPPER = class_2960.method_60654("minecraft:single_copper_chest");
    private static final class_2960 KEY_DOUBLE_COPPER = class_2960.method_60654("minecraft:double_copper_chest");

    /**
     * This must stay in step with keyFor's branches. Any class_1707 or mount menu counts as known,
     * even when its id comes from a fallback.
     */
    public static boolean isKnownMenu(class_1703 menu) {
        if (KEYS.containsKey(menu.getClass())) return true;
        if (menu instanceof class_1707) return true;
        if (menu instanceof AbstractMountInventoryMenuMixin) return true;
        return false;
    }

    /** Read-only view of the wired entries, for diagnostics. */
    public static Map<Class<? extends class_1703>, class_2960> entries() {
        // This is a live view, so later puts show through, and writes throw.
        return Collections.unmodifiableMap(KEYS);
    }
}
