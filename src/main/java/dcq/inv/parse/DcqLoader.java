package dcq.inv.parse;

import dcq.inv.DcqInv;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.ObjectRegistry;
import dcq.inv.registry.TemplateRegistry;
import dcq.inv.registry.TextureRegistry;

import net.minecraft.class_3300;

import org.slf4j.Logger;

/** The single reload entry point for the DCQInv parser suite. Run order:
 *
 *  <ol>
 *    <li>{@link TextureFileParser}</li>
 *    <li>{@link ObjectFileParser}</li>
 *    <li>{@link TemplateFileParser}</li>
 *    <li>{@link ContainerParser}</li>
 *  </ol>
 *
 *  <p>A parser that throws is logged and the remaining parsers still run. */
public final class DcqLoader {
    private static final Logger LOGGER = DcqInv.LOGGER;

    private DcqLoader() {}

    /** Runs every parser against the given resource manager, then logs the
     *  resulting registry sizes. */
    public static void reload(class_3300 rm) {
        // Each parser has its own try block, so a failure drops only that parser's output. Only
        // Exception is caught; an Error thrown here skips the remaining parsers.
        try { TextureFileParser.read(rm); } catch (Exception e) {
            LOGGER.warn("[dcqinv] TextureFileParser failed: {}", e.toString());
        }
        try { ObjectFileParser.read(rm); } catch (Exception e) {
            LOGGER.warn("[dcqinv] ObjectFileParser failed: {}", e.toString());
        }
        try { TemplateFileParser.read(rm); } catch (Exception e) {
            LOGGER.warn("[dcqinv] TemplateFileParser failed: {}", e.toString());
        }
        try { ContainerParser.readAll(rm); } catch (Exception e) {
            LOGGER.warn("[dcqinv] ContainerParser failed: {}", e.toString());
        }
        // Sizes are logged even after failures, so low counts point to the parser that failed.
        LOGGER.debug("[dcqinv] DcqLoader.reload complete — textures={} objects={} templates={} containers={}",
                TextureRegistry.size(), ObjectRegistry.size(),
                TemplateRegistry.size(), ContainerRegistry.size());
    }
}
