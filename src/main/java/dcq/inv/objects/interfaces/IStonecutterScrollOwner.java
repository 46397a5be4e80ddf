/*
 * Getters and setters let outside code handle stonecutter scrolling through its scroll offset,
 * first visible recipe index and drag flag. A further flag tells whether recipes are displayed.
 */
package dcq.inv.objects.interfaces;

/** Accessor for the stonecutter's recipe-grid scroll state. */
public interface IStonecutterScrollOwner {

    float   dcqinv$stonecutterScrollOffs();
    boolean dcqinv$stonecutterScrolling();
    int     dcqinv$stonecutterStartIndex();
    boolean dcqinv$stonecutterDisplayRecipes();
    void    dcqinv$stonecutterSetScrollOffs(float offs);
    void    dcqinv$stonecutterSetStartIndex(int index);
    void    dcqinv$stonecutterSetScrolling(boolean scrolling);
}
