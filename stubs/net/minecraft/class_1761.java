// Stand-in for Minecraft's CreativeModeTab (class_1761): row, column, type, name, icon, flags and the items it shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor sets canScroll and showTitle for every tab type except INVENTORY, so inventory
 * tabs neither scroll nor show a title; display starts true and alignedRight false until changed.
 */
public class class_1761 {
    private final class_7915 row;
    private final int column;
    private final class_7916 type;
    private final class_2561 name;
    private final class_1799 icon;
    public boolean canScroll, showTitle, alignedRight, display = true;
    public final List<class_1799> items = new ArrayList<>();

    public class_1761(class_7915 row, int column, class_7916 type, class_2561 name, class_1799 icon) {
        this.row = row;
        this.column = column;
        this.type = type;
        this.name = name;
        this.icon = icon;
        canScroll = showTitle = type != class_7916.INVENTORY;
    }

    public class_7916 method_47312() { return type; }
    public class_7915 method_47309() { return row; }
    public boolean method_7756() { return canScroll; }
    public boolean method_7754() { return showTitle; }
    public class_2561 method_7737() { return name; }
    public class_1799 method_7747() { return icon; }
    public boolean method_47311() { return display; }
    public boolean method_7752() { return alignedRight; }
    public int method_7743() { return column; }

    public enum class_7915 {
        TOP, BOTTOM;

        public static final class_7915 field_41049 = TOP;
    }

    public enum class_7916 {
        CATEGORY, INVENTORY, HOTBAR, SEARCH;

        public static final class_7916 field_41053 = INVENTORY, field_41055 = SEARCH;
    }
}
