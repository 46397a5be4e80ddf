/*
 * Exposes a creative inventory screen's tab, search query, scroll and visible-item state to
 * outside code. Setters change the tab, query and scroll offset, and actions drive scroll
 * dragging, item picks and drawing of the search box and entity preview.
 */
package dcq.inv.objects.interfaces;

import java.util.List;

import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;

import org.jetbrains.annotations.Nullable;

public interface ICreativeOwner {
    class_1761 dcqinv$creativeCurrentTab();
    int dcqinv$creativeCurrentTabIndex();
    String dcqinv$creativeSearchQuery();
    float dcqinv$creativeScrollOff();
    List<class_1799> dcqinv$creativeVisibleItems();
    boolean dcqinv$creativeCanScroll();
    int dcqinv$creativeRowCount();
    /**
     * Maps a scroll value to a row index.
     */
    int dcqinv$creativeRowAt(float scroll);
    /**
     * Takes a scroll value and a wheel delta and returns a float result.
     */
    float dcqinv$creativeAdvanceScroll(float scroll, double delta);
    /**
     * May return null, as the annotation allows.
     */
    @Nullable class_1735 dcqinv$creativeDestroySlot();
    List<class_2561> dcqinv$creativeTooltipForItem(class_1799 stack);
    int dcqinv$creativePageOf(class_1761 tab);
    int dcqinv$creativeCurrentPage();

    void dcqinv$creativeSetTab(class_1761 tab);
    void dcqinv$creativeSetSearchQuery(String query);
    void dcqinv$creativeSetScrollOff(float offset);
    /**
     * Start and stop calls bracket a scroll-bar drag, so each start needs a matching stop.
     */
    void dcqinv$creativeStartScrollDrag();
    void dcqinv$creativeStopScrollDrag();
    /**
     * absoluteItemIndex, button and quickMove are passed through unchanged.
     */
    void dcqinv$creativePick(int absoluteItemIndex, int button, boolean quickMove);

    void dcqinv$renderSearchBox(class_332 graphics, int mouseX, int mouseY, float delta);
    void dcqinv$renderEntityPreview(class_332 graphics, int mouseX, int mouseY);
}
