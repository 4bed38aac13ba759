package vn.com.cyretro.amisworld.core;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.notification.pushnotification.FcmListenerService;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.core.NotificationTest.posted;

/**
 * A push, in a test JVM of its own: the post it opens needs the sticker sets that only the first
 * sign-in of a process downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h16000dp")
public class PushTest {

    @Before
    public void freshData() {
        Ui.freshInstall();
    }

    /** J36: a post push becomes a system notification whose tap opens the post; an empty push is ignored. */
    @Test
    public void pushOpensPost() {
        TestApp.signIn("an.nguyen");
        FcmListenerService fcm = Robolectric.buildService(FcmListenerService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("demo@fcm.googleapis.com").build());
        assertTrue(posted().isEmpty());
        fcm.onMessageReceived(new RemoteMessage.Builder("demo@fcm.googleapis.com")
                .addData("ObjectType", FcmListenerService.TYPE_JOURNAL).addData("ObjectID", "3")
                .addData("alert", "Dang Ngoc Lan posted in the feed").build());
        assertEquals(1, posted().size());
        Intent open = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(DetailNewActivity.class.getName(), open.getComponent().getClassName());
        TestApp.waitFor("sticker sets synced", () -> !EmotionCommon.getListEmotionFromDB().isEmpty());
        DetailNewActivity detail = TestApp.launch(DetailNewActivity.class, open);
        Ui.waitListed(detail, "Welcome to our new colleagues");
    }

}
