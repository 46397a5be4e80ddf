// Stand-in for Minecraft's EntityType (class_1299): creates entities of its kind (null for kinds the client cannot create).
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1531> field_6131 = new class_1299<>(class_1531::new);
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    public class_1299(BiFunction<class_1299<T>, class_1937, T> factory) { this.factory = factory; }

    public T method_5883(class_1937 level, class_3730 reason) { return factory == null ? null : factory.apply(this, level); }

    @Override public String toString() { return String.valueOf(class_7923.field_41177.getKey(this)); }
}
