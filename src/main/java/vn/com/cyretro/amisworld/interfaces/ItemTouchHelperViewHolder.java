package vn.com.cyretro.amisworld.interfaces;

/**
 * An interface for ViewHolder's to indicate that they have responded to movement from a
 * {@link ItemTouchHelper} or how they should update (ex. convey that an item is being dragged
 * by animating the elevation of the View).
 */
public interface ItemTouchHelperViewHolder {
    /**
     * Indicated that the current item has been selected by the user.
     *
     * This callback happens on the UI thread and can be used to perform simple animations to
     * convey that the item is selected to the user.
     *
     * @see ItemTouchHelper.Callback#onSelectedChanged(androidx.recyclerview.widget.RecyclerView.ViewHolder, int)
     */
    void onItemSelected();

    /**
     * Indicates that the current item has been cleared and therefore released by the user. This
     * callback is also called when the item is removed from the view.
     *
     * This will be called after the user lets go of the item.
     *
     * This callback happens on the UI thread and can be used to perform simple animations to
     * convey that the item has been completely deselected.
     *
     * @see ItemTouchHelper.Callback#clearView(androidx.recyclerview.widget.RecyclerView, RecyclerView.ViewHolder)
     */
    void onItemClear();
}
