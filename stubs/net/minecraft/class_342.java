// Stand-in for Minecraft's EditBox (class_342): a one-line text field; typing appends, backspace (259) removes.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 implements class_364 {
    private final class_327 font;
    private int x, y, width, height;
    private String value = "";
    private int maxLength = 32, textColor = 0xFFE0E0E0, textColorUneditable = 0xFF707070;
    boolean canLoseFocus = true;
    private boolean bordered = true, editable = true, textShadow = true;
    private Consumer<String> responder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_1856(boolean b) { canLoseFocus = b; }

    public void method_1868(int c) { textColor = c; }

    public void method_1860(int c) { textColorUneditable = c; }

    public void method_75351(boolean b) { textShadow = b; }

    public void method_1858(boolean b) { bordered = b; }

    public void method_1880(int n) {
        maxLength = n;
        if (value.length() > n) method_1852(value);
    }

    public void method_1863(Consumer<String> r) { responder = r; }

    public void method_1852(String v) {
        value = v.length() > maxLength ? v.substring(0, maxLength) : v;
        if (responder != null) responder.accept(value);
    }

    public String method_1882() { return value; }

    public void method_1888(boolean b) { editable = b; }

    public void method_46421(int v) { x = v; }

    public void method_46419(int v) { y = v; }

    public void method_25358(int v) { width = v; }

    public void method_53533(int v) { height = v; }

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        if (bordered) g.method_52706(class_10799.field_56883, class_2960.method_60656("widget/text_field"), x, y, width, height);
        if (!value.isEmpty())
            g.method_51439(font, class_2561.method_43470(value), bordered ? x + 4 : x, bordered ? y + (height - 8) / 2 : y,
                    editable ? textColor : textColorUneditable, textShadow);
    }

    @Override public boolean method_25402(class_11909 e, boolean doubleClick) {
        return e.comp_4798() >= x && e.comp_4798() < x + width && e.comp_4799() >= y && e.comp_4799() < y + height;
    }

    @Override public boolean charTyped(char c) {
        if (!editable) return false;
        // Appends at the end, with no cursor and no check for allowed characters, unlike
        // Minecraft's EditBox, which inserts at the cursor.
        method_1852(value + c);
        return true;
    }

    @Override public boolean keyPressed(int key) {
        // Only backspace is handled, and it removes the last character; Minecraft's field deletes
        // at the cursor and also handles other keys.
        if (key != 259 || !editable || value.isEmpty()) return false;
        method_1852(value.substring(0, value.length() - 1));
        return true;
    }
}
