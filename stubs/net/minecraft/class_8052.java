// Stand-in for Minecraft's SmithingTemplateItem (class_8052): empty-slot icons and slot descriptions of a template.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8052 extends class_1792 {
    private final List<class_2960> base = new ArrayList<>(), additions = new ArrayList<>();
    private final String key;

    /** A netherite upgrade takes armour and tools plus an ingot; an armour trim takes armour plus a trim material. */
    public class_8052(class_2960 id) {
        super(id, null);
        boolean upgrade = id.method_12832().startsWith("netherite_upgrade");
        key = "item.minecraft.smithing_template." + (upgrade ? "netherite_upgrade" : "armor_trim");
        for (String s : (upgrade ? "helmet sword chestplate pickaxe leggings axe boots hoe shovel" : "helmet chestplate leggings boots").split(" "))
            base.add(class_2960.method_60656("container/slot/" + s));
        for (String s : (upgrade ? "ingot" : "ingot redstone_dust lapis_lazuli quartz diamond emerald amethyst_shard").split(" "))
            additions.add(class_2960.method_60656("container/slot/" + s));
    }

    public List<class_2960> method_48423() { return base; }

    public List<class_2960> method_48413() { return additions; }

    public class_2561 method_48421() { return class_2561.method_43471(key + ".base_slot_description"); }

    public class_2561 method_48422() { return class_2561.method_43471(key + ".additions_slot_description"); }
}
