package vn.com.cyretro.amisworld.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base RecyclerView adapter of the app's lists. It holds the context, a LayoutInflater for
 * subclasses to inflate rows, and the list of items shown. Subclasses create and bind the view
 * holders and say whether they filter. Changing the data does not notify the RecyclerView; callers
 * call notifyDataSetChanged or one of the notifyItem methods themselves.
 */
public abstract class AbstractListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Filterable {

    protected Context context;
    protected LayoutInflater mInflater;
    /**
     * The items shown, one row each. setData keeps the caller's list itself, not a copy, so later
     * changes the caller makes to that list show after the next notify.
     */
    protected List<T> mData;

    public AbstractListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = new ArrayList<>();
    }

    /**
     * Returns the list the adapter shows (the same instance, so it can be changed in place).
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the list shown by the given one; a null list shows no rows.
     */
    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
    }

    /**
     * Appends the given items after the ones already shown.
     */
    public void addAll(List<T> data) {
        mData.addAll(data);
    }

    /**
     * Removes every item.
     */
    public void clear() {
        mData.clear();
    }

    /**
     * Returns the item at the given row.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
