/*
 * Places an outgoing Stringee call and mirrors its signalling state on a CallScreen. onCreate
 * first requires a connected ChatUtil client. It then builds the call, registers itself as
 * listener, adds mute and hang-up buttons, shows CALLING and only then calls makeCall. The
 * callbacks post their view changes with runOnUiThread, and ENDED, BUSY or an error closes the
 * screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.stringee.call.StringeeCall;

import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;

/**
 * Screen of an outgoing call from the "from" extra to the "to" extra (hashed chat ids), audio or
 * video by the "is_video_call" extra. It places the call through the signed-in Stringee client,
 * shows its state, and closes when the call ends.
 */
public class OutgoingCallActivity extends AppCompatActivity implements StringeeCall.StringeeCallListener {

    private StringeeCall call;
    private CallScreen screen;
    private Button btnMute;
    private boolean muted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra("from");
        String to = getIntent().getStringExtra("to");
        // This check runs before any view or call exists, so when the client is not connected only
        // a toast appears and no StringeeCall is created.
        if (!ChatUtil.getInstance().isConnected()) {
            Toast.makeText(this, "Chưa kết nối được máy chủ cuộc gọi", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        screen = new CallScreen(this, to);
        call = new StringeeCall(ChatUtil.getInstance().client, from, to);
        // A missing extra gives false, so the call defaults to audio.
        call.setVideoCall(getIntent().getBooleanExtra("is_video_call", false));
        call.setCallListener(this);
        // muted starts false; each tap flips it, passes it to the call and swaps the label between
        // mute and unmute.
        btnMute = screen.addButton(this, "Tắt tiếng", v -> {
            muted = !muted;
            call.mute(muted);
            btnMute.setText(muted ? "Bật tiếng" : "Tắt tiếng");
        });
        screen.addButton(this, "Kết thúc", v -> call.hangup());
        // The state text is set before makeCall, so the screen shows a state before any callback
        // arrives.
        screen.tvState.setText(CallScreen.stateText(StringeeCall.SignalingState.CALLING));
        call.makeCall();
    }

    @Override
    public void onSignalingStateChange(StringeeCall stringeeCall, StringeeCall.SignalingState state, String reason, int sipCode, String sipReason) {
        runOnUiThread(() -> {
            screen.tvState.setText(CallScreen.stateText(state));
            if (state == StringeeCall.SignalingState.ENDED || state == StringeeCall.SignalingState.BUSY) {
                finish();
            }
        });
    }

    @Override
    public void onError(StringeeCall stringeeCall, int code, String description) {
        runOnUiThread(() -> {
            Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen ends the call.
        call.hangup();
    }
}
