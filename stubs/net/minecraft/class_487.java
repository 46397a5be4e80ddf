// Stand-in for Minecraft's EnchantmentNames (class_487): seeded random words cut to a width.
package net.minecraft;

import java.util.Random;

public class class_487 {
    private static final class_487 INSTANCE = new class_487();
    private final Random random = new Random();

    public static class_487 method_2481() { return INSTANCE; }

    public void method_2480(long seed) { random.setSeed(seed); }

    public class_5348 method_2479(class_327 font, int width) {
        StringBuilder b = new StringBuilder();
        // Vanilla's names join words from a fixed list, not random letters.
        for (int w = 3 + random.nextInt(2); w > 0; w--) {
            if (b.length() > 0) b.append(' ');
            for (int k = 3 + random.nextInt(5); k > 0; k--) b.append((char) ('a' + random.nextInt(26)));
        }
        String s = b.toString();
        while (font.method_1727(s) > width) s = s.substring(0, s.length() - 1);
        return class_2561.method_43470(s);
    }
}
