// Stand-in for Minecraft's MutableComponent (class_5250): text (a literal, or a key with arguments) plus appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class class_5250 implements class_2561 {
    private final String text;
    private final Object[] args; // null for a literal
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public class_5250 method_27693(String s) { return method_10852(class_2561.method_43470(s)); }

    public class_5250 method_10852(class_2561 c) {
        siblings.add(c);
        return this;
    }

    @Override public class_5250 method_27661() {
        class_5250 copy = new class_5250(text, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    /** A translation reads as its key, with its arguments in brackets. */
    @Override public String getString() {
        StringBuilder b = new StringBuilder(text);
        if (args != null && args.length > 0)
            b.append(Arrays.stream(args).map(a -> a instanceof class_5348 t ? t.getString() : String.valueOf(a)).collect(Collectors.joining(", ", "[", "]")));
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }

    @Override public String toString() { return getString(); }
}
