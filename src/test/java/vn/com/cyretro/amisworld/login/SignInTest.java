package vn.com.cyretro.amisworld.login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void seededUserSignsInAndReachesMain() {
        MainActivity main = TestApp.signIn("an.nguyen");
        assertTrue(MISACache.getInstance().getBoolean("logged", false));
        assertEquals("demo", MISACache.getInstance().getString("CompanyCode"));
    }
}
