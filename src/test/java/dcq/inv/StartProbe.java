/*
 * Prints, after the program has started, how many objects, known condition names, textures,
 * templates and containers are registered, one line each, for StartTest to compare.
 */
package dcq.inv;

import dcq.inv.parse.ConditionRegistry;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.ObjectRegistry;
import dcq.inv.registry.TemplateRegistry;
import dcq.inv.registry.TextureRegistry;
import java.io.Reader;
import java.util.stream.Stream;

/** Test-only client, started by the launcher with -Dstandin.client=dcq.inv.StartProbe: prints what the start did. */
public final class StartProbe {
    private StartProbe() {}

    /**
     * Both arguments go unused, so no reload or command runs; the method only prints and returns.
     */
    public static void run(Runnable reloadPacks, Reader commands) {
        System.out.println("objects " + ObjectRegistry.size());
        // Counts which of these three names are registered, not all conditions.
        System.out.println("conditions " + Stream.of("tab", "shulker_color", "mod").filter(ConditionRegistry::has).count());
        System.out.println("textures " + TextureRegistry.size() + " templates " + TemplateRegistry.size() + " containers " + ContainerRegistry.size());
    }
}
