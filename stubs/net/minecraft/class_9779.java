// Stand-in for Minecraft's DeltaTracker (class_9779): the partial tick, set by the client stand-in.
package net.minecraft;

public class class_9779 {
    public float partialTick;

    public float method_60637(boolean ignoreFrozen) { return partialTick; }
}
