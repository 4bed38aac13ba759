package vn.com.cyretro.amisworld.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stringee.StringeeClient;
import com.stringee.call.StringeeCall;
import com.stringee.call.StringeeCall2;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StringeeConnectionListener;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.ConversationOptions;
import com.stringee.messaging.Message;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.store.ConversationStore;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * A second chat "device" in the same test: a StringeeClient signed in with another seeded user's
 * chat token, driven through the SDK stand-in's API. Also the chat tests' shared steps.
 */
final class ChatPeer {
    final String userId;
    final StringeeClient client;
    /** Messages that reached this device, in order. */
    final List<Message> received = Collections.synchronizedList(new ArrayList<>());
    final AtomicReference<StringeeCall> incomingCall = new AtomicReference<>();

    /** Connects as the seeded employee (chat id MD5("demo" + EmployeeID)). */
    ChatPeer(String employeeId, String name) {
        userId = chatId(employeeId);
        String token = chatserver.Users.register(userId, name, "");
        client = new StringeeClient(RuntimeEnvironment.getApplication());
        client.setChangeEventListenter(change -> {
            if (change.getObjectType() == com.stringee.messaging.StringeeObject.Type.MESSAGE
                    && change.getChangeType() == StringeeChange.Type.INSERT) {
                received.add((Message) change.getObject());
            }
        });
        client.setConnectionListener(new StringeeConnectionListener() {
            @Override
            public void onConnectionConnected(StringeeClient c, boolean reconnecting) {
            }

            @Override
            public void onConnectionDisconnected(StringeeClient c, boolean reconnecting) {
            }

            @Override
            public void onIncomingCall(StringeeCall call) {
                incomingCall.set(call);
            }

            @Override
            public void onIncomingCall2(StringeeCall2 call) {
            }

            @Override
            public void onConnectionError(StringeeClient c, StringeeError error) {
            }

            @Override
            public void onRequestNewToken(StringeeClient c) {
            }

            @Override
            public void onCustomMessage(String from, JSONObject message) {
            }

            @Override
            public void onTopicMessage(String from, JSONObject message) {
            }
        });
        client.connect(token);
        TestApp.waitFor("the peer's chat connection", client::isConnected);
    }

    /**
     * Waits up to a minute for what the app syncs in the background after sign-in (directory,
     * emotion sets), which comes late on a busy machine.
     */
    static void waitForSync(String what, java.util.function.BooleanSupplier synced) {
        for (int attempt = 1; ; attempt++) {
            try {
                TestApp.waitFor(what, synced);
                return;
            } catch (AssertionError e) {
                if (attempt == 3) {
                    throw e;
                }
            }
        }
    }

    /** The chat user id of a seeded employee of company demo. */
    static String chatId(String employeeId) {
        return MISACommon.encryptMD5(TestApp.COMPANY + employeeId);
    }

    /** Creates a conversation with the given chat users and returns it. */
    Conversation createConversation(boolean group, String... userIds) {
        List<User> users = new ArrayList<>();
        for (String id : userIds) {
            users.add(new User(id));
        }
        ConversationOptions options = new ConversationOptions();
        options.setGroup(group);
        AtomicReference<Conversation> result = new AtomicReference<>();
        client.createConversation(users, options, new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                result.set(conversation);
            }
        });
        TestApp.waitFor("the peer's conversation", () -> result.get() != null);
        return result.get();
    }

    /** The conversation as the server has it now. */
    Conversation fetch(String conversationId) {
        AtomicReference<Conversation> result = new AtomicReference<>();
        client.getConversationFromServer(conversationId, new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                result.set(conversation);
            }
        });
        TestApp.waitFor("the conversation from the server", () -> result.get() != null);
        return result.get();
    }

    /** Sends a text and waits for the server's acknowledgement. */
    void sendText(Conversation conversation, String text) {
        boolean[] done = new boolean[1];
        conversation.sendMessage(client, new Message(text), new com.stringee.listener.StatusListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        TestApp.waitFor("the peer's message to be sent", () -> done[0]);
    }

    /** Marks a received message (and the earlier ones) read, waiting for the server's answer. */
    void markRead(Message message) {
        boolean[] done = new boolean[1];
        message.markAsRead(client, new com.stringee.listener.StatusListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        TestApp.waitFor("the read report", () -> done[0]);
    }

    /** Sends a photo file (uploaded by the SDK) and waits for the server's acknowledgement. */
    void sendPhoto(Conversation conversation, java.io.File file) {
        boolean[] done = new boolean[1];
        Message photo = new Message(Message.Type.PHOTO);
        photo.setFilePath(file.getAbsolutePath());
        conversation.sendMessage(client, photo, new com.stringee.listener.StatusListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        TestApp.waitFor("the peer's photo to be sent", () -> done[0]);
    }

    /** Writes a small JPEG picture to the stream. */
    static void writeJpeg(java.io.OutputStream out) throws java.io.IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Clicks the last shown view with the id under the root (the newest row of a list). */
    static void clickLast(View root, int id) {
        findLast(root, id).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Clicks the first shown view with the id under the root (the top row of a list). */
    static void clickFirst(View root, int id) {
        // Two slots: find() then keeps the first match instead of the last.
        View[] found = new View[2];
        find(root, id, found);
        found[0].performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Drags a swipe row (a SwipeLayout) from right to left, as a finger does, and taps the delete
     * it shows.
     */
    static void swipeAndDelete(View row) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, row.getWidth() - 10 - Math.min(i, 10) * 25, y, 0));
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View delete = row.findViewById(vn.com.cyretro.amisworld.R.id.lnDelete);
        org.junit.Assert.assertTrue("the delete shows", delete.getGlobalVisibleRect(new android.graphics.Rect()));
        clickFirst(delete, delete.getId());
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirmDialog() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Whether the list's row at the position is laid out and shows the view with the id. */
    static boolean rowShows(androidx.recyclerview.widget.RecyclerView list, int position, int id) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row != null && row.itemView.findViewById(id) != null && row.itemView.findViewById(id).isShown();
    }

    /** The last shown view with the id under the root, or null. */
    static View findLast(View root, int id) {
        View[] found = new View[1];
        find(root, id, found);
        return found[0];
    }

    private static void find(View view, int id, View[] found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && (found.length == 1 || found[0] == null)) {
            found[0] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), id, found);
            }
        }
    }

    /** The first received message of the given type, waiting for it. */
    Message awaitMessage(Message.Type type) {
        Message[] found = new Message[1];
        TestApp.waitFor("a " + type + " message on the peer", () -> {
            synchronized (received) {
                for (Message message : received) {
                    if (message.getType() == type) {
                        found[0] = message;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    void close() {
        client.disconnect();
    }

    /** Every shown text under the view, depth first. */
    static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Drops what the app's singletons keep between tests of one JVM: the signed-in chat client
     * (disconnected) and the stores opened on the previous test's files.
     */
    static void resetChat() throws Exception {
        ChatUtil chat = ChatUtil.getInstance();
        if (chat.client != null) {
            chat.client.disconnect();
        }
        chat.destroyInstance();
        clearStatic(ConversationStore.class, "instance");
        // The local-directory and emotion DAOs also hold the previous test's database.
        clearStatic(vn.com.cyretro.amisworld.database.EmployeeDB.class, "INSTANCE");
        clearStatic(vn.com.cyretro.amisworld.database.EmotionCategoryDB.class, "INSTANCE");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
