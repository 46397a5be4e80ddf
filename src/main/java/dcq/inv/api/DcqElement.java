/*
 * Holds one drawable element, built through the nested Builder, whose private constructor fills
 * defaults for axis and slot texture name and takes its own copies of the texture map, argument
 * map and condition list. After build, only position, slot index, the cycle switch, the hidden
 * flag and the texture lookup state can change; everything else is fixed. getTexture resolves a
 * name first against the element's own texture map, then, for strings containing a slash, as a raw
 * GUI sprite path checked against the GUI atlas, caching the last successful lookup. A cyclic
 * animation state exists only when a cyclic spec was supplied.
 */
package dcq.inv.api;

import dcq.inv.DcqInv;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_1047;
import net.minecraft.class_1058;
import net.minecraft.class_10725;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/**
 * A single drawable element bound to one screen.
 *
 * <ul>
 *   <li>{@code type}: library enum.</li>
 *   <li>{@code axis}: {@link DcqAxis}. Origin for {@code x}/{@code y}.</li>
 *   <li>{@code x}/{@code y}: any integer (negative OK).</li>
 *   <li>{@code textures}: texture slots. {@code identifier} is the default slot.</li>
 *   <li>{@code offsetX}/{@code offsetY}: shifts the rendered element without
 *       touching the stored {@code x}/{@code y}.</li>
 *   <li>{@code labelText, labelShadow, labelCentered, color, centerX}:
 *       Label-only fields. {@code centerX} defaults to -1 (unspecified).</li>
 *   <li>{@code objectRenderer, objectArguments}: only for {@code type=OBJECT}.</li>
 *   <li>{@code slotIndex, slotTextureName}: only for {@code type=SLOT}.</li>
 *   <li>{@code cyclicSpec}: nullable. {@code null} &rArr; no cycle.</li>
 *   <li>{@code cyclicState}: per-element animation state, present only with a cyclic spec.</li>
 *   <li>{@code cyclicEnabled}: runtime switch for the cycle.</li>
 *   <li>{@code hidden}: runtime visibility flag.</li>
 *   <li>{@code rawPathCache}: cached result for the raw-path
 *       fallback.</li>
 * </ul>
 */
public final class DcqElement {

    private final DcqRenderType type;
    private final DcqAxis axis;
    /**
     * Position is not final: setX, setY and pos change it after build, and both toString and the
     * missing-texture warning report the current values rather than the built ones.
     */
    private int x;
    private int y;
    private final Map<String, DcqTextureRef> textures;
    private final int offsetX;
    private final int offsetY;
    private final String labelText;
    private final int color;
    private final boolean labelShadow;
    private final boolean labelCentered;
    private final int centerX;
    private final DcqObjectRenderer objectRenderer;
    private final Map<String, Object> objectArguments;
    /**
     * Mutable through slotIndex(int), so the built value is only a starting point.
     */
    private int slotIndex;
    /**
     * Base slot index for conditional elements; -1 when unset.
     */
    private final int conditionalBase;
    private final boolean runtimeSlotIndex;
    private final String slotTextureName;
    private final DcqCyclicSpec cyclicSpec;
    private final DcqCyclicState cyclicState;
    private boolean cyclicEnabled;
    private boolean hidden;
    /**
     * Holds a single entry, the last raw path resolved from the atlas; resolving a different path
     * overwrites it, so alternating between two raw paths repeats the atlas lookup each time.
     */
    private DcqTextureRef rawPathCache;
    /**
     * One-shot latch defeating the per-frame missing-texture warning.
     */
    private boolean rawMissingWarned;
    private final List<DcqCondition.ConditionSpec> conditions;
    /**
     * Source JSON path — for warnings.
     */
    private final class_2960 sourcePath;
    private final int depth;

