/*
 * Displays a list of JournalLike entries as item_detail_like_person rows. Each row is a
 * DialogViewHolder built with the activity. Binding passes the entry at the row's position to that
 * holder's bindData, and the list is held as passed in, so its current size sets the row count.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JournalLike;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DialogViewHolder;

public class ListDialogAdapter extends RecyclerView.Adapter<DialogViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    private List<JournalLike> lsUser;


    public ListDialogAdapter(List<JournalLike> lsUser, Activity activity) {
        this.lsUser = lsUser;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }


    @Override
    public void onBindViewHolder(DialogViewHolder dialogViewHolder, int i) {
        dialogViewHolder.bindData(lsUser.get(i));
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // Inflated without attaching to the parent, because RecyclerView adds the row view itself.
        View itemView = this.inflater.inflate(R.layout.item_detail_like_person, parent, false);
        return new DialogViewHolder(itemView, activity);
    }

    @Override
    public int getItemCount() {
        return lsUser.size();
    }


}
