// Stand-in for Minecraft's ProfilerFiller (class_3695): handed to reload listeners; records nothing.
package net.minecraft;

public interface class_3695 {
}