    /**
     * A null type throws NullPointerException here. Map.copyOf and List.copyOf give immutable
     * copies, so later edits to the maps or list passed to the builder do not reach the element,
     * and a null key, value or list entry makes build throw.
     */
    private DcqElement(Builder b) {
        this.type = Objects.requireNonNull(b.type);
        this.axis = Objects.requireNonNullElse(b.axis, DcqAxis.TOP_LEFT);
        this.x = b.x;
        this.y = b.y;
        this.textures = b.textures == null ? Map.of() : Map.copyOf(b.textures);
        this.offsetX = b.offsetX;
        this.offsetY = b.offsetY;
        this.labelText = b.labelText;
        this.color = b.color;
        this.labelShadow = b.labelShadow;
        this.labelCentered = b.labelCentered;
        this.centerX = b.centerX;
        this.objectRenderer = b.objectRenderer;
        this.objectArguments = b.objectArguments == null ? Map.of() : Map.copyOf(b.objectArguments);
        this.slotIndex = b.slotIndex;
        this.conditionalBase = b.conditionalBase;
        this.runtimeSlotIndex = b.runtimeSlotIndex;
        // Defaults to the same "identifier" key that the class docs name as the default texture
        // slot.
        this.slotTextureName = Objects.requireNonNullElse(b.slotTextureName, "identifier");
        this.sourcePath = b.sourcePath;
        this.depth = b.depth;
        this.cyclicSpec = b.cyclicSpec;
        // cyclicState() is null exactly when cyclicSpec() is null, so callers must check the spec
        // before using the state.
        this.cyclicState = (b.cyclicSpec != null) ? new DcqCyclicState() : null;
        // Starts true for every element, including ones without a cyclic spec.
        this.cyclicEnabled = true;
        this.conditions = b.conditions == null ? List.of() : List.copyOf(b.conditions);
    }

    // --- accessors ---
    public DcqRenderType type() {
        return type;
    }

