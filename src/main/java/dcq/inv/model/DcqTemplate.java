package dcq.inv.model;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_2960;

/**
 * A named template with the file it came from and its raw, unresolved rows.
 */
public record DcqTemplate(
    String name,
    class_2960 sourcePath,
    List<JsonElement> rawRows
) {
    public DcqTemplate {
        Objects.requireNonNull(name);
        Objects.requireNonNull(rawRows);
        // The copy rejects null rows and is immutable. Only sourcePath may be null.
        rawRows = List.copyOf(rawRows);
    }
}
