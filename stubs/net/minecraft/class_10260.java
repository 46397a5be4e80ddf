// Stand-in for Minecraft's AbstractRecipeBookScreen (class_10260): a container screen with a recipe book (its toggle button is not modelled).
package net.minecraft;

public class class_10260<T extends class_1703> extends class_465<T> {
    private final class_507<?> field_54474;
    private boolean field_54475;

    public class_10260(T menu, class_507<?> recipeBook, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        field_54474 = recipeBook;
    }

    @Override protected void method_25426() {
        super.method_25426();
        method_64512();
    }

    private void method_64512() {}

    protected void method_64510() { field_54474.method_2591(); }
}
