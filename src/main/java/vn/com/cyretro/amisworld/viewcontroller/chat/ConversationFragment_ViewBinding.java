/*
 * Binds each view field of ConversationFragment to its view in the inflated layout, and clears
 * every one of those fields again on unbind. The fields are assigned directly on the fragment, so
 * they cannot be private there. Call the constructor once for each inflated hierarchy, then call
 * unbind once when that view is torn down; a second unbind throws. Most field names match their
 * ids, but a few do not, so look up the id on the right, not the field name, when editing the
 * layout.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Wires ConversationFragment's view fields from its inflated layout. findRequiredViewAsType throws if
 * an id is missing or has a different view type, and the quoted field name goes into that message.
 */
public class ConversationFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it both to reach the fields and to
     * detect a repeated unbind.
     */
    private ConversationFragment target;

    @UiThread
    public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btnLocation, "field 'btnLocation'", ImageView.class);
        target.btnContact = Utils.findRequiredViewAsType(source, R.id.btnContact, "field 'btnContact'", ImageView.class);
        target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btnVoice, "field 'btnVoice'", ImageView.class);
        target.btnOpenMore = Utils.findRequiredViewAsType(source, R.id.btnOpenMore, "field 'btnOpenMore'", ImageView.class);
        target.btnCloseMore = Utils.findRequiredViewAsType(source, R.id.btnCloseMore, "field 'btnCloseMore'", ImageView.class);
        target.btnOpenAction = Utils.findRequiredViewAsType(source, R.id.btnOpenAction, "field 'btnOpenAction'", ImageView.class);
        target.btnSendMultimedia = Utils.findRequiredViewAsType(source, R.id.btnSendMultimedia, "field 'btnSendMultimedia'", ImageView.class);
        target.btnTakePicture = Utils.findRequiredViewAsType(source, R.id.btnTakePicture, "field 'btnTakePicture'", ImageView.class);
        target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btnCamera, "field 'btnCamera'", ImageView.class);
        target.lnMoreAction = Utils.findRequiredViewAsType(source, R.id.lnMoreAction, "field 'lnMoreAction'", LinearLayout.class);
        target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", LinearLayout.class);
        target.lnMenuComment = Utils.findRequiredViewAsType(source, R.id.lnMenuComment, "field 'lnMenuComment'", LinearLayout.class);
        target.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tvEmployeeName, "field 'tvEmployeeName'", TextView.class);
        target.ivMultiChoose = Utils.findRequiredViewAsType(source, R.id.ivMultiChoose, "field 'ivMultiChoose'", ImageView.class);
        // The id is spinner_show, not spinnerShow.
        target.spinnerShow = Utils.findRequiredViewAsType(source, R.id.spinner_show, "field 'spinnerShow'", Spinner.class);
        target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
        target.edMessage = Utils.findRequiredViewAsType(source, R.id.edMessage, "field 'edMessage'", EditText.class);
        target.lnEmotionRoot = Utils.findRequiredViewAsType(source, R.id.lnEmotionRoot, "field 'lnEmotionRoot'", LinearLayout.class);
        target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.ivEmotion, "field 'ivEmotion'", ImageView.class);
        target.ivStickSetting = Utils.findRequiredViewAsType(source, R.id.ivStickSetting, "field 'ivStickSetting'", ImageView.class);
        // The field viewPaperEmotion is bound to the id emoticons_pager.
        target.viewPaperEmotion = Utils.findRequiredViewAsType(source, R.id.emoticons_pager, "field 'viewPaperEmotion'", ViewPager.class);
        target.rlAvatarGroup = Utils.findRequiredViewAsType(source, R.id.rlAvatarGroup, "field 'rlAvatarGroup'", RelativeLayout.class);
        target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.ivAvatar1, "field 'ivAvatar1'", ImageView.class);
        target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.ivAvatar2, "field 'ivAvatar2'", ImageView.class);
        // isTyping is a TextView, not a flag.
        target.isTyping = Utils.findRequiredViewAsType(source, R.id.isTyping, "field 'isTyping'", TextView.class);
        target.ivCallAudio = Utils.findRequiredViewAsType(source, R.id.ivCallAudio, "field 'ivCallAudio'", ImageView.class);
        target.ivCallVideo = Utils.findRequiredViewAsType(source, R.id.ivCallVideo, "field 'ivCallVideo'", ImageView.class);
        // The field tabIcon is bound to the id tabs.
        target.tabIcon = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabIcon'", TabLayout.class);
        // The id is status_message_layout.
        target.statusMessageLayout = Utils.findRequiredViewAsType(source, R.id.status_message_layout, "field 'statusMessageLayout'", LinearLayout.class);
        target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tvOnlineStatus, "field 'tvOnlineStatus'", TextView.class);
        target.tvTypingStatus = Utils.findRequiredViewAsType(source, R.id.tvTypingStatus, "field 'tvTypingStatus'", TextView.class);
        target.rvChooseMultiMedia = Utils.findRequiredViewAsType(source, R.id.rvChooseMultiMedia, "field 'rvChooseMultiMedia'", RecyclerView.class);
        target.rlChooseMultiMedia = Utils.findRequiredViewAsType(source, R.id.rlChooseMultiMedia, "field 'rlChooseMultiMedia'", RelativeLayout.class);
        target.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
        target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
        // A field added to the fragment needs a line here and a matching reset in unbind.
        target.contextFrameLayout = Utils.findRequiredViewAsType(source, R.id.contextFrameLayout, "field 'contextFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationFragment target = this.target;
        // A second unbind means the bindings were already cleared, and this reports it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the reference first, so a later call is caught by the check above.
        this.target = null;

        // Nulls every view field so a fragment that outlives its view does not keep the old
        // hierarchy alive. Code that touches these fields after unbind gets a
        // NullPointerException.
        target.ivBack = null;
        target.ivSend = null;
        target.ivAvatar = null;
        target.btnLocation = null;
        target.btnContact = null;
        target.btnVoice = null;
        target.btnOpenMore = null;
        target.btnCloseMore = null;
        target.btnOpenAction = null;
        target.btnSendMultimedia = null;
        target.btnTakePicture = null;
        target.btnCamera = null;
        target.lnMoreAction = null;
        target.lnEmployee = null;
        target.lnMenuComment = null;
        target.tvEmployeeName = null;
        target.ivMultiChoose = null;
        target.spinnerShow = null;
        target.rcvData = null;
        target.edMessage = null;
        target.lnEmotionRoot = null;
        target.ivEmotion = null;
        target.ivStickSetting = null;
        target.viewPaperEmotion = null;
        target.rlAvatarGroup = null;
        target.ivAvatar1 = null;
        target.ivAvatar2 = null;
        target.isTyping = null;
        target.ivCallAudio = null;
        target.ivCallVideo = null;
        target.tabIcon = null;
        target.statusMessageLayout = null;
        target.tvOnlineStatus = null;
        target.tvTypingStatus = null;
        target.rvChooseMultiMedia = null;
        target.rlChooseMultiMedia = null;
        target.prLoad = null;
        target.rlProgress = null;
        target.ivInfo = null;
        // This list must mirror the constructor's. A field bound above but missing here keeps
        // pointing to the old view.
        target.contextFrameLayout = null;
    }
}
