// Stand-in for Minecraft's SelectableRecipe (class_10291): a recipe option's display, its entry and the set of entries.
package net.minecraft;

import java.util.List;

public record class_10291<T>(class_10302 comp_3251) {
    public record class_10292<T>(class_10291<T> comp_3254) {}

    public record class_10293<T>(List<class_10292<T>> comp_3255) {
        public int method_64717() { return comp_3255.size(); }
    }
}
