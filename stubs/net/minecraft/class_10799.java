// Stand-in for Minecraft's RenderPipelines (class_10799): named pipelines, passed along to draw calls and not printed.
package net.minecraft;

public class class_10799 {
    /** Stand-in for the render pipeline type (never named by the mod). */
    public record Pipeline(String name) {}

    public static final Pipeline field_56883 = new Pipeline("gui_textured");
}
