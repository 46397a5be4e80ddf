package dcq.inv.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dcq.inv.DcqInv;
import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqCondition;
import dcq.inv.api.DcqCyclicSpec;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqRenderType;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.ObjectRegistry;
import dcq.inv.registry.TemplateRegistry;
import dcq.inv.registry.TextureRegistry;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3518;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Walks {@code map/containers} and yields {@link DcqContainerDef}s for the
 * {@link ContainerRegistry}. Each JSON file defines exactly one container; the menu key
 * is {@code minecraft:<path>}, where {@code <path>} is the file's path below
 * {@code map/containers/} without its extension.
 *
 * <p>The container JSON shape:
 * <pre>
 * {
 *   "container": {
 *     "size": [176, 166],
 *     "background": "&lt;textureId&gt;",
 *     "overlay": "#AARRGGBB",
 *     "screen_overlay": false | "#[AA]RRGGBB" | {"top": ..., "bottom": ...}
 *   },
 *   "pre_elements": [row, ...],
 *   "elements": [row, ...],
 *   "post_elements": [row, ...]
 * }
 * </pre>
 *
 * <p>Each row is one of:
 * <ul>
 *   <li>{@code {pattern:[...], spacing, start, ...}} — emits an element per {@code #}
 *       cell in the pattern.</li>
 *   <li>{@code {template: "&lt;name&gt;", x?, y?, offset?}} — pulls rows from
 *       {@link TemplateRegistry} and expands them, shifted by the row's
 *       {@code x}/{@code y}/{@code offset}.</li>
 *   <li>{@code {type?, id?, text?, x?, y?, ...}} — single non-pattern element.</li>
 * </ul>
 *
 * <p>The {@code id} field is looked up in the object registry first, then in the
 * {@code textures.json} registry; an id with a {@code /} in its path that is in neither
 * is treated as a raw texture path.
 */
public final class ContainerParser {

    private ContainerParser() {}

    private static final Logger LOGGER = DcqInv.LOGGER;
    private static final String DIR = "map/containers";

    /**
     * Parses every .json file under map/containers and registers each result under a key taken
     * from its path. Files that fail to read or parse are skipped.
     */
    public static void readAll(class_3300 rm) {
        final Map<class_2960, List<class_3298>> all;
        try {
            all = rm.method_41265(DIR, id -> {
                LOGGER.debug("Checking resource path: {}", id.method_12832());
                return id.method_12832().endsWith(".json");
            });
        } catch (Exception exc) {
            // A failed listing skips every container. A single unreadable file only skips that
            // file, further down.
            LOGGER.warn("[dcqinv] containers: listResourceStacks failed: {}", exc.toString());
            return;
        }
        for (Map.Entry<class_2960, List<class_3298>> e : all.entrySet()) {
            class_2960 fileLoc = e.getKey();
            List<class_3298> stack = e.getValue();
            if (stack.isEmpty()) continue;
            // The last entry of the stack is taken as its top, so only that file is parsed and
            // lower copies at the same path are ignored.
            class_3298 top = stack.get(stack.size() - 1);
            String src = top.method_14480();
            // Path after "map/containers/" minus ".json" gives the menu key path.
            String leafPath = fileLoc.method_12832().substring(DIR.length() + 1);
            String keyPath = stripExt(leafPath);
            class_2960 menuKey = class_2960.method_60654("minecraft:" + keyPath);

            DcqContainerDef def;
            try {
                def = tryParseOne(rm, menuKey, fileLoc, top, src);
            } catch (RuntimeException ex) {
                LOGGER.warn("[dcqinv] container '{}' ({}): file skipped: {}", menuKey, src, ex.toString());
                continue;
            }
            if (def != null) ContainerRegistry.register(menuKey, def);
        }
    }

    @Nullable
    private static DcqContainerDef tryParseOne(class_3300 rm, class_2960 menuKey, class_2960 fileLoc,
                                               class_3298 top, String src) {
        JsonObject root;
        try (BufferedReader reader = top.method_43039()) {
            root = class_3518.method_15255(reader);
        } catch (Exception ex) {
            LOGGER.warn("[dcqinv] container '{}' ({}): file skipped: {}", menuKey, src, ex.toString());
            // A read or JSON failure drops the file, as does a value that its getter can't read
            // (caught in readAll). Other problems degrade to a warning and a partial definition.
            return null;
        }

        List<DcqElement> pre = new ArrayList<>();
        List<DcqElement> elements = new ArrayList<>();
        List<DcqElement> post = new ArrayList<>();

        ContainerBlock cb = parseContainerBlock(root, menuKey, fileLoc, src);

        List<String> warnings = new ArrayList<>();
        // slot_index allocator: starts at 0 for each container; explicit slot_index values
        // override and reset the auto-counter forward (max of self and auto-counter).
        final int[] slotCursor = {0};

        walkLayer(rm, root, "pre_elements", cb, menuKey, fileLoc, src, pre, slotCursor, warnings, 0);
        walkLayer(rm, root, "elements", cb, menuKey, fileLoc, src, elements, slotCursor, warnings, 0);
        walkLayer(rm, root, "post_elements", cb, menuKey, fileLoc, src, post, slotCursor, warnings, 0);
        // Row warnings from all three layers are flushed together here. Container-block problems
        // were already logged directly.
        DcqCodecs.flushWarnings(warnings);

        // size wins, then the background's size, then 0. For example, no size with a 176x166
        // background gives 176x166.
        int width = cb.size != null ? cb.size[0] : (cb.background != null ? cb.background.width() : 0);
        int height = cb.size != null ? cb.size[1] : (cb.background != null ? cb.background.height() : 0);

        return new DcqContainerDef(
                fileLoc, width, height,
                cb.background, cb.overlayArgb,
                cb.screenOverlayTop, cb.screenOverlayBottom, cb.disableScreenOverlay,
                List.copyOf(pre), List.copyOf(elements), List.copyOf(post));
    }

    // ============== Container block ==============

    /** The {@code container} block of a container JSON. {@code screenOverlayTop/Bottom}
     *  are non-null only when {@code screen_overlay} set a color for that side;
     *  null = "use the vanilla dim constants" (or disabled, depending on the
     *  paired boolean). {@code disableScreenOverlay} is true when {@code screen_overlay:
     *  false} was written. */
    private record ContainerBlock(
            @Nullable int[] size,
            @Nullable DcqTextureRef background,
            @Nullable Integer overlayArgb,
            @Nullable Integer screenOverlayTop,
            @Nullable Integer screenOverlayBottom,
            boolean disableScreenOverlay
    ) {}

    private static ContainerBlock parseContainerBlock(JsonObject root, class_2960 menuKey, class_2960 fileLoc, String srcPack) {
        // A missing or non-object container block yields all defaults: no size, no background, no
        // overlay and no screen overlay change.
        if (!root.has("container") || !root.get("container").isJsonObject()) {
            return new ContainerBlock(null, null, null, null, null, false);
        }
        JsonObject c = root.getAsJsonObject("container");

        int[] size = null;
        if (c.has("size") && !c.get("size").isJsonNull()) {
            DcqCodecs.Result<int[]> r = DcqCodecs.decodeXYPair(c.get("size"), where(menuKey, "container.size"));
            if (r.ok()) size = r.value();
            else LOGGER.warn("[dcqinv] container '{}' ({}): {}", menuKey, srcPack, r.error());
        }

        DcqTextureRef bg = null;
        if (c.has("background") && !c.get("background").isJsonNull()) {
            String bgId = c.get("background").getAsString();
            TextureRegistry.Entry e = TextureRegistry.get(DcqInv.registryKey(bgId));
            if (e == null) {
                LOGGER.warn("[dcqinv] container '{}' ({}): background '{}' not found in textures.json", menuKey, srcPack, bgId);
            } else {
                bg = e.primary();
            }
        }

        Integer overlay = null;
        // A non-primitive overlay is ignored without a warning.
        if (c.has("overlay") && !c.get("overlay").isJsonNull() && c.get("overlay").isJsonPrimitive()) {
            String spec = c.get("overlay").getAsString();
            DcqCodecs.Result<Integer> r = DcqCodecs.decodeColor(spec, where(menuKey, "container.overlay"));
            if (r.ok()) overlay = r.value();
            else LOGGER.warn("[dcqinv] container '{}' ({}): {}", menuKey, srcPack, r.error());
        }

        Integer screenTop = null;
        Integer screenBottom = null;
        boolean disable = false;
        if (c.has("screen_overlay") && !c.get("screen_overlay").isJsonNull()) {
            JsonElement spec = c.get("screen_overlay");
            String where = where(menuKey, "container.screen_overlay");
            if (spec.isJsonPrimitive() && spec.getAsJsonPrimitive().isBoolean()) {
                // `false` = disable vanilla's dim. `true` is a no-op (vanilla's default
                // behaviour stays).
                if (!spec.getAsBoolean()) disable = true;
            } else if (spec.isJsonPrimitive() && spec.getAsJsonPrimitive().isString()) {
                // Single ARGB color string -> uniform top/bottom override.
                DcqCodecs.Result<Integer> r = DcqCodecs.decodeColor(spec.getAsString(), where);
                if (r.ok()) {
                    screenTop = r.value();
                    screenBottom = r.value();
                } else {
                    LOGGER.warn("[dcqinv] container '{}' ({}): {}", menuKey, srcPack, r.error());
                }
            } else if (spec.isJsonObject()) {
                JsonObject o = spec.getAsJsonObject();
                if (o.has("top") && !o.get("top").isJsonNull()) {
                    DcqCodecs.Result<Integer> r = DcqCodecs.decodeColor(o.get("top").getAsString(), where + ".top");
                    if (r.ok()) screenTop = r.value();
                    else LOGGER.warn("[dcqinv] container '{}' ({}): {}", menuKey, srcPack, r.error());
                }
                if (o.has("bottom") && !o.get("bottom").isJsonNull()) {
                    DcqCodecs.Result<Integer> r = DcqCodecs.decodeColor(o.get("bottom").getAsString(), where + ".bottom");
                    if (r.ok()) screenBottom = r.value();
                    else LOGGER.warn("[dcqinv] container '{}' ({}): {}", menuKey, srcPack, r.error());
                }
                // Asymmetric (only one set) is allowed; the other side falls back to the
                // vanilla default constant. Warn so the packer notices.
                if ((screenTop == null) != (screenBottom == null)) {
                    LOGGER.warn("[dcqinv] container '{}' ({}): screen_overlay object gives " +
                            "only one of 'top'/'bottom' — the other side uses the vanilla default constant",
                            menuKey, srcPack);
                }
            } else {
                LOGGER.warn("[dcqinv] container '{}' ({}): screen_overlay must be a boolean, color string, " +
                        "or {top,bottom} object — got {}, ignoring (default-on vanilla dim applies)",
                        menuKey, srcPack, spec.getClass().getSimpleName());
            }
        }

        return new ContainerBlock(size, bg, overlay, screenTop, screenBottom, disable);
    }

    // ============== Layer walking ==============

    private static void walkLayer(class_3300 rm, JsonObject root, String layerName, ContainerBlock cb,
                                  class_2960 menuKey, class_2960 fileLoc, String srcPack,
                                  List<DcqElement> sink, int[] slotCursor, List<String> warnings,
                                  int depth) {
        // A missing or non-array layer adds nothing and gives no warning.
        if (!root.has(layerName) || !root.get(layerName).isJsonArray()) return;
        // Per-pass cycle set: records the template names expanded along the chain we are
        // currently inside. A row carrying `template: <name>` only re-expands <name> if it
        // is not already on the stack — preventing infinite recursion while still letting
        // the same template appear at multiple distinct sites in the pack.
        Set<String> templateStack = new HashSet<>();
        for (JsonElement rowEl : root.getAsJsonArray(layerName)) {
            if (!rowEl.isJsonObject()) {
                warnings.add("[" + fileLoc + " :: " + layerName + "] non-object row skipped");
                continue;
            }
            expandRow(rm, rowEl.getAsJsonObject(), cb, menuKey, fileLoc, srcPack, sink,
                    slotCursor, warnings, depth, templateStack, 0, 0);
        }
    }

    /** Expand one row: either it points at a template (recursive helper) or it's a direct
     *  element row (one or many cells from the pattern). {@code parentDx/Dy} carries the
     *  template row's `x`/`y`/`offset` down into template expansion so the included
     *  template inherits an origin shift; 0/0 outside of a template. */
    private static void expandRow(class_3300 rm, JsonObject row, ContainerBlock cb,
                                  class_2960 menuKey, class_2960 fileLoc, String srcPack,
                                  List<DcqElement> sink,
                                  int[] slotCursor, List<String> warnings, int depth,
                                  Set<String> templateStack, int parentDx, int parentDy) {
        if (row.has("template") && !row.get("template").isJsonNull()) {
            String tplName = row.get("template").getAsString();
            // Pull this row's x/y/offset out of the include block — they act as a coord
            // origin shift on the template's rows.
            int[] incShift = readIncludeShift(row, fileLoc, warnings);
            expandTemplate(rm, tplName, cb, menuKey, fileLoc, srcPack, sink,
                    slotCursor, warnings, depth, templateStack,
                    parentDx + incShift[0], parentDy + incShift[1]);
            return;
        }

        // Resolve element identity: id (registry) OR type|text (local).
        ResolvedRow resolved = resolveRow(row, menuKey, fileLoc, warnings, depth);
        if (resolved == null) return; // error recorded as warning

        // Pattern path: emit one element per '#' cell.
        if (row.has("pattern") && !row.get("pattern").isJsonNull()) {
            List<String> rawRows = readPatternStrings(row.get("pattern"), where(menuKey, "pattern"));
            // readPatternStrings returns null for a non-array or for any non-string entry, and the
            // whole row is then dropped without a warning.
            if (rawRows == null) return;
            DcqCodecs.Result<List<String>> nr = DcqCodecs.normalizePattern(rawRows);
            if (!nr.ok()) {
                warnings.add("[" + fileLoc + "] " + nr.error());
                return;
            }
            List<String> normalized = nr.value();

            int[] start = row.has("start") && !row.get("start").isJsonNull()
                    ? decodeXY(row.get("start"), where(menuKey, "start"), fileLoc, warnings)
                    : new int[]{0, 0};
            int[] spacing = readSpacing(row, menuKey, fileLoc, warnings);
            int stepX = spacing[0];
            int stepY = spacing[1];

            for (int r = 0; r < normalized.size(); r++) {
                String rowStr = normalized.get(r);
                for (int col = 0; col < rowStr.length(); col++) {
                    if (rowStr.charAt(col) != '#') continue;
                    // Worked position: with start [8,18] and spacing [18,18], a '#' at pattern row
                    // 1, column 2 lands at (8+2*18, 18+1*18) = (44,36), plus any shift from
                    // enclosing template rows. Any character other than '#' just leaves a gap.
                    int x = start[0] + col * stepX + parentDx;
                    int y = start[1] + r * stepY + parentDy;
                    DcqElement e = buildElement(rm, resolved, row, x, y, cb, fileLoc, slotCursor, warnings);
                    if (e != null) sink.add(e);
                }
            }
            return;
        }

        // Simple path: x/y are top-level.
        int x = row.has("x") && !row.get("x").isJsonNull() ? row.get("x").getAsInt() : 0;
        int y = row.has("y") && !row.get("y").isJsonNull() ? row.get("y").getAsInt() : 0;
        DcqElement e = buildElement(rm, resolved, row, x + parentDx, y + parentDy, cb, fileLoc, slotCursor, warnings);
        if (e != null) sink.add(e);
    }

    /** Read the {@code x}/{@code y}/{@code offset} fields of a template row as a
     *  pair of (dx, dy) origin-shift values. Both forms can be combined; missing fields
     *  contribute 0. */
    private static int[] readIncludeShift(JsonObject row, class_2960 fileLoc, List<String> warnings) {
        int dx = 0, dy = 0;
        if (row.has("offset") && !row.get("offset").isJsonNull()) {
            int[] off = decodeXY(row.get("offset"), where(fileLoc, "offset"), fileLoc, warnings);
            dx += off[0]; dy += off[1];
        }
        // Non-primitive x/y are skipped here. offset and x/y add together rather than one
        // replacing the other.
        if (row.has("x") && !row.get("x").isJsonNull() && row.get("x").isJsonPrimitive()) {
            dx += row.get("x").getAsInt();
        }
        if (row.has("y") && !row.get("y").isJsonNull() && row.get("y").isJsonPrimitive()) {
            dy += row.get("y").getAsInt();
        }
        return new int[]{dx, dy};
    }

    /** Inline-expand a template by re-walking its JSON rows as if they were a single layer.
     *  The cycle set is recursion-depth-aware: a named template appearing twice on the
     *  same walk-path is rejected, but unrelated templates referencing each other in
     *  sequence are not. The origin shift (parentDx/Dy) is added to every emitted
     *  element's coords so a parent template row can move the template as a unit. */
    private static void expandTemplate(class_3300 rm, String tplName, ContainerBlock cb,
                                       class_2960 menuKey, class_2960 fileLoc, String srcPack,
                                       List<DcqElement> sink,
                                       int[] slotCursor, List<String> warnings, int depth,
                                       Set<String> templateStack,
                                       int parentDx, int parentDy) {
        // add returns false when the name is already on the current chain. For example, if A
        // includes B and B includes A, the inner A is refused with a warning while A and B each
        // still expand once.
        if (!templateStack.add(tplName)) {
            warnings.add("[" + fileLoc + "] template cycle: '" + tplName + "' (already expanded here)");
            return;
        }
        List<JsonElement> rows = TemplateRegistry.rows(tplName);
        if (rows == null) {
            warnings.add("[" + fileLoc + "] template '" + tplName + "' not found; skipped");
            templateStack.remove(tplName);
            return;
        }
        for (JsonElement rowEl : rows) {
            if (!rowEl.isJsonObject()) {
                warnings.add("[" + fileLoc + " :: template " + tplName + "] non-object row skipped");
                continue;
            }
            expandRow(rm, rowEl.getAsJsonObject(), cb, menuKey, fileLoc, srcPack, sink,
                    slotCursor, warnings, depth + 1, templateStack, parentDx, parentDy);
        }
        // Removing the name on the way out limits the check to the current chain, so sibling rows
        // and later rows in the same layer can use the same template again.
        templateStack.remove(tplName);
    }

    /** Object id used for rows whose id is a raw texture path. */
    private static final class_2960 RAW_TEXTURE_ID = class_2960.method_60654("dcqinv:raw_texture");

    /**
     * id is null for type-only rows with no parseable id. rawTexturePath is set only for raw-path
     * ids, which render through the RAW_TEXTURE_ID object.
     */
    private record ResolvedRow(DcqRenderType type, class_2960 id, @Nullable String rawTexturePath) {}

    /**
     * The id is looked up in the object registry first, then in textures.json, and is finally
     * taken as a raw texture path if its path contains '/'. A local type only matters for
     * textures.json ids, where it flips between slot and texture. The method returns null, after
     * adding a warning, when the row resolves to nothing.
     */
    @Nullable
    private static ResolvedRow resolveRow(JsonObject row, class_2960 menuKey, class_2960 fileLoc,
                                          List<String> warnings, int depth) {
        String idStr = row.has("id") && !row.get("id").isJsonNull() ? row.get("id").getAsString() : null;
        if (idStr != null) {
            class_2960 idKey = DcqInv.registryKey(idStr);
            if (idKey != null && ObjectRegistry.has(idKey)) {
                if (row.has("type") && !row.get("type").isJsonNull()) {
                    warnings.add("[" + fileLoc + "] Cannot override type for object '" + idStr + "'. Ignoring.");
                }
                return new ResolvedRow(DcqRenderType.OBJECT, idKey, null);
            }

            if (idKey != null && TextureRegistry.has(idKey)) {
                DcqRenderType prefab = TextureRegistry.typeOf(idKey);
                // Any prefab type other than SLOT is treated as a plain texture.
                DcqRenderType base = prefab == DcqRenderType.SLOT ? DcqRenderType.SLOT : DcqRenderType.TEXTURE;
                // Optional local "type" override (slot ↔ texture flip).
                if (row.has("type") && !row.get("type").isJsonNull()) {
                    String t = row.get("type").getAsString();
                    if ("slot".equals(t)) base = DcqRenderType.SLOT;
                    else if ("texture".equals(t)) base = DcqRenderType.TEXTURE;
                    else warnings.add("[" + fileLoc + "] element '" + idStr + "' has unknown local type '" + t + "'; using prefab's type");
                }
                return new ResolvedRow(base, idKey, null);
            }
            if (idKey != null && idKey.method_12832().contains("/")) {
                if (row.has("type") && !row.get("type").isJsonNull()) {
                    warnings.add("[" + fileLoc + "] Cannot override type for object '" + idStr + "'. Ignoring.");
                }
                return new ResolvedRow(DcqRenderType.OBJECT, RAW_TEXTURE_ID, idKey.toString());
            }
        }
        // No resolvable id → fall back to local type.
        if (row.has("type") && !row.get("type").isJsonNull()) {
            String t = row.get("type").getAsString();
            if ("slot".equals(t)) {
                return new ResolvedRow(DcqRenderType.SLOT, idKeyOf(idStr), null);
            }
            if ("texture".equals(t)) {
                return new ResolvedRow(DcqRenderType.TEXTURE, idKeyOf(idStr), null);
            }
            warnings.add("[" + fileLoc + "] unknown local type '" + t + "'; row skipped");
            return null;
        }
        // No type — could be a free-form label, rendered via the "label" object-registry entry.
        if (row.has("text") && !row.get("text").isJsonNull()) {
            return new ResolvedRow(DcqRenderType.OBJECT, DcqInv.registryKey("label"), null);
        }
        if (idStr != null) {
            warnings.add("[" + fileLoc + "] unknown id '" + idStr + "'; skipped");
        } else {
            warnings.add("[" + fileLoc + "] row has no id, no type, no text; skipped");
        }
        return null;
    }

    @Nullable
    private static class_2960 idKeyOf(@Nullable String s) {
        return s == null ? null : class_2960.method_12829(s);
    }

    /**
     * Returns null only when static conditions reject the element. Every other problem becomes a
     * warning, and the element is built with whatever wiring succeeded.
     */
    @Nullable
    private static DcqElement buildElement(class_3300 rm, ResolvedRow resolved, JsonObject row,
                                           int x, int y, ContainerBlock cb, class_2960 fileLoc,
                                           int[] slotCursor, List<String> warnings) {
        DcqElement.Builder b = DcqElement.builder(resolved.type()).sourcePath(fileLoc);

        // Position.
        b.pos(x, y);
        if (row.has("axis") && !row.get("axis").isJsonNull()) {
            DcqCodecs.Result<DcqAxis> ar = DcqCodecs.decodeAxis(row.get("axis"), where(fileLoc, "axis"));
            if (ar.ok()) b.axis(ar.value());
            else warnings.add("[" + fileLoc + "] " + ar.error());
        }
        if (row.has("offset") && !row.get("offset").isJsonNull()) {
            int[] off = decodeXY(row.get("offset"), where(fileLoc, "offset"), fileLoc, warnings);
            b.offset(off[0], off[1]);
        }

        // Conditions.
        List<DcqCondition.ConditionSpec> specs = new ArrayList<>();
        if (row.has("conditions") && row.get("conditions").isJsonObject()) {
            JsonObject condObj = row.getAsJsonObject("conditions");
            for (Map.Entry<String, JsonElement> e : condObj.entrySet()) {
                DcqCondition cond = ConditionRegistry.get(e.getKey());
                if (cond == null) {
                    warnings.add("[" + fileLoc + "] unknown condition '" + e.getKey() + "'; ignored");
                    continue;
                }
                DcqCondition.ConditionSpec spec = cond.parse(e.getValue(), fileLoc, warnings);
                if (spec != null) specs.add(spec);
            }
        }
        boolean hasConditions = !specs.isEmpty();

        if (hasConditions) {
            b.conditions(List.copyOf(specs));
        }

        // Short-circuit: if conditions exist and every one is static, evaluate now;
        // null the element if any static says false.
        if (hasConditions) {
            // The element is dropped here only when every condition is static and at least one of
            // them is false. If any condition is not static, even a static false one keeps the
            // element, with its conditions attached. An all-static, all-true set also keeps the
            // element with its conditions.
            boolean allStatic = specs.stream().allMatch(s -> s.testStatic() != null);
            boolean staticFail = allStatic && specs.stream().anyMatch(s -> Boolean.FALSE.equals(s.testStatic()));
            if (staticFail) return null;
        }

        // Per-type wiring.
        switch (resolved.type()) {
            case TEXTURE, SLOT -> {
                Map<String, DcqTextureRef> texMap;
                // A type-only row whose id parsed but did not resolve still takes this branch,
                // finds no entry, and gets an empty map. The inline identifier form is reached
                // only when the row has no parseable id.
                if (resolved.id() != null) {
                    TextureRegistry.Entry e = TextureRegistry.get(resolved.id());
                    texMap = e == null ? Map.of() : e.textures();
                } else if (row.has("identifier") && !row.get("identifier").isJsonNull()) {
                    String ident = row.get("identifier").getAsString();
                    // size is optional here; without it the reference carries 0x0.
                    int[] sz = row.has("size") ? decodeXY(row.get("size"), where(fileLoc, "size"), fileLoc, warnings) : new int[]{0, 0};
                    texMap = Map.of("identifier", new DcqTextureRef(ident, sz[0], sz[1]));
                } else {
                    texMap = Map.of();
                    warnings.add("[" + fileLoc + "] texture/slot element without id or inline identifier; will draw nothing");
                }
                if (resolved.type() == DcqRenderType.SLOT) {
                    // Slot textures merge the prefab's texture map with the row's own
                    // `textures` field and `empty` shortcut. Row entries override the
                    // prefab's, and `empty` overrides an `empty` key from `textures`.
                    Map<String, DcqTextureRef> slotExtras = Map.of();
                    if (row.has("textures") && !row.get("textures").isJsonNull()) {
                        slotExtras = readObjectTextures(rm, row.get("textures"), fileLoc, warnings);
                    }
                    if (row.has("empty") && !row.get("empty").isJsonNull()) {
                        // The empty shortcut goes through the object form, so it resolves to the
                        // named prefab's primary texture or to a raw sprite path.
                        JsonObject one = new JsonObject();
                        one.addProperty("empty", row.get("empty").getAsString());
                        Map<String, DcqTextureRef> emptyTextures = readObjectTextures(rm, one, fileLoc, warnings);
                        if (!emptyTextures.isEmpty()) {
                            Map<String, DcqTextureRef> merged = new LinkedHashMap<>(slotExtras);
                            merged.putAll(emptyTextures);
                            slotExtras = merged;
                        }
                    }
                    DcqCyclicSpec cyclicSpec = null;
                    if (row.has("cyclic") && !row.get("cyclic").isJsonNull()) {
                        cyclicSpec = parseCyclicBlock(row.get("cyclic"), fileLoc, warnings);
                        // Cyclic AND empty in the same row would be a packer mistake. Warn,
                        // and let cyclic win — it owns the empty-slot icon.
                        if (cyclicSpec != null && slotExtras.containsKey("empty")) {
                            warnings.add("[" + fileLoc + "] slot row declares both 'cyclic' and 'empty' — 'cyclic' owns the empty-slot icon, 'empty' ignored");
                            Map<String, DcqTextureRef> withoutEmpty = new LinkedHashMap<>(slotExtras);
                            withoutEmpty.remove("empty");
                            slotExtras = withoutEmpty;
                        }
                    }
                    if (cyclicSpec != null) b.cyclicSpec(cyclicSpec);
                    if (!slotExtras.isEmpty()) {
                        // Final precedence, lowest to highest: prefab textures, the row's textures
                        // field, then the empty shortcut, unless cyclic has already removed empty.
                        Map<String, DcqTextureRef> merged = new LinkedHashMap<>(texMap);
                        merged.putAll(slotExtras);
                        texMap = merged;
                    }
                    b.textures(texMap);
                    if (row.has("slot") && !row.get("slot").isJsonNull()) {
                        b.slotTextureName(row.get("slot").getAsString());
                    }
                    // Slot index allocation:
                    // - Explicit `slot_index` field always wins.
                    // - Conditional slots without an explicit index record the current
                    //   counter as their base and get their index at runtime.
                    // - Everything else takes the next index from the running counter.
                    boolean explicit = row.has("slot_index") && !row.get("slot_index").isJsonNull();

                    // Conditional slots without an explicit index leave the counter unchanged and
                    // only record it as their base, so the next unconditional slot in file order
                    // is given that same number by the counter.
                    if (hasConditions && !explicit) {
                        b.conditionalBase(slotCursor[0]);
                        b.runtimeSlotIndex(true);
                        // slotCursor unchanged — slots are allocated at runtime.
                    } else {
                        int idx = explicit ? row.get("slot_index").getAsInt() : slotCursor[0];
                        b.slotIndex(idx);
                        // The counter only moves forward. With the counter at 3, an explicit
                        // slot_index of 7 moves it to 8, while an explicit slot_index of 1 leaves
                        // it at 3, so the next automatic slot still gets 3.
                        slotCursor[0] = Math.max(slotCursor[0], idx + 1);
                    }
                } else {
                    b.textures(texMap);
                }
            }
            case OBJECT -> {
                class_2960 id = resolved.id();
                ObjectRegistry.Entry objEntry = ObjectRegistry.get(id);
                if (objEntry == null) break;

                DcqObjectRenderer proto = objEntry.renderer();
                List<String> declared = objEntry.arguments();
                Map<String, Object> args = DcqCodecs.readArguments(row, declared, id.toString(), fileLoc.toString(), warnings);

                // A raw-path id always supplies the texture argument, replacing any texture the
                // row gave, because this put runs after readArguments.
                if (resolved.rawTexturePath() != null) {
                    if (args.containsKey("texture")) {
                        warnings.add("[" + fileLoc + "] id '" + resolved.rawTexturePath() + "' is a raw texture path; its 'texture' arg is ignored");
                    }
                    args.put("texture", resolved.rawTexturePath());
                }

                // Template and pattern shifts reach the object's own x/y, as they move slot rows.
                if (args.get("x") instanceof Number) args.put("x", x);
                if (args.get("y") instanceof Number) args.put("y", y);
                b.objectArguments(args);

                // Optional inline textures (bare prefab string / `{name:id}`).
                Map<String, DcqTextureRef> objectTextures = Map.of();
                if (row.has("textures") && !row.get("textures").isJsonNull()) {
                    objectTextures = readObjectTextures(rm, row.get("textures"), fileLoc, warnings);
                    b.textures(objectTextures);
                }

                // Without a textures field the renderer is instantiated with an empty map.
                DcqObjectRenderer instance = proto.instantiate(args, objectTextures);
                b.objectRenderer(instance);

                // Only objects that declare a slot_index argument take part in slot numbering,
                // using the same rules as slot rows above.
                if (declared.contains("slot_index")) {
                    boolean explicit = row.has("slot_index") && !row.get("slot_index").isJsonNull();
                    if (hasConditions && !explicit) {
                        b.conditionalBase(slotCursor[0]);
                        b.runtimeSlotIndex(true);
                    } else {
                        int idx = explicit ? row.get("slot_index").getAsInt() : slotCursor[0];
                        b.slotIndex(idx);
                        slotCursor[0] = Math.max(slotCursor[0], idx + 1);
                    }
                }
            }
            default -> {
            }
        }

        return b.build();
    }

    // ============== Per-row texture wiring ==============

    /**
     * Decode a row's textures field. Input forms:
     * <ul>
     *   <li>Bare string: a prefab id, resolved against {@link TextureRegistry}; yields the
     *       prefab's whole texture map. An unregistered id with a {@code /} in its path is
     *       taken as a raw sprite path and yields a single {@code "identifier"} entry.</li>
     *   <li>Object: {@code "&lt;name&gt;": "&lt;prefabId&gt;"}. Each name maps to the named
     *       prefab's <em>primary</em> texture, or to a raw sprite path as above.
     *       Non-primitive values are skipped.</li>
     * </ul>
     *
     * <p>Empty / unresolved refs are warned about and left out.
     */
    @Nullable
    private static Map<String, DcqTextureRef> readObjectTextures(class_3300 rm, JsonElement el,
                                                                 class_2960 fileLoc, List<String> warnings) {
        Map<String, DcqTextureRef> out = new LinkedHashMap<>();
        if (el.isJsonPrimitive() && el.getAsJsonPrimitive().isString()) {
            class_2960 prefabId = DcqInv.registryKey(el.getAsString());
            TextureRegistry.Entry e = prefabId == null ? null : TextureRegistry.get(prefabId);
            // A textures.json entry wins over the raw-path reading. The raw path is only tried
            // when no entry exists and the path contains '/', and it is kept only if its size
            // resolves to a positive width and height.
            if (e == null && prefabId != null && prefabId.method_12832().contains("/")) {
                int[] sz = TextureFileParser.resolveSize(rm, prefabId.toString(), new int[]{0, 0});
                if (sz[0] > 0 && sz[1] > 0) {
                    return Map.of("identifier", new DcqTextureRef(prefabId.toString(), sz[0], sz[1]));
                }
                warnings.add("[" + fileLoc + "] textures: raw texture path '" + el.getAsString() + "' not found; expected assets/" + prefabId.method_12836() + "/textures/gui/sprites/" + prefabId.method_12832() + ".png");
                return Map.of();
            }
            if (e == null) {
                warnings.add("[" + fileLoc + "] textures: prefab '" + el.getAsString() + "' not found");
                return Map.of();
            }
            // Bare-string form: the prefab's full texture map.
            return e.textures();
        }
        if (el.isJsonObject()) {
            for (var e : el.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonPrimitive()) continue; // sub-object form not supported
                String prefabName = e.getValue().getAsString();
                class_2960 prefabId = DcqInv.registryKey(prefabName);
                TextureRegistry.Entry pe = prefabId == null ? null : TextureRegistry.get(prefabId);
                if (pe == null && prefabId != null && prefabId.method_12832().contains("/")) {
                    int[] sz = TextureFileParser.resolveSize(rm, prefabId.toString(), new int[]{0, 0});
                    if (sz[0] > 0 && sz[1] > 0) {
                        out.put(e.getKey(), new DcqTextureRef(prefabId.toString(), sz[0], sz[1]));
                        continue;
                    }
                    warnings.add("[" + fileLoc + "] textures." + e.getKey() + ": raw texture path '" + prefabName + "' not found; expected assets/" + prefabId.method_12836() + "/textures/gui/sprites/" + prefabId.method_12832() + ".png");
                    continue;
                }
                if (pe == null) {
                    warnings.add("[" + fileLoc + "] textures." + e.getKey() + ": prefab '" + prefabName + "' not found");
                    continue;
                }
                DcqTextureRef primary = pe.primary();
                if (primary != null) out.put(e.getKey(), primary);
            }
            return out;
        }
        warnings.add("[" + fileLoc + "] textures: must be a prefab id string or {name:prefab} object");
        return Map.of();
    }

    private static @Nullable DcqCyclicSpec parseCyclicBlock(JsonElement el, class_2960 fileLoc, List<String> warnings) {
        if (!el.isJsonObject()) {
            warnings.add("[" + fileLoc + "] cyclic: must be an object {\"intervals\":[..],\"textures\":[..],\"transition\":N}; ignored");
            return null;
        }
        JsonObject o = el.getAsJsonObject();

        List<class_2960> textures = new ArrayList<>();
        if (o.has("textures") && !o.get("textures").isJsonNull()) {
            if (!o.get("textures").isJsonArray()) {
                warnings.add("[" + fileLoc + "] cyclic.textures: must be an array of atlas ids; ignored");
            } else {
                for (JsonElement t : o.get("textures").getAsJsonArray()) {
                    if (!t.isJsonPrimitive() || !t.getAsJsonPrimitive().isString()) {
                        warnings.add("[" + fileLoc + "] cyclic.textures: non-string entry skipped");
                        continue;
                    }
                    String s = t.getAsString();
                    class_2960 id = class_2960.method_12829(s);
                    if (id == null) {
                        warnings.add("[" + fileLoc + "] cyclic.textures: '" + s + "' is not a valid Identifier; skipped");
                        continue;
                    }
                    textures.add(id);
                }
            }
        }

        // Defaults are 30 per interval and a transition of 4. Each interval falls back or clamps
        // on its own, so [0, "x", 12] becomes [1, 30, 12].
        int[] intervals = {DcqCyclicSpec.DEFAULT_INTERVAL_TICKS};
        if (o.has("intervals") && !o.get("intervals").isJsonNull()) {
            if (!o.get("intervals").isJsonArray()) {
                warnings.add("[" + fileLoc + "] cyclic.intervals: must be an array of ints; using default [30]");
            } else {
                List<JsonElement> raw = o.get("intervals").getAsJsonArray().asList();
                if (raw.isEmpty()) {
                    warnings.add("[" + fileLoc + "] cyclic.intervals: empty array; using default [30]");
                } else {
                    intervals = new int[raw.size()];
                    for (int i = 0; i < raw.size(); i++) {
                        JsonElement ie = raw.get(i);
                        if (!ie.isJsonPrimitive() || !ie.getAsJsonPrimitive().isNumber()) {
                            warnings.add("[" + fileLoc + "] cyclic.intervals[" + i + "]: not a number; using default 30");
                            intervals[i] = DcqCyclicSpec.DEFAULT_INTERVAL_TICKS;
                        } else {
                            int v = ie.getAsJsonPrimitive().getAsInt();
                            if (v <= 0) {
                                warnings.add("[" + fileLoc + "] cyclic.intervals[" + i + "]: " + v + " <= 0; clamped to 1");
                                v = 1;
                            }
                            intervals[i] = v;
                        }
                    }
                }
            }
        }

        int transition = DcqCyclicSpec.DEFAULT_TRANSITION_TICKS;
        if (o.has("transition") && !o.get("transition").isJsonNull() && o.get("transition").isJsonPrimitive()) {
            try {
                // A negative transition clamps to 0. A non-numeric string makes getAsInt throw,
                // and the default is kept.
                transition = Math.max(0, o.get("transition").getAsInt());
            } catch (NumberFormatException | UnsupportedOperationException ex) {
                warnings.add("[" + fileLoc + "] cyclic.transition: not an int; using default " + transition);
            }
        }

        // The spec is returned even when no texture entry survived.
        return new DcqCyclicSpec(textures, intervals, transition);
    }

    // ============== Pattern + stride + offset helpers ==============

    @Nullable
    private static List<String> readPatternStrings(JsonElement el, String where) {
        if (!el.isJsonArray()) return null;
        List<String> out = new ArrayList<>();
        for (JsonElement r : el.getAsJsonArray()) {
            if (r.isJsonPrimitive() && r.getAsJsonPrimitive().isString()) {
                out.add(r.getAsString());
            } else {
                return null;
            }
        }
        return out;
    }

    private static int[] readSpacing(JsonObject row, class_2960 menuKey, class_2960 fileLoc, List<String> warnings) {
        if (row.has("spacing") && !row.get("spacing").isJsonNull()) {
            DcqCodecs.Result<int[]> r = DcqCodecs.decodeSpacing(row.get("spacing"), where(menuKey, "spacing"));
            if (!r.ok()) {
                warnings.add("[" + fileLoc + "] " + r.error());
                // A bad spacing falls back to 1x1 with a warning, which places pattern cells one
                // pixel apart.
                return new int[]{1, 1};
            }
            return r.value();
        }
        return new int[]{1, 1};
    }

    private static int[] decodeXY(JsonElement el, String where, class_2960 fileLoc, List<String> warnings) {
        DcqCodecs.Result<int[]> r = DcqCodecs.decodeXYPair(el, where);
        if (!r.ok()) {
            warnings.add("[" + fileLoc + "] " + r.error());
            // A bad pair falls back to (0,0) with a warning, so the element is still placed.
            return new int[]{0, 0};
        }
        return r.value();
    }

    // ============== Misc ==============

    private static String where(class_2960 fileLoc, String field) {
        // Used only to label messages. Callers pass either the file location or the menu key.
        return fileLoc + " :: " + field;
    }

    private static String stripExt(String p) {
        // Cuts at the last dot of the whole path, so "a.b/c.json" gives "a.b/c", and a path with
        // no dot is returned unchanged.
        int i = p.lastIndexOf('.');
        return i < 0 ? p : p.substring(0, i);
    }
}
