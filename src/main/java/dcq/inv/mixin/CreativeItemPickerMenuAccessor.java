/*
 * Exposes members of the nested class_481$class_483 menu: three invokers forward their arguments
 * unchanged to method_47428, method_47425 and method_47426, and an accessor returns the field_2897
 * item list.
 */
package dcq.inv.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_2371;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(targets = "net/minecraft/class_481$class_483")
public interface CreativeItemPickerMenuAccessor {

    @Invoker("method_47428")
    int dcqinv$invokeCalculateRowCount();

    @Invoker("method_47425")
    int dcqinv$invokeGetRowIndexForScroll(float scroll);

    @Invoker("method_47426")
    float dcqinv$invokeSubtractInputFromScroll(float scroll, double input);

    @Accessor("field_2897")
    class_2371<class_1799> dcqinv$getItems();
}
