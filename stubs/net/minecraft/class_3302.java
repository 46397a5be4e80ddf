// Stand-in for Minecraft's PreparableReloadListener (class_3302): run by the loader on every resource reload.
package net.minecraft;

public interface class_3302 {
    void reload(class_3300 manager);
}
