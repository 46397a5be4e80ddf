package dcq.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Gaps found by the audit of the mod's code, each shown by a run on a tiny pack. */
class GapMendsTest {
    @TempDir
    Path dir;

    @Test
    void labelCentresOnItsCenterXArgumentAsOnCenterUnderscoreX() throws Exception {
        ClientRun.Result run = ClientRun.run("open chest_1\nrender\n", ClientRun.pack(dir, Map.of(
            "assets/dcqinv/map/containers/chest_1.json", """
                { "container": { "size": [176, 100] }, "elements": [
                  { "id": "label", "text": "ab", "y": 30, "center_x": 100 },
                  { "id": "label", "text": "ab", "y": 40, "centerX": 100 } ] }""")));
        assertEquals(0, run.exit(), run.err());
        assertEquals(List.of("text \"ab\" 219 100 #ff404040", "text \"ab\" 219 110 #ff404040"),
            run.out().lines().filter(l -> l.startsWith("text ")).toList());
    }
}
