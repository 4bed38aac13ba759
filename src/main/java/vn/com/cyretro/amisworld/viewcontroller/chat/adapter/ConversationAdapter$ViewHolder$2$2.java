package vn.com.cyretro.amisworld.viewcontroller.chat.adapter;

import com.stringee.listener.StatusListener;

import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;

class ConversationAdapter$ViewHolder$2$2 extends StatusListener {
    public String val$c;
    public ConversationAdapter$ViewHolder$2 val$d;

    /**
     * On success, hides the progress bar and download layout (8 is View.GONE), shows play (0), and
     * saves val$c on val$d.val$a.
     */
    @Override
    public void onSuccess() {
        this.val$d.this$1.audioProgressBar.setVisibility(8);
        this.val$d.this$1.downloadLayout.setVisibility(8);
        this.val$d.this$1.playImageView.setVisibility(0);
        this.val$d.val$a.setFilePath(this.val$c);
        ChatUtil.getInstance().client.updateAttachment(this.val$d.val$a);
    }
}
