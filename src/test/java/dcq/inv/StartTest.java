/*
 * Starts the whole program on a pack with two textures, one template and one container, with
 * StartProbe as the client, and compares the three lines it prints.
 */
package dcq.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the program (launcher, mixins, entrypoint, reloaders) on a small pack, with StartProbe as the client. */
class StartTest {
    @TempDir
    Path dir;

    @Test
    void startFillsTheRegistries() throws Exception {
        Path pack = ClientRun.pack(dir, Map.of(
            "assets/dcqinv/map/textures.json", "{ \"one\": \"dcqinv:gui/one\", \"two\": \"dcqinv:gui/two\" }",
            "assets/dcqinv/map/templates/one.json", "[ { \"id\": \"one\" } ]",
            "assets/dcqinv/map/containers/generic_9x3.json", "{ \"elements\": [ { \"id\": \"one\" } ] }"));
        // Only the client property is passed, and both scripts are empty.
        ClientRun.Result run = ClientRun.run(List.of("-Dstandin.client=dcq.inv.StartProbe"), null, "", null, "", pack);
        // The pack has no objects.json, so the 34 objects come from the program itself; the other
        // counts match the pack's files.
        assertEquals(List.of("objects 34", "conditions 3", "textures 2 templates 1 containers 1"), run.lines());
    }
}
