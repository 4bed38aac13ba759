/*
 * Robolectric tests drive the app's chat screens as a signed-in user while a ChatPeer acts as a
 * second chat device, checking that texts, read marks, photos, voice, location, stickers and calls
 * pass between the two sides. Most tests sign in, wait for the app's chat client to connect,
 * create a peer, and open the chat list from the news tab's chat icon; chatWithPeer and
 * awaitConversation chain these steps up to an open ConversationFragment. The peer field is shared
 * between a test and tearDown, which closes it and resets chat state after every test. Started
 * activities are read from the Robolectric shadow and launched by hand, and their results are fed
 * back with receiveResult. The nested Gallery provider serves local files under content addresses,
 * so gallery picks arrive as a real picker's result would.
 */
package vn.com.cyretro.amisworld.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.stringee.call.StringeeCall;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.core.Ui;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.notification.pushnotification.FcmListenerService;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ConversationFragment;
import vn.com.cyretro.amisworld.viewcontroller.chat.IncomingCallActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.OutgoingCallActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.StringeeLocationActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.NewTabFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.ViewImageActivity;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat between the signed-in user (through the app's screens) and a second chat device. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Employee IDs: AN is the signed-in user and the target of every peer conversation and call,
     * through ChatPeer.chatId; the other three are handed to ChatPeer as the colleague on the
     * second device.
     */
    static final String AN = "0e000000-0000-0000-0000-000000000001";
    static final String BINH = "0e000000-0000-0000-0000-000000000002";
    static final String CHI = "0e000000-0000-0000-0000-000000000003";
    static final String LAN = "0e000000-0000-0000-0000-000000000009";

    /**
     * Set by each test that needs a second device; it stays null in tests that never create one,
     * or that fail before they do.
     */
    private ChatPeer peer;

    /**
     * Runs after every test, passed or failed, so a peer left connected or chat state from one
     * test does not reach the next.
     */
    @After
    public void tearDown() throws Exception {
        // The check skips tests that never made a peer, or that failed before making one.
        if (peer != null) {
            peer.close();
        }
        // Runs whether or not a peer existed, since signing in alone sets up chat state.
        ChatPeer.resetChat();
    }

    /** Sign-in gets a chat token and connects; the chat icon lists my conversations. */
    @Test
    public void chatIconListsMyConversations() {
        MainActivity main = TestApp.signIn("an.nguyen");
        // The token assertion below and the peer's message both need the chat connection that
        // sign-in starts to be up first.
        TestApp.waitFor("the chat connection", () -> ChatUtil.getInstance().isConnected());
        // The empty default makes a missing token fail the same way as an empty one.
        assertFalse(MISACache.getInstance().getString("STRINGEE_ACCESS_TOKEN", "").isEmpty());
        peer = new ChatPeer(LAN, "Dang Ngoc Lan");
        // The peer opens a conversation addressed to the signed-in user and sends a text, so the
        // chat list has a row to show.
        peer.sendText(peer.createConversation(false, ChatPeer.chatId(AN)), "Chào anh An");

        ChatActivity chat = openChat(main);
        // The row counts as shown once the peer's last text appears anywhere in the chat screen's
        // visible text.
        TestApp.waitFor("the conversation row", () -> ChatPeer.shownText(chat.getWindow().getDecorView()).contains("Chào anh An"));
        // The same row carries the peer's display name as the conversation title.
        assertTrue(ChatPeer.shownText(chat.getWindow().getDecorView()).contains("Dang Ngoc Lan"));
    }

    /** Signing out (More tab) ends the chat session and forgets the chat token. */
    @Test
    public void signOutEndsChatSession() {
        MainActivity main = TestApp.signIn("an.nguyen");
        TestApp.waitFor("the chat connection", () -> ChatUtil.getInstance().isConnected());
        // Kept before signing out, so the disconnect check looks at the client that was connected,
        // whatever ChatUtil holds afterwards.
        com.stringee.StringeeClient client = ChatUtil.getInstance().client;
        TestApp.click(main, R.id.lnMore);
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // can only capture effectively final locals.
        Fragment[] more = new Fragment[1];
        // The screen is ready only once the fragment is found and has created its view; before
        // that the click below would have no view to reach.
        TestApp.waitFor("the More screen", () -> (more[0] = find(main.getSupportFragmentManager(),
                vn.com.cyretro.amisworld.viewcontroller.more.MoreFragment.class)) != null && more[0].getView() != null);
        // The click goes to the arrow inside the log-out row, not to the row itself.
        more[0].getView().findViewById(R.id.ctvLogOut).findViewById(R.id.ivArrow).performClick();
        TestApp.waitFor("the chat to disconnect", () -> !client.isConnected());
        // After the disconnect, the cached chat token must be empty; a missing key reads as empty
        // too.
        assertTrue(MISACache.getInstance().getString("STRINGEE_ACCESS_TOKEN", "").isEmpty());
    }

    /** The first fragment of the type, searched through child fragment managers too. */
    private static Fragment find(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        // Depth-first: each fragment is tested before its children, so a match at an outer level
        // wins over one nested deeper.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
            // Only added fragments are searched inside, because getChildFragmentManager throws on
            // a fragment that is not attached.
            Fragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        // Null when neither this manager nor any added child manager holds a fragment of the type.
        return null;
    }

    /** A searched colleague gets a new chat; texts and read marks go both ways. */
    @Test
    public void searchedColleagueChatsBothWays() {
        MainActivity main = TestApp.signIn("an.nguyen");
        TestApp.waitFor("the chat connection", () -> ChatUtil.getInstance().isConnected());
        // The peer is created before the chat screen opens, so it is connected when the first text
        // is sent.
        peer = new ChatPeer(BINH, "Tran Thi Binh");
        ChatActivity chat = openChat(main);

        TestApp.click(chat, R.id.lnSearch);
        // The search button must start the employee search in its search mode, which KEY_SEARCH
        // true selects.
        Intent search = shadowOf(chat).getNextStartedActivity();
        assertEquals(SearchEmployeeActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("KEY_SEARCH", false));
        // A search result is built by hand with only the ID and name set, and returned as the
        // search screen would return it.
        EmployeeEntity binh = new EmployeeEntity();
        binh.EmployeeID = BINH;
        binh.FullName = "Tran Thi Binh";
        shadowOf(chat).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("KEY_EMPLOYEE", binh));
        // Picking the colleague must open a conversation screen at once, even though no
        // conversation existed before.
        ConversationFragment conversation = awaitConversation(chat);
        // Nothing typed: no send button.
        assertEquals(View.GONE, conversation.getView().findViewById(R.id.ivSend).getVisibility());

        TestApp.type(chat, R.id.edMessage, "Xin chào Bình");
        TestApp.click(chat, R.id.ivSend);
        // The peer's side must receive exactly the typed text as a TEXT message.
        Message text = peer.awaitMessage(Message.Type.TEXT);
        assertEquals("Xin chào Bình", text.getText());

        // The read mark travels back to the sender; "Đã xem" is the seen label the conversation
        // shows under the message.
        peer.markRead(text);
        TestApp.waitFor("the read mark", () -> ChatPeer.shownText(conversation.getView()).contains("Đã xem"));

        // Creating a conversation to the same user from the peer must give back the conversation
        // the app just made, which the id check confirms.
        Conversation shared = peer.createConversation(false, ChatPeer.chatId(AN));
        assertEquals(text.getConversationId(), shared.getId());
        peer.sendText(shared, "Chào anh");
        // The trailing newline makes the match require the shown text to end right after the
        // reply, not a longer text that starts with it.
        TestApp.waitFor("the reply on screen", () -> ChatPeer.shownText(conversation.getView()).contains("Chào anh\n"));
    }

    /** A photo taken with the camera is uploaded and reaches the other side. */
    @Test
    public void cameraPhotoReachesColleague() throws Exception {
        // Signs in, has the peer send a first text, and opens that conversation from the chat
        // list.
        ChatActivity chat = chatWithPeer(BINH, "Tran Thi Binh");
        ConversationFragment conversation = awaitConversation(chat);
        // Granted up front, so taking a picture goes straight to the camera intent without a
        // permission prompt.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        TestApp.click(chat, R.id.btnOpenAction);
        TestApp.click(chat, R.id.btnTakePicture);
        // The take-picture button must fire the system image-capture action with an output
        // address.
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The camera writes the picture where the app asked (a file of its cache folder).
        ChatPeer.writeJpeg(new java.io.FileOutputStream(new java.io.File(chat.getCacheDir(), output.getLastPathSegment())));
        // Data is null because a camera result carries the picture in the file named by
        // EXTRA_OUTPUT, not in the intent.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

        Message photo = peer.awaitMessage(Message.Type.PHOTO);
        // A file address on the chat host shows the picture was uploaded before being sent; the
        // address itself is the failure message.
        assertTrue(photo.getFileUrl(), photo.getFileUrl().contains("/file/"));
    }

    /** Two pictures picked from the gallery, one after the other, reach the other side and show as mine. */
    @Test
    public void galleryPhotosReachColleague() throws Exception {
        ChatActivity chat = chatWithPeer(BINH, "Tran Thi Binh");
        ConversationFragment conversation = awaitConversation(chat);
        // Read-media permissions for images, video and audio are granted up front, so the gallery
        // opens without a prompt.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        // The two pictures are picked in turn through the same chat screen, each one sent before
        // the next is written.
        for (String name : new String[]{"beach.jpg", "lake.jpg"}) {
            java.io.File picture = new java.io.File(chat.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), name);
            ChatPeer.writeJpeg(new java.io.FileOutputStream(picture));
            pickFromGallery(chat, conversation, picture);
        }
        // the picked pictures themselves (40 by 30), not an empty stand-in for a missing file
        TestApp.waitFor("two photos on the other side", () -> peer.received.stream()
                .filter(m -> m.getType() == Message.Type.PHOTO && Math.abs(m.getImageRatio() - 40f / 30) < 0.01).count() == 2);
        androidx.recyclerview.widget.RecyclerView list = conversation.getView().findViewById(R.id.rcvData);
        // The count guard keeps both row indexes at zero or above; rlMyPreview marks a photo row
        // of the user's own messages.
        TestApp.waitFor("my two photos at the end of the conversation", () -> list.getAdapter().getItemCount() >= 2
                && ChatPeer.rowShows(list, list.getAdapter().getItemCount() - 1, R.id.rlMyPreview)
                && ChatPeer.rowShows(list, list.getAdapter().getItemCount() - 2, R.id.rlMyPreview));
    }

    /** The device's gallery app: hands out its pictures (files) by content address, with their names. */
    public static class Gallery extends android.content.ContentProvider {
        static android.net.Uri pick(java.io.File picture) {
            org.robolectric.Robolectric.setupContentProvider(Gallery.class, "gallery");
            return android.net.Uri.parse("content://gallery" + picture.getAbsolutePath());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            // Whatever columns are asked for, the cursor has one row with the display name, taken
            // from the last path segment, e.g. beach.jpg.
            android.database.MatrixCursor names = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME});
            names.addRow(new Object[]{uri.getLastPathSegment()});
            return names;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the file at the address's path for reading only; a missing file throws
            // FileNotFoundException to the caller.
            return android.os.ParcelFileDescriptor.open(new java.io.File(uri.getPath()), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every address is reported as JPEG, including the HEIC file picked in
            // unreadableGalleryPictureReachesColleague.
            return "image/jpeg";
        }

        /**
         * Writes are not supported: insert gives no address, and delete and update report zero
         * rows changed.
         */
        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** A received photo opens in the image viewer with its address. */
    @Test
    public void receivedPhotoOpensInViewer() throws Exception {
        ChatActivity chat = chatWithPeer(LAN, "Dang Ngoc Lan");
        ConversationFragment conversation = awaitConversation(chat);
        // The peer's picture is written into the app's cache folder, where the peer reads it for
        // sending.
        java.io.File file = new java.io.File(chat.getCacheDir(), "peer.jpg");
        ChatPeer.writeJpeg(new java.io.FileOutputStream(file));
        peer.sendPhoto(peer.createConversation(false, ChatPeer.chatId(AN)), file);
        // rlPreview is the photo view of a received message, as opposed to rlMyPreview for the
        // user's own.
        TestApp.waitFor("the photo row", () -> ChatPeer.findLast(conversation.getView(), R.id.rlPreview) != null);
        // The last match is taken because the newest message sits at the end of the list.
        ChatPeer.clickLast(conversation.getView(), R.id.rlPreview);
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is given the uploaded file's address, not a local file.
        assertTrue(viewer.getStringExtra("KEY_URL").contains("/file/"));
    }

    /** A received voice message whose file the chat host does not have: the failed download gives its button back. */
    @Test
    public void failedVoiceDownloadShowsDownloadAgain() {
        ChatActivity chat = chatWithPeer(LAN, "Dang Ngoc Lan");
        ConversationFragment conversation = awaitConversation(chat);
        // Storage permission is granted so the click goes to the download rather than to a
        // permission request.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An audio message whose file address the host does not serve, so the app's download of it
        // has to fail.
        Message voice = new Message(Message.Type.AUDIO);
        voice.setFileUrl("https://v1.server.example/file/gone/voice.m4a");
        voice.setDuration(3000);
        // Set from the SDK callback once sending succeeds; onError is not overridden, so a failed
        // send leaves it false and the wait fails.
        boolean[] sent = new boolean[1];
        peer.createConversation(false, ChatPeer.chatId(AN)).sendMessage(peer.client, voice, new com.stringee.listener.StatusListener() {
            @Override
            public void onSuccess() {
                sent[0] = true;
            }
        });
        TestApp.waitFor("the peer's voice message to be sent", () -> sent[0]);
        TestApp.waitFor("the voice message row", () -> ChatPeer.findLast(conversation.getView(), R.id.downloadLayout) != null);
        ChatPeer.clickLast(conversation.getView(), R.id.downloadLayout);
        // Right after the click, the row shows a progress bar for the running download.
        assertNotNull("the download runs", ChatPeer.findLast(conversation.getView(), R.id.audioProgressBar));
        // The failed download swaps the progress bar back for the download button; the check after
        // it asserts the bar is gone.
        TestApp.waitFor("the download button back", () -> ChatPeer.findLast(conversation.getView(), R.id.downloadImageView) != null);
        assertEquals(null, ChatPeer.findLast(conversation.getView(), R.id.audioProgressBar));
    }

    /**
     * The location screen shows the device's last fix (the system's GPS provider holds one;
     * the device has no Google Play services) and Send sends it as a location message.
     */
    @Test
    public void locationButtonSendsPickedPlace() {
        ChatActivity chat = chatWithPeer(BINH, "Tran Thi Binh");
        awaitConversation(chat);
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix belongs to the GPS provider, the one the location screen reads when Google Play
        // services are missing.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.0285);
        fix.setLongitude(105.8542);
        fix.setTime(System.currentTimeMillis());
        // Stored as the GPS provider's last known location on the shadow LocationManager, where
        // the location screen finds it.
        shadowOf((android.location.LocationManager) chat.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        TestApp.click(chat, R.id.btnOpenAction);
        TestApp.click(chat, R.id.btnOpenMore);
        TestApp.click(chat, R.id.btnLocation);
        // The location button must start the location screen, which is then launched by hand from
        // the same intent.
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(StringeeLocationActivity.class.getName(), picker.getComponent().getClassName());
        StringeeLocationActivity location = TestApp.launch(StringeeLocationActivity.class, picker);
        // The send button is read from the activity's private field by reflection.
        View send = org.robolectric.util.ReflectionHelpers.getField(location, "btnSend");
        // The button is enabled only once the screen has loaded a place to send.
        TestApp.waitFor("the location to send", send::isEnabled);
        send.performClick();
        // The location screen's result code and intent are handed back to the chat activity, which
        // then sends the place.
        shadowOf(chat).receiveResult(picker, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        Message place = peer.awaitMessage(Message.Type.LOCATION);
        // Both coordinates must come through within 1e-6 degrees of the fix.
        assertEquals(21.0285, place.getLatitude(), 1e-6);
        assertEquals(105.8542, place.getLongitude(), 1e-6);
    }

    /** A finger on the word of a more-action cell (Location) opens what its picture opens. */
    @Test
    public void locationWordOpensTheLocationScreen() {
        ChatActivity chat = chatWithPeer(BINH, "Tran Thi Binh");
        awaitConversation(chat);
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        TestApp.click(chat, R.id.btnOpenAction);
        TestApp.click(chat, R.id.btnOpenMore);
        // The touch goes to the text label of the Location cell inside the more-actions panel, not
        // its icon.
        Ui.touch(Ui.text(chat.findViewById(R.id.lnMoreAction), chat.getString(R.string.chat_location)));
        // The test passes only if the next started activity is the location screen.
        TestApp.nextStarted(chat, StringeeLocationActivity.class);
    }

    /**
     * An emotion picked from the smile panel (its stickers show as pictures) is sent as a
     * sticker, which shows as a picture in the conversation.
     */
    @Test
    public void smilePanelSendsSticker() {
        MainActivity main = TestApp.signIn("an.nguyen");
        // Emotion sets are loaded into the local database after sign-in; the panel has nothing to
        // show until the list is non-empty.
        ChatPeer.waitForSync("the emotion sets synced after sign-in",
                () -> !vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon.getListEmotionFromDB().isEmpty());
        // Reuses the signed-in MainActivity so the synced emotion sets stay in place.
        ChatActivity chat = chatWithPeer(main, LAN, "Dang Ngoc Lan");
        ConversationFragment conversation = awaitConversation(chat);
        // The smile button of the input row (message rows have sticker views of the same id).
        ((View) conversation.getView().findViewById(R.id.edMessage).getParent()).findViewById(R.id.ivEmotion).performClick();
        // The emotion panel's root turns visible once the smile button is handled.
        TestApp.waitFor("the emotion panel", () -> chat.findViewById(R.id.lnEmotionRoot).getVisibility() == View.VISIBLE);
        androidx.viewpager.widget.ViewPager pages = chat.findViewById(R.id.emoticons_pager);
        // Page 1 is the first set after the recent-use page.
        pages.setCurrentItem(1);
        View[] smileys = new View[1];
        // ViewPager children are not kept in page order, so the page is found by its tag; the last
        // child not tagged 0 is kept.
        TestApp.waitFor("the page of the Smileys set", () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                // The recent-use page is the one tagged 0.
                if (!Integer.valueOf(0).equals(pages.getChildAt(i).getTag())) {
                    smileys[0] = pages.getChildAt(i);
                }
            }
            return smileys[0] != null;
        });
        // A set not used before is fetched first.
        if (ChatPeer.findLast(smileys[0], R.id.tvDownload) != null) {
            ChatPeer.clickLast(smileys[0], R.id.tvDownload);
        }
        // First the emotion cells must exist, then their pictures must be loaded, before one is
        // tapped.
        TestApp.waitFor("the emotions of the set", () -> ChatPeer.findLast(smileys[0], R.id.item) != null);
        TestApp.waitFor("the pictures of the set", () -> showsPicture(ChatPeer.findLast(smileys[0], R.id.item)));
        // The first emotion of the set is tapped, which sends it as a sticker.
        ChatPeer.clickFirst(smileys[0], R.id.item);
        Message sticker = peer.awaitMessage(Message.Type.STICKER);
        // The sticker names its set and picture as a category path; the first emotion of the set
        // is smileys/1.png.
        assertEquals("smileys/1.png", sticker.getStickerCategory());
        // ivMyEmotion is the sticker view of the user's own message rows; it must hold a loaded
        // picture.
        TestApp.waitFor("the sticker's picture in the conversation",
                () -> ChatPeer.findLast(conversation.getView(), R.id.ivMyEmotion) != null
                        && showsPicture(ChatPeer.findLast(conversation.getView(), R.id.ivMyEmotion)));
    }

    /** Whether the image library has put a picture (of some size) into the ImageView. */
    private static boolean showsPicture(View view) {
        // The view must be an ImageView, or the cast throws. Intrinsic size is checked because a
        // ColorDrawable reports -1 for both, so a plain color does not count as a picture.
        android.graphics.drawable.Drawable picture = ((android.widget.ImageView) view).getDrawable();
        return picture != null && picture.getIntrinsicWidth() > 0 && picture.getIntrinsicHeight() > 0;
    }

    /** Outgoing: the call icon of a one-to-one chat rings the colleague, who answers. */
    @Test
    public void callIconRingsColleague() {
        ChatActivity chat = chatWithPeer(CHI, "Le Minh Chi");
        awaitConversation(chat);
        // The audio call icon of a one-to-one chat starts the outgoing-call screen.
        TestApp.click(chat, R.id.ivCallAudio);
        Intent outgoing = TestApp.nextStarted(chat);
        assertEquals(OutgoingCallActivity.class.getName(), outgoing.getComponent().getClassName());
        // The call is addressed by the "to" extra, which must hold the peer's chat user id.
        assertEquals(peer.userId, outgoing.getStringExtra("to"));
        OutgoingCallActivity screen = TestApp.launch(OutgoingCallActivity.class, outgoing);

        // The peer's client records the call it receives; the test waits until one has arrived.
        TestApp.waitFor("the call on the colleague's device", () -> peer.incomingCall.get() != null);
        StringeeCall call = peer.incomingCall.get();
        // A listener is set before answering, because the call needs one; this one ignores all
        // events.
        call.setCallListener(new NoCallListener());
        call.answer();
        // "Đang trong cuộc gọi" is the in-call label the outgoing screen shows once the peer
        // answers.
        TestApp.waitFor("the answered call", () -> ChatPeer.shownText(screen.getWindow().getDecorView()).contains("Đang trong cuộc gọi"));
        // "Kết thúc" is the end button; the screen must then finish and the peer's call must reach
        // ENDED.
        clickButton(screen, "Kết thúc");
        TestApp.waitFor("the call screen to close", screen::isFinishing);
        TestApp.waitFor("the end on the colleague's device", () -> call.getState() == StringeeCall.SignalingState.ENDED);
    }

    /** Incoming: a colleague's call opens the incoming-call screen; answered, then hung up. */
    @Test
    public void colleagueCallOpensIncomingScreen() {
        MainActivity main = TestApp.signIn("an.nguyen");
        TestApp.waitFor("the chat connection", () -> ChatUtil.getInstance().isConnected());
        peer = new ChatPeer(CHI, "Le Minh Chi");
        // The peer calls from its client, its own chat user id, to the signed-in user's chat id.
        StringeeCall call = new StringeeCall(peer.client, peer.userId, ChatPeer.chatId(AN));
        // Holds the latest signaling state the caller's listener reported, so the waits below can
        // read it.
        StringeeCall.SignalingState[] state = new StringeeCall.SignalingState[1];
        call.setCallListener(new NoCallListener() {
            @Override
            public void onSignalingStateChange(StringeeCall c, StringeeCall.SignalingState s, String reason, int code, String sipReason) {
                state[0] = s;
            }
        });
        call.makeCall();

        Intent[] started = new Intent[1];
        // Each check takes the next started activity, so activities started before the
        // incoming-call screen are skipped over until it shows up.
        TestApp.waitFor("the incoming-call screen to start", () -> {
            started[0] = shadowOf(main).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null
                    && IncomingCallActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        Intent incoming = started[0];
        IncomingCallActivity screen = TestApp.launch(IncomingCallActivity.class, incoming);
        // "Cuộc gọi đến" is the incoming-call label shown on the screen.
        assertTrue(ChatPeer.shownText(screen.getWindow().getDecorView()).contains("Cuộc gọi đến"));
        TestApp.waitFor("the ringing on the caller's side", () -> state[0] == StringeeCall.SignalingState.RINGING);
        // "Trả lời" is the answer button; the caller must see ANSWERED, then ENDED after "Kết
        // thúc".
        clickButton(screen, "Trả lời");
        TestApp.waitFor("the answer on the caller's side", () -> state[0] == StringeeCall.SignalingState.ANSWERED);
        clickButton(screen, "Kết thúc");
        TestApp.waitFor("the end on the caller's side", () -> state[0] == StringeeCall.SignalingState.ENDED);
        TestApp.waitFor("the call screen to close", screen::isFinishing);
    }

    /** A call listener that ignores everything. */
    private static class NoCallListener implements StringeeCall.StringeeCallListener {
        /**
         * Both callbacks are empty; tests subclass it to override only what they need.
         */
        @Override
        public void onSignalingStateChange(StringeeCall call, StringeeCall.SignalingState state, String reason, int code, String sipReason) {
        }

        @Override
        public void onError(StringeeCall call, int code, String description) {
        }
    }

    /** Clicks the shown button with the text. */
    private static void clickButton(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches the text case-insensitively as part of a view's text; the
        // first match is clicked, and none found throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Runs work the click posted to the main looper before the caller checks the result.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Signs in as an.nguyen; the peer (a second chat device) starts a chat with a text; the chat
     * list is opened from the news tab and the conversation's row tapped.
     */
    private ChatActivity chatWithPeer(String employeeId, String name) {
        // Signs in anew; use the other overload when a MainActivity is already at hand.
        return chatWithPeer(TestApp.signIn("an.nguyen"), employeeId, name);
    }

    /** The same, for a user signed in already. */
    private ChatActivity chatWithPeer(MainActivity main, String employeeId, String name) {
        // The peer's text needs the app connected, or the row would not arrive.
        TestApp.waitFor("the chat connection", () -> ChatUtil.getInstance().isConnected());
        peer = new ChatPeer(employeeId, name);
        // The peer's text makes the conversation appear in the chat list.
        peer.sendText(peer.createConversation(false, ChatPeer.chatId(AN)), "Chào anh An");
        ChatActivity chat = openChat(main);
        TestApp.waitFor("the conversation row", () -> ChatPeer.shownText(chat.getWindow().getDecorView()).contains("Chào anh An"));
        // Taps the first row's info area, expected to be the peer's conversation at the top of the
        // list.
        ChatPeer.clickFirst(chat.getWindow().getDecorView(), R.id.lnInfo);
        return chat;
    }

    /** Clicks the chat icon of the news tab's header and opens the ChatActivity it starts. */
    static ChatActivity openChat(MainActivity main) {
        View icon = null;
        // If several NewTabFragments are attached, the icon of the last one is used; with none,
        // the click below throws NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewTabFragment) {
                icon = fragment.getView().findViewById(R.id.ivChat);
            }
        }
        icon.performClick();
        // The icon must start ChatActivity, which is then launched by hand from the same intent.
        Intent next = TestApp.nextStarted(main);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.launch(ChatActivity.class, next);
    }

    /** Waits for the conversation screen on top of the chat list. */
    static ConversationFragment awaitConversation(FragmentActivity chat) {
        Fragment[] top = new Fragment[1];
        // The fragment in the content container must be a ConversationFragment with its view
        // created; the array carries it out of the lambda.
        TestApp.waitFor("the conversation screen", () -> (top[0] = chat.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContent)) instanceof ConversationFragment && top[0].getView() != null);
        return (ConversationFragment) top[0];
    }

    /** Gallery: a picked picture in a format the picture decoder does not read is still sent, as it is. */
    @Test
    public void unreadableGalleryPictureReachesColleague() throws Exception {
        // As on a device, the decoder gives no picture for data it cannot read.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Signs in and opens a conversation with a peer, as the other gallery tests do.
        ChatActivity chat = chatWithPeer(BINH, "Tran Thi Binh");
        ConversationFragment conversation = awaitConversation(chat);
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        // A HEIC picture (its type box here), which the decoder does not read.
        java.io.File picture = new java.io.File(chat.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "scan.heic");
        // The file holds only these few bytes, so the decoder cannot produce a picture from it.
        java.nio.file.Files.write(picture.toPath(),
                new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'h', 'e', 'i', 'c', 0, 0, 0, 0, 'm', 'i', 'f', '1', 'h', 'e', 'i', 'c'});
        // The file is still picked through the gallery, exactly as a readable picture is.
        pickFromGallery(chat, conversation, picture);

        Message photo = peer.awaitMessage(Message.Type.PHOTO);
        // A file address on the host shows the raw file was uploaded and sent as a photo.
        assertTrue(photo.getFileUrl(), photo.getFileUrl().contains("/file/"));
    }

    /** Opens the gallery from the chat's actions and picks the given picture there. */
    private static void pickFromGallery(ChatActivity chat, ConversationFragment conversation, java.io.File picture) {
        // Clicked only while shown, so a second pick does not depend on how the first one left the
        // action panel.
        if (conversation.getView().findViewById(R.id.btnOpenAction).isShown()) {
            TestApp.click(chat, R.id.btnOpenAction);
        }
        TestApp.click(chat, R.id.btnSendMultimedia);
        // past the permission requests the chat screen made on opening
        Intent[] gallery = new Intent[1];
        // Every started intent so far is consumed and the last GET_CONTENT one is kept, so
        // permission requests started earlier are passed over.
        TestApp.waitFor("the gallery", () -> {
            Intent i;
            while ((i = shadowOf(chat).getNextStartedActivity()) != null) {
                if (Intent.ACTION_GET_CONTENT.equals(i.getAction())) {
                    gallery[0] = i;
                }
            }
            return gallery[0] != null;
        });
        // the gallery hands back a content address of the picture, as a picker does
        shadowOf(chat).receiveResult(gallery[0], Activity.RESULT_OK, new Intent().setData(Gallery.pick(picture)));
    }

    /** App in the background: a call push shows the full-screen call notice that opens the app. */
    @Test
    public void callPushInBackgroundShowsCallNotice() {
        MainActivity main = TestApp.signIn("an.nguyen");
        // An app process with importance CACHED on the shadow ActivityManager marks the app as in
        // the background.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), Process.myPid(), null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(app));
        // The push service is built and handed a CALL_EVENT data message directly, with the call's
        // id and status as JSON.
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("demo@fcm.googleapis.com")
                .addData("type", "CALL_EVENT").addData("data", "{\"callId\":\"call-1\",\"callStatus\":\"started\"}").build());
        // The call notice is looked up by the id 1001 on the shadow NotificationManager.
        Notification notice = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
        assertNotNull("the call notice", notice);
        // The notice's full-screen intent must open SplashActivity, which starts the app.
        assertEquals(SplashActivity.class.getName(), shadowOf(notice.fullScreenIntent).getSavedIntent().getComponent().getClassName());
    }
}
