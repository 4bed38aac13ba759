package vn.com.cyretro.amisworld.contacts;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void directoryListsSyncedEmployees() {
        MainActivity main = TestApp.signIn("an.nguyen");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        TextView count = main.findViewById(R.id.tvEmployeeNumber);
        TestApp.waitFor("the employee count", () -> count.getText().toString().contains("12"));
    }
}
