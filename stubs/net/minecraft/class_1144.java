// Stand-in for Minecraft's SoundManager (class_1144): a played sound becomes a printed line.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1113 sound) { class_310.method_1551().out.accept("sound " + sound); }
}
