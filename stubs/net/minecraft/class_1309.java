// Stand-in for Minecraft's LivingEntity (class_1309): an entity with active effects.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    protected class_1309(class_1299<?> type, class_1937 level) { super(type, level); }

    public Collection<class_1293> method_6026() { return effects.values(); }

    /** Adds or replaces the instance of that effect. */
    public void addEffect(class_1293 effect) { effects.put(effect.method_5579(), effect); }
}
