package vn.com.cyretro.amisworld;

import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.util.CacheNoClear;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.LanguageFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and routing, intro slides and language, shared links.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void signedOut() {
        TestApp.startServers();
        // Without this a login cached by an earlier test's signIn would route the splash to the
        // main screen.
        MISACache.getInstance().clearAll();
        // Drops a share link left by an earlier test, so it cannot open an article here.
        CacheNoClear.getInstance().clear("OBJECT_SHARE_LINK");
    }

    /** Without a cached login the splash opens the intro, with one the main screen. */
    @Test
    public void splashRoutesByCachedLogin() {
        assertEquals(IntroActivity.class.getName(), afterSplash(new Intent()).getComponent().getClassName());
        // The same splash now routes to MainActivity only because of this flag.
        MISACache.getInstance().putBoolean("logged", true);
        assertEquals(MainActivity.class.getName(), afterSplash(new Intent()).getComponent().getClassName());
    }

    /**
     * The four slides show their titles, the indicator follows the page, and the language
     * button opens the language picker.
     */
    @Test
    public void introSlidesAndLanguagePicker() {
        IntroActivity intro = TestApp.launch(IntroActivity.class, afterSplash(new Intent()));
        ViewPager slides = intro.findViewById(R.id.vpIntro);
        assertEquals(4, slides.getAdapter().getCount());
        // Index 2 is the third slide, hence indicator3 checked and intro_title_3 expected below.
        slides.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) intro.findViewById(R.id.indicator3)).isChecked());
        assertFalse(((RadioButton) intro.findViewById(R.id.indicator1)).isChecked());
        // Takes the pager's child 2 as the third page.
        TextView title = slides.getChildAt(2).findViewById(R.id.tvTitle);
        assertEquals(intro.getString(R.string.intro_title_3), title.getText().toString());

        TestApp.click(intro, R.id.tvLanguage);
        assertTrue(intro.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) instanceof LanguageFragment);
    }

    /**
     * A shared news link of the signed-in company opens the article; one of another company
     * is ignored.
     */
    @Test
    public void sharedNewsLinkOpensTheArticle() {
        TestApp.signIn("an.nguyen");
        MainActivity main = TestApp.launch(MainActivity.class, afterSplash(link("demo")));
        // Passes over the other Intents the main screen starts; ObjectID 1 comes from detailId=1
        // in the link.
        Intent article = TestApp.nextStarted(main, ContentNewActivity.class);
        assertEquals(1, ((JournalEntity) article.getSerializableExtra("KEY_JOURNAL")).ObjectID);

        main = TestApp.launch(MainActivity.class, afterSplash(link("othercompany")));
        // Gives the main screen a second to act on the link before every started Intent is
        // drained.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(next.getComponent() != null
                    && ContentNewActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        // The stored link is removed even though it was ignored.
        assertNull(CacheNoClear.getInstance().getString("OBJECT_SHARE_LINK", null));
    }

    private static Intent link(String company) {
        // Type news, detailId 1 and the company code are what the app reads.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://demo.app.example/share?type=news&detailId=1&companyCode=" + company));
    }

    /** Opens the splash screen with the intent and returns the one it starts a second later. */
    private static Intent afterSplash(Intent intent) {
        // Points the Intent at the splash while keeping its action and data.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // One second lets the splash's routing run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }
}
