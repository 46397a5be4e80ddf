// Stand-in for Minecraft's SmithingMenu (class_4862): template, base, addition, result; recipe error flag.
package net.minecraft;

public class class_4862 extends class_4861 {
    public boolean recipeError;

    public class_4862(int id, class_1661 inv) {
        super(id, 3);
        class_1277 c = new class_1277(4);
        for (int i = 0; i < 3; i++) method_7621(new class_1735(c, i, 8 + i * 18, 48));
        method_7621(new class_1735(c, 3, 98, 48));
        addInventory(inv, 8, 84);
    }

    public boolean method_65060() { return recipeError; }
}
