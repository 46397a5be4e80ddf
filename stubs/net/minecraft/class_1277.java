// Stand-in for Minecraft's SimpleContainer (class_1277): a container of a given size, empty stacks at first.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1277 implements class_1263 {
    private final List<class_1799> items;

    public class_1277(int size) {
        class_1799[] a = new class_1799[size];
        Arrays.fill(a, class_1799.field_8037);
        items = Arrays.asList(a);
    }

    @Override public List<class_1799> items() { return items; }
}
