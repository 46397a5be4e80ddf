// Stand-in for Minecraft's DataComponents (class_9334): the component keys the mod reads.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>("minecraft:custom_name");
    public static final class_9331<class_9209> field_49646 = new class_9331<>("minecraft:map_id");
}
