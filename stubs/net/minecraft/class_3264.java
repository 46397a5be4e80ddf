// Stand-in for Minecraft's PackType (class_3264): client resources or server data.
package net.minecraft;

public enum class_3264 {
    CLIENT_RESOURCES, SERVER_DATA;

    public static final class_3264 field_14188 = CLIENT_RESOURCES;
}
