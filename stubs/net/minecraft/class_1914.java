// Stand-in for Minecraft's MerchantOffer (class_1914): costs, result, uses and special price.
package net.minecraft;

public class class_1914 {
    private final class_1799 baseCostA, costB, result;
    public int uses, maxUses, specialPriceDiff;

    public class_1914(class_1799 costA, class_1799 costB, class_1799 result, int uses, int maxUses) {
        baseCostA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
    }

    public boolean method_8255() { return uses >= maxUses; }

    public class_1799 method_8246() { return baseCostA; }

    /** The first cost with the special price applied (at least 1). */
    public class_1799 method_19272() {
        return specialPriceDiff == 0 ? baseCostA : baseCostA.copyWithCount(Math.max(1, baseCostA.method_7947() + specialPriceDiff));
    }

    public class_1799 method_8247() { return costB; }

    public class_1799 method_8250() { return result; }
}
