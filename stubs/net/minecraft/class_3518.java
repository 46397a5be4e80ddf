// Stand-in for Minecraft's GsonHelper (class_3518): reads JSON with gson.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.Reader;

public final class class_3518 {
    private static final Gson GSON = new Gson();

    private class_3518() {}

    /**
     * Empty input gives null here; Minecraft's helper throws instead.
     */
    public static JsonObject method_15255(Reader reader) { return GSON.fromJson(reader, JsonObject.class); }

    public static JsonArray method_37165(Reader reader) { return GSON.fromJson(reader, JsonArray.class); }
}
