/*
 * Shows MessageEntity items in MessageModelViewHolder rows, giving each holder the activity and
 * the IMessListenner. The listener is passed in onCreateViewHolder, so setiDeleteMessListenner
 * must be called before rows are created. Exceptions thrown while binding are caught and passed to
 * MISACommon.handleException.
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
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.interfaces.IMessListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.MessageModelViewHolder;

/**
 * Adapter show message model
 */
public class MessageModelAdapterv2 extends RecyclerView.Adapter<MessageModelViewHolder> {
    private LayoutInflater inflater;

    private Activity activity;
    private List<MessageEntity> lsMessage;
    private List<Integer> itemsOffset = new ArrayList<>();
    private IMessListenner iMessListenner;
    public MessageModelAdapterv2(List<MessageEntity> lsMess, Activity activity) {
        try {
            this.lsMessage = lsMess;
            this.inflater = activity.getLayoutInflater();
            this.activity = activity;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public MessageModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_list_mess_model, parent, false);
        // The listener is captured at creation time; holders built before setiDeleteMessListenner
        // keep the old value.
        return new MessageModelViewHolder(view, activity,iMessListenner);
    }

    @Override
    public int getItemViewType(int position) {

        // The position modulo 3 cycles the view types 0, 1, 2, so position 7 gives type 1.
        // RecyclerView keeps a separate recycle pool for each type, even though all three types
        // inflate the same layout.
        return position%3;
    }

    @Override
    public void onBindViewHolder(MessageModelViewHolder holder, int position) {
        try {
            // The holder also receives the position along with the message.
            holder.bindData(lsMessage.get(position), position);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public int getItemCount() {
        // The count follows the list held by reference from the constructor.
        return lsMessage.size();
    }

    public void setiDeleteMessListenner(IMessListenner iMessListenner) {
        this.iMessListenner = iMessListenner;
    }
}
