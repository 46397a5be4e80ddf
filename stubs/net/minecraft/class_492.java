// Stand-in for Minecraft's MerchantScreen (class_492): the selected offer, the offer list scroll state, its trade buttons and labels.
package net.minecraft;

public class class_492 extends class_465<class_1728> {
    private int field_19161;
    int field_19163;
    private boolean field_19164;

    public class_492(class_1728 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        field_2792 = 276;
        background = container("villager");
    }

    /** Its own trade buttons: one a visible row (5, 17 + 20 i, 88x20); a click selects that offer and tells the server. */
    @Override protected void method_25426() {
        super.method_25426();
        for (int i = 0; i < 7; i++) {
            int row = i, x = field_2776 + 5, y = field_2800 + 17 + 20 * i;
            method_25429(new class_364() {
                @Override public boolean method_25402(class_11909 e, boolean doubleClick) {
                    int offer = row + field_19163;
                    if (e.comp_4798() < x || e.comp_4798() >= x + 88 || e.comp_4799() < y || e.comp_4799() >= y + 20 || offer >= field_2797.method_17438().size()) return false;
                    field_19161 = offer;
                    field_2797.method_7650(offer);
                    field_2797.method_20215(offer);
                    field_22787.method_1562().method_52787(new class_2863(offer));
                    return true;
                }
            });
        }
    }

    @Override public void method_71085(class_332 g, int mouseX, int mouseY, float delta) { super.method_71085(g, mouseX, mouseY, delta); }

    /** Its own labels: the title and the trade list's heading. */
    @Override protected void method_2388(class_332 g, int mouseX, int mouseY) {
        g.method_51439(field_22793, method_25440(), 8, 6, 0xFF404040, false);
        g.method_51439(field_22793, class_2561.method_43471("merchant.trades"), 5, 6, 0xFF404040, false);
    }

    @Override public boolean method_25402(class_11909 e, boolean doubleClick) { return super.method_25402(e, doubleClick); }

    @Override public boolean method_25403(class_11909 e, double dx, double dy) { return super.method_25403(e, dx, dy); }

    @Override public boolean method_25406(class_11909 e) { return super.method_25406(e); }

    @Override public boolean method_25401(double x, double y, double scrollX, double scrollY) { return super.method_25401(x, y, scrollX, scrollY); }
}
