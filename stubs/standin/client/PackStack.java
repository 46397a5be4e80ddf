// Stand-in for Minecraft's multi-pack resource manager: packs are folders (or class-path roots) holding assets/<ns>/...
package standin.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

public final class PackStack implements class_3300 {
    /** Pack name to pack root, lowest pack first. */
    private final Map<String, Path> packs;

    public PackStack(Map<String, Path> packs) {
        this.packs = new LinkedHashMap<>(packs);
    }

    /** Builds the client resource manager over the packs and runs every client reloader (prepare, then apply). */
    public static PackStack reload(Map<String, Path> packs) {
        PackStack manager = new PackStack(packs);
        class_310.method_1551().resources = manager;
        // Each reloader runs synchronously on the calling thread and gets only the manager, unlike
        // Minecraft, which drives reloaders asynchronously through background and main-thread
        // executors.
        ResourceLoader.RELOADERS.getOrDefault(class_3264.field_14188, Map.of()).values().forEach(r -> r.reload(manager));
        return manager;
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        List<class_3298> stack = method_14489(id);
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack.get(stack.size() - 1));
    }

    @Override
    public List<class_3298> method_14489(class_2960 id) {
        List<class_3298> stack = new ArrayList<>();
        packs.forEach((name, root) -> {
            Path file = root.resolve("assets").resolve(id.method_12836()).resolve(id.method_12832());
            if (Files.isRegularFile(file)) stack.add(new class_3298(name, file));
        });
        return stack;
    }

    @Override
    public Map<class_2960, List<class_3298>> method_41265(String folder, Predicate<class_2960> filter) {
        Map<class_2960, List<class_3298>> found = new TreeMap<>(Comparator.comparing(class_2960::toString));
        try {
            for (Map.Entry<String, Path> pack : packs.entrySet()) {
                Path assets = pack.getValue().resolve("assets");
                if (!Files.isDirectory(assets)) continue;
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path ns : namespaces.toList()) {
                        if (!Files.isDirectory(ns.resolve(folder))) continue;
                        try (Stream<Path> files = Files.walk(ns.resolve(folder))) {
                            // Files ending in .mcmeta are listed as ordinary resources here,
                            // unlike Minecraft, which keeps them out of the listing and attaches
                            // them to their resource as metadata.
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                class_2960 id = class_2960.method_12829(ns.getFileName() + ":" + ns.relativize(file));
                                if (id != null && filter.test(id))
                                    found.computeIfAbsent(id, k -> new ArrayList<>()).add(new class_3298(pack.getKey(), file));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
