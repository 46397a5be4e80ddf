/*
 * Exposes the recipe book's open state, its component and its left position, and lets callers
 * trigger the book button click.
 */
package dcq.inv.objects.interfaces;

import net.minecraft.class_507;

public interface IRecipeBookOwner {
    boolean dcqinv$isRecipeBookOpen();
    class_507<?> dcqinv$getBookComponent();
    void dcqinv$onRecipeBookButtonClick();
    int dcqinv$recipeBookLeftPos();
}
