/*
 * Shows the people who liked a journal post as a list that mixes a like-count header with person
 * rows. Each IBaseNewFeedItem reports its view type through getFeedItemType: type 0 builds a
 * LikeNumberViewHolder and type 1 builds a LikeDetailPersonViewHolder. Both kinds are filled
 * through BaseViewHolder.bindData.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.LikeDetailPersonViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.LikeNumberViewHolder;

public class ListJournalLikeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<IBaseNewFeedItem> datasource;
    private Activity activity;
    private LayoutInflater inflater;
    private IDetailListenner iDetailListenner;

    public ListJournalLikeAdapter(List<IBaseNewFeedItem> datasource, Activity activity) {
        this.datasource = new ArrayList<>();
        this.datasource = datasource;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        baseViewHolder.bindData(datasource.get(i));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // like count header
            case 0:
                View view = this.inflater.inflate(R.layout.item_like_number, parent, false);
                return new LikeNumberViewHolder(view, activity);

            // person who liked
            case 1:
                View itemView1 = this.inflater.inflate(R.layout.item_detail_like_person, parent, false);
                LikeDetailPersonViewHolder holder1 = new LikeDetailPersonViewHolder(itemView1, activity);
                // The listener is handed over when the holder is created, so setiDetailListenner
                // must be called before person rows are created if they are to receive it.
                holder1.setiDetailListenner(iDetailListenner);
                return holder1;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own type picks its layout, so the order of the list decides where the header
        // appears.
        return datasource.get(position).getFeedItemType();
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }


    /**
     * Only holders created after this call receive the new listener; existing person rows keep the
     * one they were built with.
     */
    public void setiDetailListenner(IDetailListenner iDetailListenner) {
        this.iDetailListenner = iDetailListenner;
    }
}
