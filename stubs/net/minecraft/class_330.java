// Stand-in for Minecraft's MapRenderer (class_330): fills a map render state.
package net.minecraft;

public class class_330 {
    public void method_62230(class_9209 id, class_22 data, class_10090 state) {
        state.id = id;
        state.data = data;
    }
}
