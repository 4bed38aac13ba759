package vn.com.cyretro.amisworld.core;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.NumberLikeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The news feed (tab 0): reading, liking, commenting. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h16000dp")
public class NewsFeedTest {

    /** J19: the feed shows the stored posts, newest first, with their authors. */
    @Test
    public void feedShowsStoredPosts() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.waitText(main, "Welcome to our new colleagues");
        Ui.waitText(main, "Dang Ngoc Lan");
    }

    /** J20: like the newest post; the liker list (opened from the count) asks for that post and shows the user. */
    @Test
    public void likePostAndSeeLikers() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.waitText(main, "Welcome to our new colleagues");
        Ui.waitView(main, R.id.lnLike).performClick();
        TestApp.waitFor("like stored", () -> Ui.stored("journalLikes", "JournalID", 3).size() == 1);
        Ui.all(Ui.root(main), R.id.lnLikeNumber).get(0).performClick();
        Intent likers = TestApp.nextStarted(main);
        assertEquals(NumberLikeActivity.class.getName(), likers.getComponent().getClassName());
        NumberLikeActivity list = TestApp.launch(NumberLikeActivity.class, likers);
        Ui.waitText(list, "Nguyen Van An");
    }

    /** J21: open a post from its comment button and comment; send shows only with text. */
    @Test
    public void commentOnPost() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.waitText(main, "Welcome to our new colleagues");
        Ui.waitView(main, R.id.lnComment).performClick();
        Intent open = TestApp.nextStarted(main);
        assertEquals(DetailNewActivity.class.getName(), open.getComponent().getClassName());
        DetailNewActivity detail = TestApp.launch(DetailNewActivity.class, open);
        EditText box = (EditText) Ui.waitView(detail, R.id.edComment);
        TestApp.waitFor("comments loaded", box::isEnabled);
        box.setText("");
        assertTrue(detail.findViewById(R.id.ivSend).getVisibility() != View.VISIBLE);
        box.setText("Welcome aboard!");
        TestApp.click(detail, R.id.ivSend);
        TestApp.waitFor("comment stored", () -> Ui.stored("journalComments", "JournalID", 3).size() == 1);
        assertEquals("Welcome aboard!", Ui.stored("journalComments", "JournalID", 3).get(0).get("Comment"));
        Ui.waitText(detail, "Welcome aboard!");
    }
}
