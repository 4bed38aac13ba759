package vn.com.cyretro.amisworld.core;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.notification.pushnotification.FcmListenerService;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ListCommentActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ListCommentDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.NumberLikeActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareImageActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.core.NotificationTest.posted;

/** Shared photo and video posts, their comment lists and comment threads. */
@RunWith(RobolectricTestRunner.class)
public class MediaPostTest {

    @Before
    public void freshData() {
        Ui.freshInstall();
    }

    /** The relogin timers and windows of the test's screens end with it. */
    @org.junit.After
    public void endSessions() {
        TestApp.endSessions();
    }

    /** A video post (feed type 17) opens from its feed item; a like is stored and counted; its comments list. */
    @Test
    public void videoPostFromFeed() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.waitListed(main, "Launch day highlights");
        Ui.clickListed(main, R.id.lnShareVideo);
        Intent open = TestApp.nextStarted(main);
        assertEquals(ShareVideoActivity.class.getName(), open.getComponent().getClassName());
        ShareVideoActivity video = TestApp.launch(ShareVideoActivity.class, open);
        TestApp.waitFor("video loaded", () -> video.findViewById(R.id.relShareVideo).isShown());
        Ui.tap(video, R.id.lnLike);
        Ui.waitText(video, video.getString(R.string.string_likes_number, 1));
        TestApp.waitFor("video like stored", () -> Ui.stored("videoLikes", "VideoID", 3).size() == 1);
        Ui.tap(video, R.id.lnComment);
        Intent comments = TestApp.nextStarted(video);
        assertEquals(17, comments.getIntExtra("JOURNAL_TYPE", -1));
        ListCommentActivity list = TestApp.launch(ListCommentActivity.class, comments);
        Ui.waitListed(list, "Great energy on stage!");
    }

    /**
     * A shared photo post (feed type 18, Em's seeded photo 7) shows the photo in its feed row;
     * tapping the row opens the photo's screen, which shows the photo.
     */
    @Test
    public void sharedPhotoInFeedAndOnItsScreen() {
        TestApp.startServers();
        Map<String, Object> post = new LinkedHashMap<>();
        synchronized (StubServer.store()) {
            post.put("JournalID", StubServer.store().nextId("journals", "JournalID"));
            post.put("UserID", "0e000000-0000-0000-0000-000000000005");
            post.put("JournalType", 18);
            post.put("JournalContent", "Year-end party");
            post.put("JournalTitle", "Party photos");
            post.put("ObjectID", 7);
            post.put("CreatedDate", "2024-05-06T09:00:00");
            post.put("OrganizationUnitID", "0a000000-0000-0000-0000-000000000001");
            StubServer.store().add("journals", post);
        }
        // an.nguyen has hidden Em's posts
        MainActivity main = TestApp.signIn("lan.dang");
        View inFeed = Ui.all(NewsFeedTest.feedRow(main, "Party photos"), R.id.ivContentShareImage).get(0);
        TestApp.waitFor("the shared photo in the feed", () -> NewsFeedTest.showsPicture(inFeed));
        Ui.tapInRow(Ui.root(main), "Party photos", R.id.lnShareImage);
        Intent open = TestApp.nextStarted(main);
        assertEquals(ShareImageActivity.class.getName(), open.getComponent().getClassName());
        ShareImageActivity photo = TestApp.launch(ShareImageActivity.class, open);
        TestApp.waitFor("the photo on its screen", () -> NewsFeedTest.showsPicture(photo.findViewById(R.id.ivPhoto)));
    }

    /** Signs in, opens the seeded shared photo and taps its comment count; returns the comments' intent. */
    private static Intent openPhotoComments() {
        TestApp.signIn("an.nguyen");
        JournalEntity post = new JournalEntity();
        post.JournalType = 18;
        post.ObjectID = 7;
        ShareImageActivity photo = TestApp.launch(ShareImageActivity.class, new Intent().putExtra("KEY_JOURNAL", post));
        Ui.waitText(photo, "Hoang Thu Em");
        Ui.tap(photo, R.id.lnComment);
        return TestApp.nextStarted(photo);
    }

    /**
     * The comment count of a shared photo opens its comments; send shows only with text; a new
     * comment is stored, listed and counted; a reply to it shows and is stored under it.
     */
    @Test
    public void commentOnPhoto() {
        ListCommentActivity list = TestApp.launch(ListCommentActivity.class, openPhotoComments());
        Ui.waitListed(list, "What a night!");
        EditText box = (EditText) Ui.waitView(list, R.id.edComment);
        View send = list.findViewById(R.id.ivSend);
        box.setText("Lovely");
        TestApp.waitFor("send shown", send::isShown);
        box.setText("");
        TestApp.waitFor("send hidden for an empty comment", () -> !send.isShown());
        box.setText("Lovely evening");
        TestApp.waitFor("send shown", send::isShown);
        send.performClick();
        TestApp.waitFor("comment stored", () -> Ui.stored("photoComments", "Comment", "Lovely evening").size() == 1);
        Ui.waitListed(list, "Lovely evening");
        Ui.waitText(list, "3" + list.getString(R.string.string_comment_low));

        Ui.tapInRow(Ui.root(list), "Lovely evening", R.id.tvReply);
        box.setText("Thank you");
        TestApp.waitFor("send shown", send::isShown);
        send.performClick();
        Ui.waitListed(list, "Thank you");
        TestApp.waitFor("reply stored", () -> Ui.stored("photoComments", "Comment", "Thank you").size() == 1);
        assertEquals(Ui.stored("photoComments", "Comment", "Lovely evening").get(0).get("PhotoCommentID"),
                Ui.stored("photoComments", "Comment", "Thank you").get(0).get("ParentID"));
    }

    /** Signs in, receives a push about photo comment 1 and opens the thread its notification opens. */
    private static ListCommentDetailActivity threadFromPush() {
        TestApp.signIn("an.nguyen");
        FcmListenerService fcm = Robolectric.buildService(FcmListenerService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("demo@fcm.googleapis.com")
                .addData("ObjectType", FcmListenerService.TYPE_PHOTO).addData("ObjectID", "7")
                .addData("ParentCommentID", "1").addData("alert", "Hoang Thu Em commented on a photo").build());
        Intent open = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(ListCommentDetailActivity.class.getName(), open.getComponent().getClassName());
        ListCommentDetailActivity thread = TestApp.launch(ListCommentDetailActivity.class, open);
        Ui.waitText(thread, "What a night!");
        return thread;
    }

    /** A photo comment push opens the comment's thread; a reply shows in it and is stored under the comment. */
    @Test
    public void replyInCommentThreadFromPush() {
        ListCommentDetailActivity thread = threadFromPush();
        Ui.waitListed(thread, "Best party so far");
        EditText box = (EditText) Ui.waitView(thread, R.id.edComment);
        box.setText("Thanks everyone");
        View send = thread.findViewById(R.id.ivSend);
        TestApp.waitFor("send shown", send::isShown);
        send.performClick();
        Ui.waitListed(thread, "Thanks everyone");
        TestApp.waitFor("reply stored", () -> Ui.stored("photoComments", "Comment", "Thanks everyone").size() == 1);
        assertEquals(1L, ((Number) Ui.stored("photoComments", "Comment", "Thanks everyone").get(0).get("ParentID")).longValue());
    }

    /**
     * An unliked photo comment shows no like count; a like on it is kept, so the reopened comments
     * show its count, which opens the comment's likers.
     */
    @Test
    public void likePhotoCommentAndSeeLikers() {
        Intent open = openPhotoComments();
        ListCommentActivity list = TestApp.launch(ListCommentActivity.class, open);
        Ui.waitListed(list, "What a night!");
        assertFalse(Ui.waitView(list, R.id.relUserComment).findViewById(R.id.tvNumLike).isShown());
        Ui.tapInRow(Ui.root(list), "What a night!", R.id.tvLike);
        TestApp.waitFor("like stored", () -> Ui.stored("photoCommentLikes", "PhotoCommentID", 1).size() == 1);
        ListCommentActivity again = TestApp.launch(ListCommentActivity.class, open);
        Ui.tapInRow(Ui.root(again), again.getString(R.string.string_num_like_comment, "1"), R.id.tvNumLike);
        NumberLikeActivity likers = TestApp.launch(NumberLikeActivity.class, TestApp.nextStarted(again));
        Ui.waitText(likers, "Nguyen Van An");
    }

    /**
     * The thread a push opens shows no like count for an unliked comment; after a like the count
     * shows on its own line under the time, like and reply words, and opens the comment's likers.
     */
    @Test
    public void likeInCommentThreadFromPush() {
        ListCommentDetailActivity thread = threadFromPush();
        long loaded = SystemClock.uptimeMillis();
        TextView count = thread.findViewById(R.id.tvNumLike);
        assertFalse(count.isShown());
        View like = thread.findViewById(R.id.tvLike);
        TestApp.waitFor("the like word laid out", () -> like.getWidth() > 0);
        // Once loaded, the thread smooth-scrolls down to its newest reply over 250 ms of the
        // looper's clock; a touch before that only stops the scroll, as on a phone, and likes nothing.
        TestApp.waitFor("the thread's scroll to its newest reply", () -> SystemClock.uptimeMillis() >= loaded + 250);
        Ui.touch(like);
        TestApp.waitFor("like stored", () -> Ui.stored("photoCommentLikes", "PhotoCommentID", 1).size() == 1);
        assertEquals(thread.getString(R.string.string_num_like_comment, "1"), count.getText().toString());
        TestApp.waitFor("the count laid out", () -> count.getWidth() > 0);
        int[] likeAt = new int[2];
        int[] countAt = new int[2];
        like.getLocationInWindow(likeAt);
        count.getLocationInWindow(countAt);
        assertTrue(count.isShown() && countAt[1] >= likeAt[1] + like.getHeight() && count.getLineCount() == 1);
        Ui.touch(count);
        NumberLikeActivity likers = TestApp.launch(NumberLikeActivity.class, TestApp.nextStarted(thread));
        Ui.waitText(likers, "Nguyen Van An");
    }
}
