package dcq.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.conditions.DefaultConditions;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.objects.DefaultObjects;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.DcqRegistry;
import dcq.inv.registry.ObjectRegistry;
import dcq.inv.registry.TemplateRegistry;
import dcq.inv.registry.TextureRegistry;
import dcq.inv.widgets.WidgetObjects;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2960;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.client.PackStack;

/** DcqRegistry.reload over the folder packs src/test/resources/packs/base (lower) and high. */
class PackReloadTest {
    @BeforeAll
    static void reload() throws Exception {
        DefaultObjects.register();
        WidgetObjects.register();
        DefaultConditions.register();
        Map<String, Path> packs = new LinkedHashMap<>();
        for (String name : List.of("base", "high")) packs.put(name, Path.of(PackReloadTest.class.getResource("/packs/" + name).toURI()));
        DcqRegistry.reload(new PackStack(packs));
    }

    private static DcqTextureRef texture(String id, String name) {
        return TextureRegistry.get(DcqInv.registryKey(id)).textures().get(name);
    }

    private static DcqContainerDef container(String path) {
        return ContainerRegistry.get(class_2960.method_60656(path));
    }

    private static List<String> positions(String container) {
        return container(container).allElements().stream().map(e -> e.x() + "," + e.y()).toList();
    }

    @Test
    void texturePrefabsInTheirThreeForms() {
        assertEquals(new DcqTextureRef("dcqinv:gui/plain", 0, 0), texture("plain", "identifier"));
        assertEquals(new DcqTextureRef("dcqinv:gui/sized", 32, 16), texture("sized", "identifier"));
        assertEquals(Set.of("life", "super"), TextureRegistry.get(DcqInv.registryKey("dots")).textures().keySet());
        assertEquals(new DcqTextureRef("dcqinv:gui/super", 9, 9), texture("dots", "super"));
    }

    @Test
    void sizeIsReadFromThePngHeader() {
        assertEquals(new DcqTextureRef("dcqinv:gui/tiny", 20, 12), texture("tiny", "identifier"));
    }

    @Test
    void badPrefabIsSkippedWhileTheRestLoad() {
        assertFalse(TextureRegistry.has(DcqInv.registryKey("bad")));
        assertTrue(TextureRegistry.has(DcqInv.registryKey("slot")));
    }

    @Test
    void objectsJsonDeclaresArgumentsOfRegisteredObjectsOnly() {
        assertEquals(List.of("text", "x", "y"), ObjectRegistry.get(DcqInv.registryKey("label")).arguments());
        assertFalse(ObjectRegistry.has(DcqInv.registryKey("no_such_object")));
    }

    @Test
    void templateIsRegisteredUnderItsPath() {
        assertEquals(1, TemplateRegistry.rows("row/three").size());
    }

    @Test
    void patternRowsPlaceAnElementAtEveryHash() {
        assertEquals(List.of("8,18", "26,18", "44,18", "8,36", "44,36"), positions("pattern"));
        assertEquals(176, container("pattern").width());
    }

    @Test
    void templateIncludeIsShiftedByTheRowsXY() {
        assertEquals(List.of("100,50", "118,50", "136,50"), positions("include"));
    }

    @Test
    void slotIndicesAreAllocatedAutomaticallyAndExplicitly() {
        assertEquals(List.of(0, 7, 8, 2, 9), container("slots").allElements().stream().map(DcqElement::slotIndex).toList());
    }

    @Test
    void higherPackOverridesLowerPack() {
        assertEquals(new DcqTextureRef("dcqinv:gui/high", 0, 0), texture("swapped", "identifier"));
        assertEquals(2, container("replaced").width());
    }
}
