// Stand-in for Minecraft's TextureAtlas (class_1059): sprites looked up in the client resources, sized from their PNG header.
package net.minecraft;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_1059 {
    /** Stand-in for the atlas manager (its type is never named by the mod): one atlas per id. */
    public static class Manager {
        private final Map<class_2960, class_1059> atlases = new HashMap<>();

        public class_1059 method_73025(class_2960 id) { return atlases.computeIfAbsent(id, class_1059::new); }
    }

    private final class_2960 id;

    public class_1059(class_2960 id) { this.id = id; }

    /** The sprite stored at textures/gui/sprites/<path>.png (gui atlas) or textures/<path>.png; the missing sprite when absent. */
    public class_1058 method_4608(class_2960 sprite) {
        String dir = id.equals(class_10725.field_56385) ? "textures/gui/sprites/" : "textures/";
        class_3300 resources = class_310.method_1551().resources;
        Optional<class_3298> file = resources == null ? Optional.empty()
                : resources.method_14486(class_2960.method_60655(sprite.method_12836(), dir + sprite.method_12832() + ".png"));
        if (file.isPresent()) {
            try (InputStream in = file.get().method_14482()) {
                DataInputStream png = new DataInputStream(in);
                png.skipNBytes(16); // signature, IHDR length and type
                return new class_1058(id, new class_7764(sprite, png.readInt(), png.readInt()));
            } catch (IOException e) {
                // unreadable: falls through to the missing sprite
            }
        }
        return new class_1058(id, new class_7764(class_1047.method_4539(), 16, 16));
    }
}
