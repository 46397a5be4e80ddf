// Stand-in for Minecraft's BannerPatternLayers (class_9307): pattern + colour layers of a banner.
package net.minecraft;

import java.util.List;

public record class_9307(List<Layer> layers) {
    public record Layer(class_6880<class_2582> pattern, class_1767 color) {}
}
