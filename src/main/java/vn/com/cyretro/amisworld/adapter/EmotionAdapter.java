/*
 * Shows a list of emotion icons in a RecyclerView, each loaded from the URL formed by the cached
 * "EmotionHost" string followed by the emotion's relative URL. A tap on a row passes that Emotion
 * to the send listener, if one is set.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.Emotion;
import vn.com.cyretro.amisworld.interfaces.IEmotionSendActionListenner;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;

public class EmotionAdapter extends RecyclerView.Adapter<EmotionAdapter.EmotionViewHolder> {
    private List<Emotion> emotionList;
    private Context mContext;
    private IEmotionSendActionListenner iEmotionSendActionListenner;

    public EmotionAdapter(Context mContext, List<Emotion> emotionList) {
        this.mContext = mContext;
        this.emotionList = emotionList;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        if (emotionList != null) {
            return emotionList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(EmotionViewHolder viewholder, final int position) {
        // The host is read from MISACache on every bind, so a changed host applies to rows as they
        // are rebound.
        String host = MISACache.getInstance().getString("EmotionHost");
        String url = host + emotionList.get(position).getURL();
        // mContext must be an Activity, or this cast throws ClassCastException.
        EmotionCommon.setEmotionIconCategory((Activity) mContext, url, viewholder.ivEmotion);
        // The click reads the listener field when it fires, so a listener set after binding still
        // receives clicks.
        viewholder.relEmotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iEmotionSendActionListenner != null) {
                    iEmotionSendActionListenner.onClickEmotionListener(emotionList.get(position));
                }
            }
        });
    }

    @Override
    public EmotionViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_emotion_card_signle, viewGroup, false);
        return new EmotionViewHolder(v);
    }

    /**
     * Looks up the icon and the clickable container once per holder, so binding does not repeat
     * the view lookups.
     */
    public class EmotionViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivEmotion;
        public RelativeLayout relEmotion;

        public EmotionViewHolder(final View itemView) {
            super(itemView);
            ivEmotion = (ImageView) itemView.findViewById(R.id.ivEmotion);
            relEmotion = (RelativeLayout) itemView.findViewById(R.id.relEmotion);
        }
    }

    //set click send emotion listenner
    public void setiEmotionSendActionListenner(IEmotionSendActionListenner iEmotionSendActionListenner) {
        // Until a listener is set, or if null is set, taps on emotions are ignored.
        this.iEmotionSendActionListenner = iEmotionSendActionListenner;
    }

}
