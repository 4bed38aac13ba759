package vn.com.cyretro.amisworld.viewcontroller.chat.adapter;

import com.stringee.listener.StatusListener;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;

class ConversationAdapter$ViewHolder$12$2 extends StatusListener {
    public String val$c;
    public ConversationAdapter$ViewHolder$12 val$d;

    /**
     * On success, shows the play icon (0 is View.VISIBLE), hides the spinner (8 is View.GONE), and
     * saves val$c as val$d.val$b's file path.
     */
    @Override
    public void onSuccess() {
        this.val$d.this$1.ivPlayPreview.setVisibility(0);
        this.val$d.this$1.ivPlayPreview.setImageResource(R.drawable.ic_play);
        this.val$d.this$1.progressPreview.setVisibility(8);
        this.val$d.val$b.setFilePath(this.val$c);
        ChatUtil.getInstance().client.updateAttachment(this.val$d.val$b);
    }
}
