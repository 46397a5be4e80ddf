// Stand-in for Minecraft's ResourceManager (class_3300): lookups over a stack of packs (standin.client.PackStack).
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public interface class_3300 {
    /** The resource from the topmost pack that has it. */
    Optional<class_3298> method_14486(class_2960 id);

    /** Every pack's copy of the resource, lowest pack first. */
    List<class_3298> method_14489(class_2960 id);

    /** Every resource below assets/&lt;ns&gt;/&lt;folder&gt;/ whose id passes the filter, with its stack. */
    Map<class_2960, List<class_3298>> method_41265(String folder, Predicate<class_2960> filter);
}
