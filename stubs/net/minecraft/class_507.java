// Stand-in for Minecraft's RecipeBookComponent (class_507): whether the recipe book is shown.
package net.minecraft;

public class class_507<T> {
    private boolean visible;

    public boolean method_2605() { return visible; }

    public void method_2591() { visible = !visible; }
}
