/*
 * Shows the caller's list in a three-column grid and uses each item's own selected flag as the
 * selection. Toggles therefore change the caller's objects directly and stay in that list after
 * the dialog closes. The button collects the flagged items in list order. Only newInstance sets
 * items and the listener, as fields, so a dialog the system recreates shows an empty grid and
 * reports nothing.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.entity.MultimediaEntity;

/**
 * Lets the user pick several photos or videos from a grid of thumbnails; a tap toggles an item's
 * selected flag and "Chọn" hands the selected items to the listener.
 */
public class DialogMultiChoose extends DialogFragment {

    /** Receives the chosen items. */
    public interface IChooseListener {
        void onChooseDone(ArrayList<MultimediaEntity> listFileChoose);
    }

    /**
     * The caller's list itself, not a copy, so selection changes are visible to the caller.
     */
    private ArrayList<MultimediaEntity> items;
    private IChooseListener listener;

    public static DialogMultiChoose newInstance(ArrayList<MultimediaEntity> items, IChooseListener listener) {
        DialogMultiChoose dialog = new DialogMultiChoose();
        dialog.items = items;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager manager) {
        show(manager, DialogMultiChoose.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list shows an empty grid rather than failing.
                return items == null ? 0 : items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled ImageView where the grid offers one.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                // A third of the grid's width, for example 720 px gives 240. Before the first
                // layout the width is 0, so 240 is the fallback.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                MultimediaEntity item = items.get(position);
                image.setImageBitmap(item.getThumbnail());
                // Selected items are drawn at half opacity. This is the only visual mark of
                // selection.
                image.setAlpha(item.isSelected() ? 0.5f : 1f);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            MultimediaEntity item = items.get(position);
            // Flips the flag on the shared item, then redraws the whole grid so its opacity
            // updates.
            item.setSelected(!item.isSelected());
            adapter.notifyDataSetChanged();
        });
        Button btnDone = new Button(getContext());
        btnDone.setText("Chọn");
        btnDone.setOnClickListener(v -> {
            ArrayList<MultimediaEntity> chosen = new ArrayList<>();
            // Items the caller passed in already selected are collected too, even if the user
            // never tapped them.
            for (MultimediaEntity item : items == null ? new ArrayList<MultimediaEntity>() : items) {
                if (item.isSelected()) {
                    chosen.add(item);
                }
            }
            // Closes the dialog before the listener runs, so the listener may open other screens.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onChooseDone(chosen);
            }
        });
        // Zero height with weight 1 lets the grid fill all the space above the button.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(btnDone);
        return root;
    }
}
