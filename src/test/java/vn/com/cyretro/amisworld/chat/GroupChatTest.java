/*
 * Drives the chat screens as a signed-in user while a second chat client, ChatPeer, acts as a
 * colleague on the other end. Each test creates, opens, renames, leaves or deletes conversations
 * through the app's screens or the chat client, then checks the result on the server through the
 * peer's fetch. Most tests sign in through signInWithPeer, which sets the shared peer field;
 * tearDown closes that peer and then resets the chat state. Work that crosses threads is wrapped
 * in TestApp.waitFor polls. Results of activities the chat screen started are handed back by hand
 * through shadowOf, because Robolectric records started intents instead of running them.
 */
package vn.com.cyretro.amisworld.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;
import com.stringee.messaging.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChooseMemberActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ConversationFragment;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.chat.ChatTest.AN;
import static vn.com.cyretro.amisworld.chat.ChatTest.BINH;
import static vn.com.cyretro.amisworld.chat.ChatTest.LAN;

/** Group chats and leaving or deleting conversations, from the chat list the user opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * Set only by signInWithPeer, so it stays null in a test that signs in some other way.
     */
    private ChatPeer peer;

    @After
    public void tearDown() throws Exception {
        // The null check covers tests that never created a peer, such as the permission test.
        if (peer != null) {
            peer.close();
        }
        // Runs after any peer is closed, so the next test starts from a reset chat state rather
        // than from this test's connection.
        ChatPeer.resetChat();
    }

    /** The group icon picks colleagues; the group is created with them and opens. */
    @Test
    public void groupIconCreatesGroupOfChosenColleagues() {
        // Both helpers leave a peer connected and a chooser that already shows the synced
        // directory.
        ChatActivity chat = openChat();
        ChooseMemberActivity choose = openChooser(chat);
        pick(choose, "Tran Thi Binh");
        pick(choose, "Dang Ngoc Lan");
        // tvRight is the chooser's confirm action; with two colleagues ticked it finishes the
        // chooser with a result.
        TestApp.click(choose, R.id.tvRight);
        // The chooser finishes on the main looper, so its result intent is only complete once
        // isFinishing turns true.
        TestApp.waitFor("the chooser to close", choose::isFinishing);
        // The request the group icon started is still queued because openChooser only peeked it;
        // taking it here pairs the chooser's result intent with that request.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        ConversationFragment screen = ChatTest.awaitConversation(chat);
        // The opened conversation screen must hide the audio call button, which is what the test
        // checks for a group.
        assertEquals(View.GONE, screen.getView().findViewById(R.id.ivCallAudio).getVisibility());
        // Creation is checked from the peer's side: the peer waits for the CREATE_CONVERSATION
        // message, then fetches the conversation by the id that message carries.
        Message created = peer.awaitMessage(Message.Type.CREATE_CONVERSATION);
        Conversation group = peer.fetch(created.getConversationId());
        assertTrue(group.isGroup());
        // Three participants means the signed-in user plus the two ticked colleagues.
        assertEquals(3, group.getParticipants().size());
    }

    /** One chosen colleague is not a group; the chooser says so and stays open. */
    @Test
    public void oneChosenColleagueIsRefused() {
        ChatActivity chat = openChat();
        ChooseMemberActivity choose = openChooser(chat);
        pick(choose, "Tran Thi Binh");
        // Confirming with a single colleague ticked must be refused rather than finishing with a
        // result.
        TestApp.click(choose, R.id.tvRight);
        assertEquals("Phải chọn tối thiểu 2 nhân viên", ShadowToast.getTextOfLatestToast());
        // A chooser that is not finishing has returned no result, so no conversation was started.
        assertFalse(choose.isFinishing());
    }

    /** Without the contact permission the group icon refuses and opens nothing. */
    @Test
    public void groupIconNeedsContactPermission() {
        // Signs in as a different user, one without the contact permission, and creates no peer,
        // so tearDown only resets the chat state.
        MainActivity main = TestApp.signIn("phong.mai");
        TestApp.waitFor("the chat connection", () -> ChatUtil.getInstance().isConnected());
        ChatActivity chat = ChatTest.openChat(main);
        TestApp.click(chat, R.id.ivGroup);
        assertEquals(chat.getString(R.string.string_no_permission), ShadowToast.getTextOfLatestToast());
        // Drains every intent the chat activity started and checks that none targets the chooser;
        // an intent with no component is compared as the string "null" and so never matches.
        for (Intent started = shadowOf(chat).getNextStartedActivity(); started != null; started = shadowOf(chat).getNextStartedActivity()) {
            assertFalse(ChooseMemberActivity.class.getName().equals(String.valueOf(started.getComponent() == null ? null : started.getComponent().getClassName())));
        }
    }

    /** The group's creator removes a member from the member list, after confirming. */
    @Test
    public void ownerRemovesMember() {
        MainActivity main = signInWithPeer();
        // The signed-in user builds the group through ChatUtil, which makes this user its creator,
        // with the peer and a third colleague as members.
        java.util.List<User> users = new java.util.ArrayList<>();
        users.add(new User(peer.userId));
        users.add(new User(ChatPeer.chatId(LAN)));
        // A one-element array lets the anonymous callback hand the created conversation back to
        // the polling test thread.
        Conversation[] group = new Conversation[1];
        ChatUtil.getInstance().createConversation("Nhóm dự án", users, true, new com.stringee.messaging.listeners.CallbackListener() {
            @Override
            public void onSuccess(Object conversation) {
                group[0] = (Conversation) conversation;
            }
        });
        // The callback has no onError override, so a failed creation shows up only as this wait
        // running out.
        TestApp.waitFor("my group", () -> group[0] != null);
        ChatActivity chat = ChatTest.openChat(main);
        TestApp.waitFor("the group row", () -> ChatPeer.shownText(chat.getWindow().getDecorView()).contains("Nhóm dự án"));
        // Clicks the first lnInfo row found under the window, which opens that row's conversation.
        ChatPeer.clickFirst(chat.getWindow().getDecorView(), R.id.lnInfo);
        ChatTest.awaitConversation(chat);
        // Runs queued main-thread work for 300 ms so the conversation screen finishes its setup
        // before its info icon is clicked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestApp.click(chat, R.id.ivInfo);
        // tvMember appears only once the group info screen is shown.
        TestApp.waitFor("the group info", () -> chat.findViewById(R.id.tvMember) != null);
        TestApp.click(chat, R.id.tvMember);
        View[] row = new View[1];
        TestApp.waitFor("Dang Ngoc Lan's row", () -> {
            // The member list is reached through ivAddButton: its parent's parent holds the
            // rcvData list. Until that button exists the list is null and the poll keeps waiting.
            androidx.recyclerview.widget.RecyclerView list = chat.findViewById(R.id.ivAddButton) == null ? null
                    : (androidx.recyclerview.widget.RecyclerView) ((View) chat.findViewById(R.id.ivAddButton).getParent().getParent()).findViewById(R.id.rcvData);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                // Every child is checked and the last matching row is kept.
                if (ChatPeer.shownText(list.getChildAt(i)).contains("Dang Ngoc Lan")) {
                    row[0] = list.getChildAt(i);
                }
            }
            if (row[0] == null && list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // Not every row fits on the small test screen: show the list's end.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            // The poll repeats with the list scrolled, so an off-screen row is found on a later
            // pass.
            return row[0] != null;
        });
        // Swiping the row reveals its delete action; the removal only goes through once the dialog
        // below is confirmed.
        ChatPeer.swipeAndDelete(row[0]);
        ChatPeer.confirmDialog();
        // Two participants left means the creator and the peer stay after the removal.
        TestApp.waitFor("Dang Ngoc Lan to leave the group", () -> peer.fetch(group[0].getId()).getParticipants().size() == 2);
    }

    /** DeleteConversationTask's rule: a group cannot be deleted while I am still in it. */
    @Test
    public void groupIsNotDeletedWhileMember() {
        signInWithPeer();
        // The peer creates the group with the signed-in user and a third colleague, so the peer is
        // a member when it asks to delete it.
        Conversation group = peer.createConversation(true, ChatPeer.chatId(AN), ChatPeer.chatId(LAN));
        com.stringee.exception.StringeeError[] error = new com.stringee.exception.StringeeError[1];
        // Deletion is asked for by the peer's own client; onSuccess records nothing, so the wait
        // below passes only when the server refuses.
        group.delete(peer.client, new com.stringee.listener.StatusListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(com.stringee.exception.StringeeError e) {
                error[0] = e;
            }
        });
        TestApp.waitFor("the refusal", () -> error[0] != null);
        assertEquals(-3, error[0].getCode());
        // After the refusal the server still lists all three participants.
        assertEquals(3, peer.fetch(group.getId()).getParticipants().size());
    }

    /** A member renames the group from its info screen; the server keeps the new name. */
    @Test
    public void groupInfoRenamesGroup() {
        ChatActivity chat = openChat();
        // Leaves the group's conversation open in the chat activity, so the info icon belongs to
        // that group.
        Conversation group = peerGroupWithText(chat);
        TestApp.click(chat, R.id.ivInfo);
        TestApp.waitFor("the group info", () -> chat.findViewById(R.id.tvChangeGroupName) != null);
        TestApp.click(chat, R.id.tvChangeGroupName);
        // The rename prompt is a MaterialDialog with an input field; the test fills it and presses
        // the positive button as a user would.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Nhóm bán hàng");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The name is polled from the server through the peer, not from the screen.
        TestApp.waitFor("the new name on the server", () -> "Nhóm bán hàng".equals(peer.fetch(group.getId()).getName()));
    }

    /** Leaving a group (after confirming) removes me from it; the group stays for others. */
    @Test
    public void groupInfoLeavesGroup() {
        ChatActivity chat = openChat();
        Conversation group = peerGroupWithText(chat);
        TestApp.click(chat, R.id.ivInfo);
        TestApp.waitFor("the group info", () -> chat.findViewById(R.id.tvOutGroup) != null);
        TestApp.click(chat, R.id.tvOutGroup);
        ChatPeer.confirmDialog();
        // Polls until the signed-in user's chat id is missing from the server's participant list;
        // the peer and the third colleague remain, so the group itself still exists.
        TestApp.waitFor("me to leave the group", () -> {
            for (User user : peer.fetch(group.getId()).getParticipants()) {
                if (user.getUserId().equals(ChatPeer.chatId(AN))) {
                    return false;
                }
            }
            return true;
        });
        // The group's row, found by the text the peer wrote, must also leave the chat list.
        TestApp.waitFor("the row to go", () -> !ChatPeer.shownText(chat.getWindow().getDecorView()).contains("Chào cả nhóm"));
    }

    /** A one-to-one chat is deleted from its row after confirming; it leaves my list. */
    @Test
    public void rowDeleteRemovesConversation() {
        MainActivity main = signInWithPeer();
        // The peer opens a one-to-one chat with the signed-in user and writes in it, so the row
        // can be recognised by that text.
        peer.sendText(peer.createConversation(false, ChatPeer.chatId(AN)), "Tin cần xóa");
        ChatActivity chat = ChatTest.openChat(main);
        TestApp.waitFor("the row", () -> ChatPeer.shownText(chat.getWindow().getDecorView()).contains("Tin cần xóa"));
        // The top (newest) row of the chat list.
        View row = ((androidx.recyclerview.widget.RecyclerView) chat.findViewById(R.id.rcvData)).getChildAt(0);
        ChatPeer.swipeAndDelete(row);
        ChatPeer.confirmDialog();
        TestApp.waitFor("the row to go", () -> !ChatPeer.shownText(chat.getWindow().getDecorView()).contains("Tin cần xóa"));
        // Generic arrays cannot be created directly, so a raw one-element array holds the
        // callback's list.
        java.util.List<Conversation>[] mine = new java.util.List[1];
        // Asks the signed-in user's own client for up to 50 recent conversations; none may still
        // carry the deleted chat's last text.
        ChatUtil.getInstance().client.getLastConversations(50, new com.stringee.messaging.listeners.CallbackListener<java.util.List<Conversation>>() {
            @Override
            public void onSuccess(java.util.List<Conversation> conversations) {
                mine[0] = conversations;
            }
        });
        TestApp.waitFor("my conversations", () -> mine[0] != null);
        for (Conversation conversation : mine[0]) {
            assertFalse("Tin cần xóa".equals(conversation.getText()));
        }
    }

    /** Signs in as an.nguyen, connects the peer (Tran Thi Binh) and opens the chat list. */
    private ChatActivity openChat() {
        return ChatTest.openChat(signInWithPeer());
    }

    /** Signs in as an.nguyen and connects the peer (Tran Thi Binh). */
    private MainActivity signInWithPeer() {
        // Each test's sign-in happens here before the peer connects as the second client.
        MainActivity main = TestApp.signIn("an.nguyen");
        // The app's chat client must be connected before the tests drive chat screens or call
        // ChatUtil.
        TestApp.waitFor("the chat connection", () -> ChatUtil.getInstance().isConnected());
        peer = new ChatPeer(BINH, "Tran Thi Binh");
        return main;
    }

    /** Clicks the group icon and opens the member chooser it starts, once its list is shown. */
    private static ChooseMemberActivity openChooser(ChatActivity chat) {
        // The chooser lists colleagues from the local database, so this waits until the sync after
        // sign-in has stored at least 12; a failing read counts as not synced yet.
        ChatPeer.waitForSync("the directory synced after sign-in", () -> {
            try {
                return vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon.loadListFromDB().size() >= 12;
            } catch (Exception e) {
                return false;
            }
        });
        TestApp.click(chat, R.id.ivGroup);
        // Peek, not get, leaves the started request queued so a test can later take it with
        // getNextStartedActivityForResult and deliver the chooser's result to it.
        Intent intent = shadowOf(chat).peekNextStartedActivityForResult().intent;
        assertEquals(ChooseMemberActivity.class.getName(), intent.getComponent().getClassName());
        // The chooser is launched from the captured intent, since Robolectric does not start it
        // itself.
        ChooseMemberActivity choose = TestApp.launch(ChooseMemberActivity.class, intent);
        TestApp.waitFor("the colleagues", () -> {
            androidx.recyclerview.widget.RecyclerView list = choose.findViewById(R.id.rvEmployee);
            // Waits for an adapter and at least one bound row before returning.
            return list.getAdapter() != null && list.getChildCount() > 0;
        });
        return choose;
    }

    /** Searches the chooser for the colleague's name and ticks the colleague found. */
    private static void pick(ChooseMemberActivity choose, String name) {
        TestApp.type(choose, R.id.edSearch, name);
        // Waits until the search narrows the list to exactly one row showing the name, so the
        // click below cannot tick someone else.
        TestApp.waitFor(name + " found", () -> {
            androidx.recyclerview.widget.RecyclerView list = choose.findViewById(R.id.rvEmployee);
            return list.getAdapter().getItemCount() == 1 && ChatPeer.shownText(list).contains(name);
        });
        // The row (lnEmployee) of the one colleague found.
        ChatPeer.clickLast(choose.findViewById(R.id.rvEmployee), R.id.lnEmployee);
    }

    /** The peer makes a group of itself, me and Dang Ngoc Lan, writes in it; I open it. */
    private Conversation peerGroupWithText(ChatActivity chat) {
        Conversation group = peer.createConversation(true, ChatPeer.chatId(AN), ChatPeer.chatId(LAN));
        peer.sendText(group, "Chào cả nhóm");
        TestApp.waitFor("the group row", () -> ChatPeer.shownText(chat.getWindow().getDecorView()).contains("Chào cả nhóm"));
        // With the peer's group the newest conversation, its row carries the text just sent; the
        // first lnInfo row is clicked to open it.
        ChatPeer.clickFirst(chat.getWindow().getDecorView(), R.id.lnInfo);
        ConversationFragment screen = ChatTest.awaitConversation(chat);
        TestApp.waitFor("the group's messages", () -> ChatPeer.shownText(screen.getView()).contains("Chào cả nhóm"));
        // Lets the conversation screen settle for 300 ms of main-looper time before the caller
        // clicks its icons.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        return group;
    }
}
