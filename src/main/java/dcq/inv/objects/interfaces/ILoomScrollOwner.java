/*
 * Getters and setters let outside code read and move the loom pattern list's scroll offset, start
 * row and drag flag.
 */
package dcq.inv.objects.interfaces;

import net.minecraft.class_10377;
import net.minecraft.class_9307;

import org.jspecify.annotations.Nullable;

/** Accessor for the loom's pattern-list scroll state and result preview. */
public interface ILoomScrollOwner {

    boolean dcqinv$loomDisplayPatterns();
    boolean dcqinv$loomHasMaxPatterns();
    float   dcqinv$loomScrollOffs();
    boolean dcqinv$loomScrolling();
    int     dcqinv$loomStartRow();
    void    dcqinv$loomSetScrollOffs(float offs);
    void    dcqinv$loomSetStartRow(int row);
    void    dcqinv$loomSetScrolling(boolean scrolling);

    /**
     * The flag model and result patterns may both be null, so callers check them before drawing
     * the preview.
     */
    @Nullable class_10377 dcqinv$loomFlagModel();
    @Nullable class_9307  dcqinv$loomResultBannerPatterns();
}
