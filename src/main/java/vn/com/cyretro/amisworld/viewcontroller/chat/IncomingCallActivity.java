/*
 * Answers a call that other chat code has already put into the shared ChatUtil.callsMap. onCreate
 * fetches the call, builds a CallScreen with answer, reject, mute and hang-up buttons, and
 * registers itself as the call's listener before it signals ringing. The Stringee callbacks touch
 * views only through runOnUiThread. On ENDED, BUSY or an error, this screen removes the call's
 * entry from the shared map and then finishes.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.stringee.call.StringeeCall;

import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;

/**
 * Screen of an incoming call: the call is looked up in ChatUtil.callsMap by the "call_id" extra,
 * rings, and can be answered, rejected, muted and hung up. The screen closes when the call ends.
 */
public class IncomingCallActivity extends AppCompatActivity implements StringeeCall.StringeeCallListener {

    private StringeeCall call;
    private CallScreen screen;
    private Button btnAnswer;
    private Button btnReject;
    private Button btnMute;
    private Button btnHangup;
    private boolean muted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An id that is not in the map gives null here, and the screen closes before it creates
        // any view or listener.
        call = ChatUtil.callsMap.get(getIntent().getStringExtra("call_id"));
        if (call == null) {
            finish();
            return;
        }
        screen = new CallScreen(this, call.getFrom());
        screen.tvState.setText(call.isVideoCall() ? "Cuộc gọi video đến" : "Cuộc gọi đến");
        // The lambdas read btnReject, btnMute and btnHangup when they are tapped, not when they
        // are created, so those fields are already assigned by the time any of them runs.
        btnAnswer = screen.addButton(this, "Trả lời", v -> {
            call.answer();
            btnAnswer.setVisibility(View.GONE);
            btnReject.setVisibility(View.GONE);
            btnMute.setVisibility(View.VISIBLE);
            btnHangup.setVisibility(View.VISIBLE);
        });
        btnReject = screen.addButton(this, "Từ chối", v -> call.reject());
        btnMute = screen.addButton(this, "Tắt tiếng", v -> {
            // muted starts false, so the first tap mutes the call and relabels the button to
            // unmute; the next tap reverses both.
            muted = !muted;
            call.mute(muted);
            btnMute.setText(muted ? "Bật tiếng" : "Tắt tiếng");
        });
        btnHangup = screen.addButton(this, "Kết thúc", v -> call.hangup());
        // Before the call is answered only Answer and Reject are visible; the Answer handler swaps
        // the two pairs.
        btnMute.setVisibility(View.GONE);
        btnHangup.setVisibility(View.GONE);
        // The listener is registered before ringing() is signalled, so any state change that
        // follows already reaches this screen.
        call.setCallListener(this);
        call.ringing();
    }

    @Override
    public void onSignalingStateChange(StringeeCall stringeeCall, StringeeCall.SignalingState state, String reason, int sipCode, String sipReason) {
        runOnUiThread(() -> {
            screen.tvState.setText(CallScreen.stateText(state));
            // BUSY is handled like ENDED: both drop the call from the shared map and close the
            // screen.
            if (state == StringeeCall.SignalingState.ENDED || state == StringeeCall.SignalingState.BUSY) {
                ChatUtil.callsMap.remove(stringeeCall.getCallId());
                finish();
            }
        });
    }

    @Override
    public void onError(StringeeCall stringeeCall, int code, String description) {
        runOnUiThread(() -> {
            ChatUtil.callsMap.remove(stringeeCall.getCallId());
            screen.tvState.setText(description);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen ends the call rather than leaving it ringing without a screen.
        if (call.getState() == StringeeCall.SignalingState.ANSWERED) {
            call.hangup();
        } else {
            call.reject();
        }
    }
}
