// Stand-in for Minecraft's ArmorStandRenderState (class_9998), with the entity/living render state fields it inherits flattened in.
package net.minecraft;

public class class_9998 {
    public class_1299<?> field_58171;
    public float field_53448, field_53446;
    public boolean field_53250, field_53249;

    @Override public String toString() {
        return field_58171 + " xRot " + class_332.n(field_53448) + " bodyRot " + class_332.n(field_53446)
                + " basePlate " + field_53250 + " arms " + field_53249;
    }
}
