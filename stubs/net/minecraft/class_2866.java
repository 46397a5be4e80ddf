// Stand-in for Minecraft's ServerboundSetBeaconPacket (class_2866).
package net.minecraft;

import java.util.Optional;

public record class_2866(Optional<class_6880<class_1291>> primary, Optional<class_6880<class_1291>> secondary) implements class_2596<class_634> {
    /**
     * Prints a short log line, not the record's default field listing.
     */
    @Override public String toString() { return "set_beacon " + primary.orElse(null) + " " + secondary.orElse(null); }
}
