/*
 * For menus whose type key is registered in ContainerRegistry, the screen's own init is replaced
 * by the parent container-screen init alone, and after each tick the current beacon level is
 * pushed to every BeaconEffectButtonObject found in the definition's pre, main and post element
 * lists. Those buttons call back through IBeaconButtonOwner to read levels, payment and both
 * selected effects, to change a selection, and to confirm or cancel. Screens whose menu key is
 * unregistered keep their original behaviour.
 */
package dcq.inv.mixin;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqRenderType;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.objects.interfaces.IBeaconButtonOwner;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;
import dcq.inv.widgets.BeaconEffectButtonObject;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1291;
import net.minecraft.class_1661;
import net.minecraft.class_1704;
import net.minecraft.class_2561;
import net.minecraft.class_2866;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_466;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wires the Beacon screen into the JSON-declared beacon effect button elements.
 *
 * <p>Also exposes accessors on {@link class_466} so
 * {@code BeaconEffectButtonObject} can read and change the menu state live:</p>
 * <ul>
 *   <li>{@code dcqinv$beaconLevels()}    — {@code BeaconMenu.method_17373()}</li>
 *   <li>{@code dcqinv$primaryEffect()}   — {@code field_17412}</li>
 *   <li>{@code dcqinv$secondaryEffect()} — {@code field_17413}</li>
 *   <li>{@code dcqinv$hasPayment()}      — {@code BeaconMenu.method_17376()}</li>
 * </ul>
 */
@Mixin(class_466.class)
public abstract class BeaconScreenMixin extends class_465<class_1704> implements IBeaconButtonOwner {

    /**
     * Selected effects shared with the buttons: null means nothing chosen, dcqinv$setEffect writes
     * them and dcqinv$confirm sends them.
     */
    @Shadow @Nullable class_6880<class_1291> field_17412;
    @Shadow @Nullable class_6880<class_1291> field_17413;

    public BeaconScreenMixin(class_1704 menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
    }

    @Inject(method = "method_25426", at = @At("HEAD"), cancellable = true)
    private void dcqinv$init(CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) {
            return; // vanilla path
        }
        // Run only the container screen's init, skipping the vanilla beacon buttons.
        super.method_25426();
        // Cancelling only after super.method_25426() has run keeps the base container-screen setup
        // while the rest of this method's body never executes for custom containers.
        info.cancel();
    }

    /**
     * After the vanilla tick, refreshes the JSON-declared beacon effect buttons.
     */
    @Inject(method = "method_37432", at = @At("TAIL"))
    private void dcqinv$beaconButtonTick(CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        // Same registry gate as init, so unregistered beacons get no extra work per tick.
        if (key == null || !ContainerRegistry.has(key)) return;
        DcqContainerDef def = ContainerRegistry.get(key);
        if (def == null) return;
        IBeaconButtonOwner owner = this;
        // The level is read once per tick and shared by all three lists, so every button sees the
        // same value within one tick.
        int levels = owner.dcqinv$beaconLevels();
        tickBeaconButtons(def.preElements(), owner, levels);
        tickBeaconButtons(def.elements(), owner, levels);
        tickBeaconButtons(def.postElements(), owner, levels);
    }

    /** Calls {@code BeaconEffectButtonObject.updateStatus} for every matching element in {@code list}. */
    private void tickBeaconButtons(List<DcqElement> list,
                                   IBeaconButtonOwner owner, int levels) {
        if (list.isEmpty()) return;
        for (DcqElement el : list) {
            if (el.type() != DcqRenderType.OBJECT) continue;
            DcqObjectRenderer r = el.objectRenderer();
            // Only OBJECT elements whose renderer is a BeaconEffectButtonObject are updated; other
            // objects in the same list are skipped.
            if (r instanceof BeaconEffectButtonObject b) {
                b.updateStatus(owner, levels);
            }
        }
    }

    @Override
    public int dcqinv$beaconLevels() {
        return this.field_2797.method_17373();
    }

    @Override
    public @Nullable class_6880<class_1291> dcqinv$primaryEffect() {
        return this.field_17412;
    }

    @Override
    public @Nullable class_6880<class_1291> dcqinv$secondaryEffect() {
        return this.field_17413;
    }

    @Override
    public boolean dcqinv$hasPayment() {
        return this.field_2797.method_17376();
    }

    @Override
    public void dcqinv$setEffect(boolean isPrimary, @Nullable class_6880<class_1291> holder) {
        class_6880<class_1291> current = isPrimary ? this.field_17412 : this.field_17413;
        // A non-null holder equal to the current one returns early; a null holder always passes
        // and clears that slot.
        if (holder != null && holder.equals(current)) return; // already selected
        if (isPrimary) {
            this.field_17412 = holder;
        } else {
            this.field_17413 = holder;
        }
    }

    @Override
    public void dcqinv$confirm() {
        class_310 mc = class_310.method_1551();
        // The packet is sent only when method_1562() returns non-null, with each unset effect
        // wrapped as an empty Optional.
        if (mc.method_1562() != null) {
            mc.method_1562().method_52787(new class_2866(
                    Optional.ofNullable(this.field_17412),
                    Optional.ofNullable(this.field_17413)));
        }
        // Guarded separately, so method_7346 still runs when no packet could be sent.
        if (mc.field_1724 != null) {
            mc.field_1724.method_7346();
        }
    }

    @Override
    public void dcqinv$cancel() {
        // Unlike dcqinv$confirm, nothing is sent: the selected effects stay on the screen and are
        // discarded when method_7346 runs.
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            mc.field_1724.method_7346();
        }
    }
}
