// Stand-in for Minecraft's AbstractRecipeBookScreen (class_10260): a container screen with a recipe book and its toggle button.
package net.minecraft;

public class class_10260<T extends class_1703> extends class_465<T> {
    private final class_507<?> field_54474;
    private boolean field_54475;
    /** Screen position of the toggle button, once method_64512 has created it. */
    private int[] button;

    public class_10260(T menu, class_507<?> recipeBook, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        field_54474 = recipeBook;
    }

    @Override protected void method_25426() {
        button = null;
        field_54475 = field_22789 < 379;
        super.method_25426();
        method_64512();
    }

    /** Creates the toggle button (20x18, at 5 61 in the image); a click on it toggles the book, then calls method_64510. */
    private void method_64512() {
        int[] b = button = new int[] {field_2776 + 5, field_2800 + 61};
        method_25429(new class_364() {
            @Override public boolean method_25402(class_11909 e, boolean doubleClick) {
                if (e.comp_4798() < b[0] || e.comp_4798() >= b[0] + 20 || e.comp_4799() < b[1] || e.comp_4799() >= b[1] + 18) return false;
                field_54474.method_2591();
                method_64510();
                return true;
            }
        });
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        if (button != null) g.method_52706(class_10799.field_56883, class_2960.method_60656("recipe_book/button"), button[0], button[1], 20, 18);
    }

    /** Called after the toggle button was clicked. */
    protected void method_64510() {}
}