    public DcqAxis axis() {
        return axis;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public Map<String, DcqTextureRef> textures() {
        return textures;
    }

    /**
     * Width and height matter only for the raw-path branch; a key found in the map is returned as
     * stored and both are ignored. Example: "gui/bar" with no map entry becomes dcqinv:gui/bar
     * through registryKey; with 16 and 16 a new 16x16 reference comes back at once, while with 0
     * and 0 the atlas supplies the sprite's own size.
     */
    @Nullable
    public DcqTextureRef getTexture(String keyOrPath, int width, int height) {
        // A null key returns null before any lookup.
        if (keyOrPath == null) return null;
        
        // 1) 先查自定義 texture 紀錄
        // 2) 沒查到，再於 path
        DcqTextureRef keyHit = textures.get(keyOrPath);
        if (keyHit != null) return keyHit;
        // Names with no slash that miss the map stop here, so plain slot names never reach the
        // atlas.
        if (!keyOrPath.contains("/")) return null;

        // Raw-path fallback.
        class_2960 id = DcqInv.registryKey(keyOrPath);
        // registryKey returns null for blank or invalid ids, which ends the lookup with no
        // warning.
        if (id == null) return null;
        // Both sizes must be positive; this branch neither checks the atlas nor touches the cache,
        // so a wrong path given with explicit sizes still yields a reference and logs nothing.
        if (width > 0 && height > 0) {
            return new DcqTextureRef(id, width, height);
        }
        // After a successful atlas lookup, the cached reference is returned for the same path
        // without another lookup.
        if (rawPathCache != null && rawPathCache.texture().equals(id)) return rawPathCache;

        // Resolve natural dims from the GUI atlas so callers
        // can use width/height=0. Check the sprite so we never hand
        // back the atlas's missing-sprite placeholder as "ok".
        class_1058 sprite = class_310.method_1551().method_72703().method_73025(class_10725.field_56385).method_4608(id);
        // The sprite's contents id is compared with the missing-texture id because the atlas
        // lookup hands back its placeholder sprite rather than null for an unknown id.
        if (sprite.method_45851().method_45816().equals(class_1047.method_4539())) {
            // Warn ONCE per element; without the latch we'd spam the
            // console at the render rate.
            if (!rawMissingWarned) {
                // The latch is never reset, so after the first warning a different missing raw
                // path on this same element is not logged.
                rawMissingWarned = true;
                DcqInv.LOGGER.warn(
                        "[dcqinv] raw texture path '{}' not found in the GUI atlas; expected assets/{}/textures/gui/sprites/{}.png (element at ({},{}), from {})",
                        id, id.method_12836(), id.method_12832(), x, y, sourcePath);
            }
            // A missing sprite leaves rawPathCache as it was, so each later call for that path
            // repeats the atlas lookup.
            return null;
        }
        // The cached reference takes the sprite's natural width and height from its contents.
        rawPathCache = new DcqTextureRef(id, sprite.method_45851().method_45807(), sprite.method_45851().method_45815());
        return rawPathCache;
    }

    public int offsetX() {
        return offsetX;
    }

    public int offsetY() {
        return offsetY;
    }

    public String labelText() {
        return labelText;
    }

    public int color() {
        return color;
    }

    public boolean labelShadow() {
        return labelShadow;
    }

    public boolean labelCentered() {
        return labelCentered;
    }

    public int centerX() {
        return centerX;
    }

    public DcqObjectRenderer objectRenderer() {
        return objectRenderer;
    }

    public Map<String, Object> objectArguments() {
        return objectArguments;
    }

    public int slotIndex() {
        return slotIndex;
    }

    /**
     * Overwrites the slot index at runtime; conditionalBase keeps the base value separately.
     */
    public void slotIndex(int v) {
        this.slotIndex = v;
    }

    public int conditionalBase() {
        return conditionalBase;
    }

    public boolean runtimeSlotIndex() {
        return runtimeSlotIndex;
    }

    public String slotTextureName() {
        return slotTextureName;
    }

    public class_2960 sourcePath() {
        return sourcePath;
    }

    public int depth() {
        return depth;
    }

    public DcqCyclicSpec cyclicSpec() {
        return cyclicSpec;
    }

    public DcqCyclicState cyclicState() {
        return cyclicState;
    }

    public boolean cyclicEnabled() {
        return cyclicEnabled;
    }

    public void cyclicEnabled(boolean enabled) {
        this.cyclicEnabled = enabled;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void hidden(boolean hidden) {
        // Runtime visibility switch, independent of the condition list.
        this.hidden = hidden;
    }

    public List<DcqCondition.ConditionSpec> conditions() {
        return conditions;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Sets both coordinates in one call; the offsets stay untouched.
     */
    public void pos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // --- Builder ---
    public static Builder builder(DcqRenderType type) {
        return new Builder(type);
    }

    /**
     * Each build call makes a new element with its own copies and, when a spec is set, a fresh
     * cyclic state; the cyclic spec, renderer and texture references are shared by reference
     * between elements built from one builder.
     */
    public static final class Builder {
        private final DcqRenderType type;
        private DcqAxis axis;
        private int x;
        private int y;
        private Map<String, DcqTextureRef> textures;
        private int offsetX;
        private int offsetY;
        private String labelText;
        private int color = 0xFF404040;
        private boolean labelShadow;
        private boolean labelCentered;
        private int centerX = -1;
        private DcqObjectRenderer objectRenderer;
        private Map<String, Object> objectArguments;
        private int slotIndex = -1;
        private int conditionalBase = -1;
        private boolean runtimeSlotIndex;
        private String slotTextureName;
        private DcqCyclicSpec cyclicSpec;
        private class_2960 sourcePath;
        private int depth;
        /**
         * Left null, this becomes an empty condition list in the element.
         */
        private List<DcqCondition.ConditionSpec> conditions;

        private Builder(DcqRenderType type) {
            this.type = type;
        }

        public Builder axis(DcqAxis v) {
            this.axis = v;
            return this;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder textures(Map<String, DcqTextureRef> v) {
            this.textures = v;
            return this;
        }

        public Builder offset(int x, int y) {
            this.offsetX = x;
            this.offsetY = y;
            return this;
        }

        public Builder labelText(String v) {
            this.labelText = v;
            return this;
        }

        public Builder color(int v) {
            this.color = v;
            return this;
        }

        public Builder labelShadow(boolean v) {
            this.labelShadow = v;
            return this;
        }

        public Builder labelCentered(boolean v) {
            this.labelCentered = v;
            return this;
        }

        public Builder centerX(int v) {
            this.centerX = v;
            return this;
        }

        public Builder objectRenderer(DcqObjectRenderer v) {
            this.objectRenderer = v;
            return this;
        }

        public Builder objectArguments(Map<String, Object> v) {
            this.objectArguments = v;
            return this;
        }

        public Builder slotIndex(int v) {
            this.slotIndex = v;
            return this;
        }

        public Builder conditionalBase(int v) {
            this.conditionalBase = v;
            return this;
        }

        public Builder runtimeSlotIndex(boolean v) {
            this.runtimeSlotIndex = v;
            return this;
        }

        public Builder slotTextureName(String v) {
            this.slotTextureName = v;
            return this;
        }

        public Builder cyclicSpec(DcqCyclicSpec v) {
            this.cyclicSpec = v;
            return this;
        }

        public Builder sourcePath(class_2960 v) {
            this.sourcePath = v;
            return this;
        }

        public Builder depth(int v) {
            this.depth = v;
            return this;
        }

        public Builder conditions(List<DcqCondition.ConditionSpec> v) {
            this.conditions = v;
            return this;
        }

        /**
         * Can be called more than once; later setter calls affect only elements built afterwards.
         */
        public DcqElement build() {
            return new DcqElement(this);
        }
    }

    @Override
    public String toString() {
        // Uses the current position and prints "?" when no source path was set.
        return "DcqElement[" + type + " @(" + x + "," + y + ") "
                + ((sourcePath == null) ? "?" : sourcePath) + "]";
    }
}
