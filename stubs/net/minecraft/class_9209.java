// Stand-in for Minecraft's MapId (class_9209): the number of a map.
package net.minecraft;

public record class_9209(int id) {}
