/*
 * Backs the emotion category settings list, where rows can be reordered by dragging a handle and,
 * in edit mode, non-default categories can be deleted. Touching a row's handle asks the
 * OnStartDragListener to start a drag. Each move then goes through onItemMove, which swaps the two
 * categories' sort orders, marks both as updated and swaps them in the list. Deleting removes the
 * row, clears the category's emotions and downloaded flag, saves it to the local database, marks
 * it deleted and posts the whole pre-deletion list to the server. The isEdit flag controls row
 * padding, focus and delete-icon visibility at bind time.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.database.EmotionCategoryDB;
import vn.com.cyretro.amisworld.interfaces.ItemTouchHelperAdapter;
import vn.com.cyretro.amisworld.interfaces.ItemTouchHelperViewHolder;
import vn.com.cyretro.amisworld.interfaces.OnStartDragListener;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SettingEmotionAdapter extends RecyclerView.Adapter<SettingEmotionAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private final OnStartDragListener mDragStartListener;
    /**
     * This is the caller's own list object, so removals and swaps made here change that same list.
     */
    List<EmotionCategory> lsEmotionCategories = new ArrayList<>();
    private Activity activity;
    /**
     * Gates reordering and the delete icon.
     */
    private boolean isEdit;

    public SettingEmotionAdapter(Activity activity, List<EmotionCategory> lsEmotionCategories, OnStartDragListener mDragStartListener, boolean isEdit) {
        this.activity = activity;
        this.mDragStartListener = mDragStartListener;
        this.lsEmotionCategories = lsEmotionCategories;
        this.isEdit = isEdit;
    }

    /**
     * Marks a category as reordered: it gets the new sort order, its downloaded flag is set to
     * true, and its entity state is set to 2.
     */
    private void updateEmotionCategory(EmotionCategory emotionCategory, int sortOrder) {
        emotionCategory.setSortOrder(sortOrder);
        emotionCategory.setDownloaded(true);
        // 2 = updated entity state
        emotionCategory.setMISAEntityState(2);
    }

    /**
     * The position must be a current adapter position; removing it shifts every later row down by
     * one.
     */
    public void onDeleteItem(int position) {
        lsEmotionCategories.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Swipe dismissal does nothing.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Outside edit mode the list is left untouched, but true is still returned.
        if (isEdit) {
            EmotionCategory emotionCategoryFrom = lsEmotionCategories.get(fromPosition);
            EmotionCategory emotionCategoryTo = lsEmotionCategories.get(toPosition);
            // Example: moving index 1 (sort order 5) onto index 2 (sort order 8) gives the dragged
            // category order 8 and the other one order 5. After the swap, index 1 holds order 5
            // and index 2 holds order 8, so list order and sort orders stay in step.
            int sortOrderFormTo = emotionCategoryTo.getSortOrder();
            int sortOrderFormFrom = emotionCategoryFrom.getSortOrder();
            updateEmotionCategory(emotionCategoryFrom, sortOrderFormTo);
            updateEmotionCategory(emotionCategoryTo, sortOrderFormFrom);
            Collections.swap(lsEmotionCategories, fromPosition, toPosition);
            // The list already reflects the move, so the notification only tells the RecyclerView
            // to animate it.
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_setting_emotion, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.textView.setText(lsEmotionCategories.get(position).getEmotionCategoryName());
        String link = lsEmotionCategories.get(position).getThumbnailURL();
        EmotionCommon.setEmotionIconCategory(activity, link, holder.ivEmotion);

        // A fresh touch listener is set on each bind; returning false leaves the touch event
        // available to other handlers.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    // The drag starts as soon as the finger goes down on the handle, with no long
                    // press needed.
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });

        if (isEdit) {
            holder.rootView.setPadding(0, 0, 0, 0);
            // Default categories keep the delete icon INVISIBLE, so the row still reserves its
            // space.
            if (lsEmotionCategories.get(position).isDefault() == false) {
                holder.rootView.setFocusable(false);
                holder.ivStickDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivStickDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            // In view mode the row is indented by padding_normal and the delete icon is removed
            // with GONE.
            holder.rootView.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal), 0, 0, 0);
            holder.rootView.setFocusable(true);
            holder.ivStickDelete.setVisibility(View.GONE);
        }
        holder.ivStickDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The copy is taken before removal, so the deleted category can still be read
                    // at the same index after onDeleteItem shifts the live list.
                    List<EmotionCategory> emotionCategories = new ArrayList<>();
                    emotionCategories.addAll(lsEmotionCategories);
                    // Uses the current adapter position rather than the bound one, because earlier
                    // deletes may have shifted this row.
                    int position = holder.getAdapterPosition();
                      onDeleteItem(position);
                    emotionCategories.get(position).setListEmotion(null);
                    emotionCategories.get(position).setDownloaded(false);
                    // Saves the cleared category locally; its deleted state is set only after this
                    // save.
                    EmotionCategoryDB.getInstance().update(emotionCategories.get(position));
                    // Logs the categories as read back from the database.
                    LogUtil.e(EmotionCommon.getListEmotionFromDB().toString());
                    // 3 = deleted entity state
                    emotionCategories.get(position).setMISAEntityState(3);
                    // Sends the full pre-deletion list, with the removed category carrying state
                    // 3.
                    EmotionCommon.postRequestToServer(emotionCategories);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lsEmotionCategories.size();
    }


    /**
     * Holds the row views. onItemSelected shades the row light grey and onItemClear makes it
     * transparent again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final TextView textView;
        public final ImageView handleView;
        public final ImageView ivEmotion;
        public final ImageView ivStickDelete;
        public final View rootView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = (TextView) itemView.findViewById(R.id.text);
            handleView = (ImageView) itemView.findViewById(R.id.handle);
            ivEmotion = itemView.findViewById(R.id.ivEmotion);
            ivStickDelete = itemView.findViewById(R.id.ivStickDelete);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; rows pick up the new mode the next time they are bound.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
