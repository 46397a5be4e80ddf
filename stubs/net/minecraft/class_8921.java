// Stand-in for Minecraft's TickRateManager (class_8921): the level's tick rate.
package net.minecraft;

public class class_8921 {
    public float tickrate = 20;

    public float method_54748() { return tickrate; }
}
