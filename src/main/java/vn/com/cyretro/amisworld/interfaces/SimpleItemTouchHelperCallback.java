/*
 * Connects RecyclerView drag and swipe gestures to ItemTouchHelper. It picks the allowed
 * directions from the layout manager and passes finished moves and swipes to the
 * ItemTouchHelperAdapter given at construction. It also tells ItemTouchHelperViewHolder rows when
 * they are picked up and released. Long-press dragging stays off until setLongPress(true), and
 * isItemViewSwipeEnabled returns false, so the swipe flags and fade drawing apply only to swipes
 * started another way, such as ItemTouchHelper.startSwipe. clearView restores the full opacity
 * that swipe drawing lowers.
 */
package vn.com.cyretro.amisworld.interfaces;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
 
    public static final float ALPHA_FULL = 1.0f;

    /**
     * Starts false and is read by isLongPressDragEnabled, so flipping it changes whether a long
     * press starts a drag without rebuilding the helper.
     */
    private boolean isLongPress = false;
    private final ItemTouchHelperAdapter mAdapter;
 
    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }
 
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
 
    public boolean isLongPress() {
        return isLongPress;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPress;
    }
 
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid rows may be dragged in all four directions and never swiped. Other layout managers
        // drag only vertically and swipe horizontally, with START/END following the layout
        // direction.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }
 
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false stops rows of different view types from swapping places, so
        // ItemTouchHelper treats this as no move.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
 
        // Positions are read at call time. Returning true tells the helper the move happened, so
        // the adapter is expected to reorder its data to match.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
 
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // ItemTouchHelper leaves the swiped view off-screen, so the adapter must remove or rebind
        // this position.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
 
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a newly picked-up row is notified. On IDLE the ViewHolder may be null, and the
        // release is handled in clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
 
        super.onSelectedChanged(viewHolder, actionState);
    }
 
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
 
        // Undoes the alpha that onChildDraw lowered during a swipe, so a reused view is not left
        // faded.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
 
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder =
                    (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
 
    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Example: width 400 px, dX -100 gives alpha 1 - 100/400 = 0.75, and a full-width
            // offset reaches 0. The translation is set here, so super's default drawing is skipped
            // for swipes.
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Read on the next long press through isLongPressDragEnabled.
     */
    public void setLongPress(boolean longPress) {
        isLongPress = longPress;
    }
}
