package dcq.inv.mixin;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqRenderType;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.objects.interfaces.IAnvilTextOwner;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;
import dcq.inv.widgets.AnvilTextObject;

import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2855;
import net.minecraft.class_2960;
import net.minecraft.class_342;
import net.minecraft.class_465;
import net.minecraft.class_471;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Takes over the vanilla anvil's name {@link class_342} for custom-declared
 * anvils so the rename flow stays intact while the field moves to a position
 * specified by the JSON anvil text element.
 *
 * <p>Implements {@link IAnvilTextOwner} so the {@link AnvilTextObject} widget
 * can reach the name field.</p>
 */
@Mixin(class_471.class)
public abstract class AnvilScreenMixin extends class_465 implements IAnvilTextOwner {

    @Shadow private class_342 field_2821;

    /** Vanilla AnvilScreen name-box size. */
    private static final int VANILLA_BOX_W = 103;
    private static final int VANILLA_BOX_H = 12;
    /** Vanilla image-relative X/Y of the name box. */
    private static final int VANILLA_BOX_X = 62;
    private static final int VANILLA_BOX_Y = 24;

    public AnvilScreenMixin(class_1703 abstractContainerMenu, class_1661 inventory, class_2561 component) {
        super(abstractContainerMenu, inventory, component);
    }

    @Override
    public class_342 dcqinv$anvilNameField() {
        return this.field_2821;
    }

    /**
     * Replaces the entire vanilla {@code method_25445()} for custom-declared
     * anvils so the name edit box uses our JSON bounds instead of the hard-coded
     * vanilla ones. {@link CallbackInfo#cancel} stops vanilla
     * from building its own name box after ours is in place.
     */
    @Inject(method = "method_25445", at = @At("HEAD"), cancellable = true)
    private void dcqinv$subInit(CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) return; // vanilla path
        DcqContainerDef def = ContainerRegistry.get(key);
        // A null definition falls back to vanilla init rather than throwing.
        if (def == null) return;

        DcqElement anvilTextElement = null;
        // Only the first OBJECT element with an AnvilTextObject renderer places the box; any later
        // ones are ignored.
        for (DcqElement el : def.allElements()) {
            if (el.type() != DcqRenderType.OBJECT) continue;
            if (!(el.objectRenderer() instanceof AnvilTextObject)) continue;
            anvilTextElement = el;
            break;
        }
        if (anvilTextElement == null) return; // fall back to vanilla init

        Map<String, Object> args = anvilTextElement.objectArguments();
        // Offsets are image-relative; field_2776 and field_2800 are added below to get screen
        // coordinates.
        int boxX = boxImageX(args);
        int boxY = boxImageY(args);
        class_342 ourBox = new class_342(
                this.field_22793,
                this.field_2776 + boxX,
                this.field_2800 + boxY,
                VANILLA_BOX_W,
                VANILLA_BOX_H,
                class_2561.method_43471("container.repair")
        );
        ourBox.method_1856(false);
        ourBox.method_1868(-1);
        ourBox.method_1860(-1);
        ourBox.method_75351(false);
        ourBox.method_1858(false);
        ourBox.method_1880(50);
        ourBox.method_1863(this::dcqinv$onNameChanged);
        ourBox.method_1852("");

        // Assigned before method_25429 so dcqinv$anvilNameField returns this box, not the vanilla
        // one.
        this.field_2821 = ourBox;
        this.method_25429(ourBox);
        // The editable state follows slot 0's method_7681, the same check dcqinv$onNameChanged
        // applies before sending.
        ourBox.method_1888(((class_1706) this.field_2797).method_7611(0).method_7681());
        class_1799 stack = ((class_1706) this.field_2797).method_7611(0).method_7677();
        // An empty stack leaves the field blank; otherwise it starts with the string from the
        // stack's method_7964.
        ourBox.method_1852(stack.method_7960() ? "" : stack.method_7964().getString());

        info.cancel();
    }

    /**
     * Mirrors vanilla {@code AnvilScreen.onNameChanged}: sends the rename
     * packet when the menu accepts the new name.
     */
    private void dcqinv$onNameChanged(String name) {
        class_1735 slot = ((class_1706) this.field_2797).method_7611(0);
        // Nothing is sent while slot 0 fails method_7681.
        if (!slot.method_7681()) return;
        String value = name;
        // Typing back the unchanged name of a stack without the field_49631 component sends an
        // empty string instead of that name.
        if (!slot.method_7677().method_57826(class_9334.field_49631)
                && name.equals(slot.method_7677().method_7964().getString())) {
            value = "";
        }
        // The packet goes out only when the menu's method_7625 accepts the value.
        if (((class_1706) this.field_2797).method_7625(value)) {
            this.field_22787.field_1724
                    .field_3944
                    .method_52787(new class_2855(value));
        }
    }

    /**
     * Precedence is box_x, then x + 3, then VANILLA_BOX_X; for example x: 60 with no box_x gives
     * 63.
     */
    private static int boxImageX(Map<String, Object> args) {
        Integer boxArg = readIntOrNull(args, "box_x");
        if (boxArg != null) return boxArg.intValue();
        Integer xArg = readIntOrNull(args, "x");
        if (xArg != null) return xArg.intValue() + 3;
        return VANILLA_BOX_X;
    }

    /**
     * Precedence is box_y, then y + 4, then VANILLA_BOX_Y; for example y: 20 with no box_y gives
     * 24.
     */
    private static int boxImageY(Map<String, Object> args) {
        Integer boxArg = readIntOrNull(args, "box_y");
        if (boxArg != null) return boxArg.intValue();
        Integer yArg = readIntOrNull(args, "y");
        if (yArg != null) return yArg.intValue() + 4;
        return VANILLA_BOX_Y;
    }

    private static Integer readIntOrNull(Map<String, Object> args, String key) {
        Object v = args.get(key);
        // Any Number is truncated to int (2.9 gives 2); missing keys and non-numeric values both
        // give null, so the caller falls back.
        if (v instanceof Number n) return n.intValue();
        return null;
    }
}
