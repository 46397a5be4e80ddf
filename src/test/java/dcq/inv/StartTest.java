package dcq.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the program (launcher, mixins, entrypoint, reloaders) on a small pack, with StartProbe as the client. */
class StartTest {
    @TempDir
    static Path dir;
    static List<String> out;

    @BeforeAll
    static void start() throws Exception {
        Path pack = ClientRun.pack(dir, Map.of(
            "assets/dcqinv/map/textures.json", "{ \"kept\": \"dcqinv:gui/kept\", \"dropped\": \"dcqinv:gui/dropped\" }",
            "assets/dcqinv/map/templates/one.json", "[ { \"id\": \"kept\" } ]",
            "assets/dcqinv/map/containers/generic_9x3.json", """
                { "elements": [
                  { "id": "kept", "conditions": { "mod": "dcqinv" } },
                  { "id": "dropped", "conditions": { "mod": "no_such_mod" } } ] }"""));
        ClientRun.Result run = ClientRun.run(List.of("-Dstandin.client=dcq.inv.StartProbe"), "", pack);
        assertEquals(0, run.exit(), run.err());
        out = run.out().lines().toList();
    }

    @Test
    void startFillsTheRegistries() {
        assertTrue(out.containsAll(List.of("objects 34", "conditions 3", "textures 2 templates 1 containers 1")), out.toString());
    }

    @Test
    void startAppliesTheMixins() {
        assertTrue(out.containsAll(List.of("screen is DcqScreenContext true", "slot is DcqSlotAccess true")), out.toString());
    }

    @Test
    void modConditionKeepsLoadedModAndDropsAbsentOneAtParseTime() {
        assertEquals(List.of("element minecraft:generic_9x3 dcqinv:gui/kept"), out.stream().filter(l -> l.startsWith("element")).toList());
    }
}
