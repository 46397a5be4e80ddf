// Stand-in for Minecraft's ServerboundSelectTradePacket (class_2863).
package net.minecraft;

public record class_2863(int item) implements class_2596<class_634> {
    @Override public String toString() { return "select_trade " + item; }
}
