/*
 * ArrayAdapter base that keeps the context and a LayoutInflater from the system service for
 * subclasses to inflate rows; it starts with no items.
 */
package vn.com.cyretro.amisworld.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

public class BaseAdapter<T> extends ArrayAdapter<T> {

    public Context context;
    public LayoutInflater inflater;

    public BaseAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        this.context = context;
        inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


}
