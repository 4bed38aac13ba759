/*
 * Exercises the Contacts tab and the screens reached from it, signing in as one user and comparing
 * what the app shows with the rows held by StubServer's store. Every test goes through
 * openContacts: it signs in, switches to the contacts page, waits for the first sync and a
 * refresh, and keeps the MainActivity in the main field. Later helpers such as openProfile and
 * hearCallPhong read that field to collect started intents. Fragments are located by a recursive
 * search through fragment managers, and private fields are read with ReflectionHelpers where no
 * view exposes the data. Tests that change server data, such as follows or a birth date, edit the
 * store, then refresh or reopen a screen to see the change.
 */
package vn.com.cyretro.amisworld.contacts;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.adapter.ListFollowedAdapter;
import vn.com.cyretro.amisworld.adapter.SearchEmployeeAdapter;
import vn.com.cyretro.amisworld.core.Ui;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.DialogActionCall;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.EmployeeFamily;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.BottomFeedItem;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.contacts.ActivityCommonInfoEmployee;
import vn.com.cyretro.amisworld.viewcontroller.contacts.ContactFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeChooseFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.FamilyInfoEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.ListFollowedActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.MoreInfoDetailEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.MoreDetailEmployeeFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.NewsEmployeeFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ListBirthdayEmployeeFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Contacts tab and a colleague's profile, reading the employees SyncFirstContact stored in the
 * local database from the REST stand-in. Native graphics, so loaded pictures hold their pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest {
    /**
     * Employee ids as the server's store holds them; tests match them against store rows, adapter
     * data and intent extras.
     */
    private static final String BINH = "0e000000-0000-0000-0000-000000000002";
    private static final String MINH = "0e000000-0000-0000-0000-000000000010";
    private static final String AN = "0e000000-0000-0000-0000-000000000001";
    private static final String CHI = "0e000000-0000-0000-0000-000000000003";
    private static final String DUNG = "0e000000-0000-0000-0000-000000000004";

    /**
     * Set by openContacts; openProfile, hearCallPhong and several tests read it, so they only work
     * after openContacts has run.
     */
    private MainActivity main;

    /**
     * The app keeps its preferences in a static MISACache bound to the first test's Application;
     * each test starts from this test's own preferences, as a freshly installed app does.
     */
    @Before
    public void freshPreferences() {
        // Nulling the static field drops the cache instance an earlier test left behind.
        ReflectionHelpers.setStaticField(MISACache.class, "_Cache", null);
    }

    /** Signs an.nguyen in, opens the Contacts tab and waits for the synced directory. */
    private ContactFragment openContacts() {
        main = TestApp.signIn("an.nguyen");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        // The contacts fragment is found by a recursive search, since it may sit inside a child
        // fragment manager rather than directly under the activity.
        ContactFragment contacts = find(main.getSupportFragmentManager(), ContactFragment.class);
        TextView count = contacts.getView().findViewById(R.id.tvEmployeeNumber);
        // Both conditions must hold: a count on screen and the sync flag turned off. The default
        // of true keeps the poll waiting while the flag has not been stored.
        TestApp.waitFor("the first sync", () -> count.getText().length() > 0
                && !MISACache.getInstance().getBoolean("NEED_SYNC_DATA_R43_2", true));
        // A refresh after the first sync, then the count must read 12, the size of the directory
        // the tests expect.
        pullToRefresh(contacts);
        TestApp.waitFor("the synced directory", () -> main.getString(R.string.contact_employee_count, "12").equals(count.getText().toString()));
        return contacts;
    }

    /**
     * Depth-first search: checks each fragment of the manager in turn and, for fragments that are
     * added, descends into their child manager. It returns the first match or null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Opens the profile of the named colleague as tapping their directory row does. */
    private EmployeeDetailActivity openProfile(ContactFragment contacts, String name) {
        // Reads the fragment's private employee list and calls its row-click handler directly
        // instead of tapping a row, then launches the activity that handler started.
        for (EmployeeEntity e : ReflectionHelpers.<List<EmployeeEntity>>getField(contacts, "listEmployee")) {
            if (name.equals(e.FullName)) {
                contacts.onEmployeeClicklistener(e);
                EmployeeDetailActivity profile = TestApp.launch(EmployeeDetailActivity.class, TestApp.nextStarted(main));
                TextView title = header(profile).findViewById(R.id.tvTitle);
                // The profile has loaded once its header title shows the requested name.
                TestApp.waitFor("the profile", () -> name.equals(title.getText().toString()));
                return profile;
            }
        }
        // A name missing from the directory fails the test instead of returning null.
        throw new AssertionError("no row for " + name);
    }

    /** The profile's header (name, follow, call and chat). */
    private static View header(EmployeeDetailActivity profile) {
        // The header is a private field of EmployeeDetailFragment; it holds the name, follow, call
        // and chat controls.
        return ReflectionHelpers.getField(find(profile.getSupportFragmentManager(), EmployeeDetailFragment.class), "headerDetailEmployee");
    }

    /** The profile's contact details tab. */
    private static View details(EmployeeDetailActivity profile) {
        return find(profile.getSupportFragmentManager(), MoreDetailEmployeeFragment.class).getView();
    }

    @Test
    public void directoryListsSyncedEmployeesByUnit() {
        ContactFragment contacts = openContacts();
        List<OrganizationEntity> units = new ArrayList<>();
        // Builds organization entities from the store's unit rows in store order, copying the four
        // fields the unit tree uses.
        for (Map<String, Object> u : StubServer.store().all("organizationUnits")) {
            OrganizationEntity unit = new OrganizationEntity();
            unit.OrganizationUnitID = (String) u.get("OrganizationUnitID");
            unit.OrganizationUnitName = (String) u.get("OrganizationUnitName");
            unit.ParentID = (String) u.get("ParentID");
            unit.MISACode = (String) u.get("MISACode");
            units.add(unit);
        }
        // what choosing "Engineering" in the unit tree does
        contacts.updateOrginalItem(units.get(4), units);
        TextView count = contacts.getView().findViewById(R.id.tvEmployeeNumber);
        // Filtering by that unit must leave 4 employees counted.
        assertEquals(main.getString(R.string.contact_employee_count, "4"), count.getText().toString());
    }

    /**
     * The directory's avatars are the colleagues' pictures, each a colour of its own: two
     * colleagues' avatars differ by more than a shade.
     */
    @Test
    public void colleaguesAvatarsDifferInColour() {
        ContactFragment contacts = openContacts();
        List<Integer> colours = new ArrayList<>();
        // The list is cleared on each poll so colours from an earlier pass are not counted twice.
        TestApp.waitFor("two avatars shown", () -> {
            colours.clear();
            avatarColours(contacts.getView(), colours);
            return colours.size() >= 2;
        });
        int a = colours.get(0);
        int b = colours.get(1);
        // apart is the largest of the three channel differences. For 0xFF2050C0 and 0xFF2080C0
        // only green differs, by 0x30 = 48, just enough to pass.
        int apart = Math.max(Math.abs(Color.red(a) - Color.red(b)),
                Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b))));
        assertTrue("avatar colours " + Integer.toHexString(a) + " and " + Integer.toHexString(b), apart >= 48);
    }

    /** Adds the middle pixel's colour of each loaded avatar picture shown under the view. */
    private static void avatarColours(View v, List<Integer> out) {
        // Only shown ivAvatar ImageViews holding a BitmapDrawable count, so drawables of other
        // types are skipped; the centre pixel is sampled.
        if (v.getId() == R.id.ivAvatar && v.isShown() && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
            Bitmap picture = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
            out.add(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        }
        // Recurses into every child of a ViewGroup, so avatars at any depth are found, in layout
        // order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            avatarColours(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void searchFindsAColleague() {
        ContactFragment contacts = openContacts();
        ((EditText) contacts.getView().findViewById(R.id.edSearch)).setText("binh");
        RecyclerView found = contacts.getView().findViewById(R.id.rvEmployeeSearch);
        // Typing filters asynchronously; the poll waits until the result list has rows.
        TestApp.waitFor("the results", () -> found.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (EmployeeEntity e : ((SearchEmployeeAdapter) found.getAdapter()).getLsEmployee()) {
            // Entries without an EmployeeID are left out, so only employees are compared.
            if (e.EmployeeID != null) {
                names.add(e.FullName);
            }
        }
        // Exactly one employee must match the search text.
        assertEquals(java.util.Collections.singletonList("Tran Thi Binh"), names);
    }

    /** Typing a search swaps the mic for the clear button; clearing it brings the mic back. */
    @Test
    public void clearingASearchBringsTheMicBack() {
        ContactFragment contacts = openContacts();
        View mic = contacts.getView().findViewById(R.id.ivVoice);
        View clear = contacts.getView().findViewById(R.id.ivClean);
        ((EditText) contacts.getView().findViewById(R.id.edSearch)).setText("binh");
        // Both views change together once text is typed: the clear button shows and the mic is
        // gone.
        TestApp.waitFor("the clear button", () -> clear.getVisibility() == View.VISIBLE && mic.getVisibility() == View.GONE);
        clear.performClick();
        TestApp.waitFor("the mic", () -> mic.getVisibility() == View.VISIBLE);
    }

    /** The colleague search (chat's search opens it): clearing its history keeps the colleagues listed. */
    @Test
    public void clearingSearchHistoryKeepsTheColleagues() {
        openContacts();
        // The search activity is launched directly with an intent, since the test does not go
        // through the chat screen that opens it.
        SearchEmployeeActivity search = TestApp.launch(SearchEmployeeActivity.class, new Intent(main, SearchEmployeeActivity.class));
        RecyclerView rows = search.findViewById(R.id.rvEmployeeSearch);
        // The number of colleagues listed before the history is cleared, compared again after
        // clearing.
        int listed = rows.getAdapter().getItemCount();
        assertTrue(listed > 0);
        TestApp.click(search, R.id.tvCleanHistory);
        AlertDialogFragment[] confirm = new AlertDialogFragment[1];
        // The poll assigns inside its condition, so it waits for both the dialog fragment and its
        // dialog to exist before the positive button is pressed.
        TestApp.waitFor("the confirm dialog", () -> (confirm[0] = find(search.getSupportFragmentManager(), AlertDialogFragment.class)) != null
                && confirm[0].getDialog() != null);
        ((AlertDialog) confirm[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirm's work run before the row count is compared.
        ShadowLooper.idleMainLooper();
        assertEquals(listed, rows.getAdapter().getItemCount());
    }

    @Test
    public void profileCallsTextsAndMailsAColleague() {
        ContactFragment contacts = openContacts();
        EmployeeDetailActivity profile = openProfile(contacts, "Tran Thi Binh");
        // With CALL_PHONE granted, tapping the number must start a direct ACTION_CALL.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View mobile = details(profile).findViewById(R.id.ctvMobile);
        // In the Mobile row, tapping the row places a call while its ivArrow icon writes an SMS.
        mobile.findViewById(R.id.lnCustomTextView).performClick();
        Intent call = TestApp.nextStarted(profile);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The space in the number is encoded as %20 in the data URI, so it is decoded back before
        // the comparison.
        assertEquals("tel:0901 000 002", call.getData().toString().replace("%20", " "));
        mobile.findViewById(R.id.ivArrow).performClick();
        Intent sms = TestApp.nextStarted(profile);
        assertEquals(SendSmsActivity.class.getName(), sms.getComponent().getClassName());
        // The SMS screen gets the colleague's id inside its LIST_EMPLOYEE extra.
        assertTrue(sms.getStringExtra("LIST_EMPLOYEE").contains(BINH));
        details(profile).findViewById(R.id.ctvEmailCompany).findViewById(R.id.lnCustomTextView).performClick();
        // The started intent is a chooser; the mail intent itself is carried in its EXTRA_INTENT.
        Intent mail = ((Intent) TestApp.nextStarted(profile).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:binh.tran@demo.example", mail.getData().toString());
    }

    /** The Mobile row's SMS picture says SMS, and a finger on that word writes an SMS. */
    @Test
    public void smsWordOfTheMobileRowWritesAnSms() {
        EmployeeDetailActivity profile = openProfile(openContacts(), "Tran Thi Binh");
        // Ui.text finds the SMS word inside the header's Mobile row and Ui.touch presses on it.
        Ui.touch(Ui.text(header(profile).findViewById(R.id.ctvMobile), profile.getString(R.string.words_sms)));
        Intent sms = TestApp.nextStarted(profile);
        assertEquals(SendSmsActivity.class.getName(), sms.getComponent().getClassName());
        // The office phone row offers no SMS word, so Ui.text finds nothing there.
        assertEquals(null, Ui.text(header(profile).findViewById(R.id.ctvOfficePhone), profile.getString(R.string.words_sms)));
    }

    @Test
    public void followingAColleagueSticks() {
        ContactFragment contacts = openContacts();
        EmployeeDetailActivity profile = openProfile(contacts, "Tran Thi Binh");
        TextView follow = header(profile).findViewById(R.id.tvFollow);
        assertEquals(profile.getString(R.string.string_follow), follow.getText().toString());
        // The follow control toggles; the label switches to the unfollow text once the server has
        // accepted.
        header(profile).findViewById(R.id.lnFollow).performClick();
        TestApp.waitFor("following shown", () -> profile.getString(R.string.string_un_follow).equals(follow.getText().toString()));
        // The follow is stored on the server with IsAllowed true.
        assertEquals(true, StubServer.store().find("follows", "AllowedPerson", BINH).get("IsAllowed"));
        // With the cached followed list cleared, what the reopened profile shows does not come
        // from that cached entry.
        MISACache.getInstance().clear("EMPLOYEE_FOLLOWED");
        EmployeeDetailActivity again = openProfile(contacts, "Tran Thi Binh");
        TextView followAgain = header(again).findViewById(R.id.tvFollow);
        TestApp.waitFor("following read back", () -> again.getString(R.string.string_un_follow).equals(followAgain.getText().toString()));
    }

    @Test
    public void profileListsOnlyTheColleaguesPosts() {
        ContactFragment contacts = openContacts();
        EmployeeDetailActivity profile = openProfile(contacts, "Tran Thi Binh");
        NewsEmployeeFragment news = find(profile.getSupportFragmentManager(), NewsEmployeeFragment.class);
        TabLayout tabs = profile.findViewById(R.id.tabs);
        // Clicks the second tab and waits for the pager to settle on it.
        tabs.getTabAt(1).view.performClick();
        TestApp.waitFor("the posts page", () -> ((ViewPager) profile.findViewById(R.id.vpPager)).getCurrentItem() == 1);
        int[] at = new int[2];
        news.getView().getLocationOnScreen(at);
        // The posts page must sit at x = 0 on screen, so it is fully scrolled into view.
        assertEquals(0, at[0]);
        // The poll below rereads this same list object rather than a copy.
        List<IBaseNewFeedItem> rows = ReflectionHelpers.getField(news, "mEmployeeDetail");
        TestApp.waitFor("the posts", () -> !rows.isEmpty());
        List<String> authors = new ArrayList<>();
        for (IBaseNewFeedItem row : rows) {
            // Only BottomFeedItem rows carry the feed item and its author, so other row kinds are
            // skipped.
            if (row instanceof BottomFeedItem) {
                authors.add(((BottomFeedItem) row).getFeedItem().UserID);
            }
        }
        // Every post on the colleague's profile must be by that colleague.
        assertEquals(java.util.Collections.singletonList(BINH), authors);
        String post = (String) StubServer.store().find("journals", "UserID", BINH).get("JournalContent");
        TestApp.waitFor("the post shown", () -> Ui.text(news.getView(), post) != null);
    }

    @Test
    public void aFollowerIsFollowedBackAndUnfollowed() {
        ContactFragment contacts = openContacts();
        // Adds two follows of the signed-in user to the store, so the profile must count two
        // followers.
        for (String follower : new String[]{CHI, DUNG}) {
            Map<String, Object> f = new java.util.LinkedHashMap<>();
            f.put("UserID", follower);
            f.put("AllowedPerson", AN);
            f.put("IsAllowed", true);
            StubServer.store().add("follows", f);
        }
        EmployeeDetailActivity me = openProfile(contacts, "Nguyen Van An");
        TextView followers = header(me).findViewById(R.id.tvTotalFollower);
        TextView following = header(me).findViewById(R.id.tvTotalFollowed);
        TestApp.waitFor("two followers", () -> count(me, R.string.total_follower, 2).equals(followers.getText().toString()));
        // The store's count of colleagues the signed-in user already follows; the following total
        // is checked against it later.
        int followed = (int) StubServer.store().all("follows").stream().filter(f -> AN.equals(f.get("UserID")) && Boolean.TRUE.equals(f.get("IsAllowed"))).count();
        followers.performClick();
        ListFollowedActivity list = TestApp.launch(ListFollowedActivity.class, TestApp.nextStarted(me));
        RecyclerView rows = list.findViewById(R.id.rcvData);
        // Both new followers are listed, and neither is followed back yet.
        TestApp.waitFor("both followers listed", () -> rows.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals(list.getString(R.string.string_follow), ((TextView) rows.getChildAt(i).findViewById(R.id.tvUnFollowed)).getText().toString());
        }
        // Adapter order is not fixed, so the row of the colleague to follow back is picked from
        // the data: position 0 if the first item matches, otherwise 1.
        int chi = ((ListFollowedAdapter) rows.getAdapter()).getData().get(0).getAllowedPerson().equals(CHI) ? 0 : 1;
        TextView button = rows.findViewHolderForAdapterPosition(chi).itemView.findViewById(R.id.tvUnFollowed);
        button.performClick();
        TestApp.waitFor("following Chi back", () -> list.getString(R.string.string_un_follow).equals(button.getText().toString()));
        assertEquals(true, iFollow(CHI));
        // Following back raises the profile's following total to the baseline plus one.
        TestApp.waitFor("one more followed", () -> count(me, R.string.total_followed, followed + 1).equals(following.getText().toString()));
        button.performClick();
        TestApp.waitFor("Chi unfollowed", () -> list.getString(R.string.string_follow).equals(button.getText().toString()));
        assertEquals(false, iFollow(CHI));
        // Unfollowing brings the total back to the baseline.
        TestApp.waitFor("as many followed as before", () -> count(me, R.string.total_followed, followed).equals(following.getText().toString()));
        // Following back and unfollowing leave the follower list and its total unchanged.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(count(me, R.string.total_follower, 2), followers.getText().toString());
    }

    /** What the REST stand-in holds of an.nguyen following the colleague. */
    private static Object iFollow(String colleague) {
        // Returns IsAllowed of the first matching follow row, or null when the store holds none.
        for (Map<String, Object> f : StubServer.store().all("follows")) {
            if (AN.equals(f.get("UserID")) && colleague.equals(f.get("AllowedPerson"))) {
                return f.get("IsAllowed");
            }
        }
        return null;
    }

    /** A follower or following count as the profile header shows it. */
    private static String count(EmployeeDetailActivity profile, int words, int n) {
        // The count strings contain HTML markup, so the expected text is the same resource filled
        // with n and rendered to plain text, as the header shows it.
        return android.text.Html.fromHtml(profile.getString(words, String.valueOf(n))).toString();
    }

    /** The employees the birthday screen lists for the filter (0 today, 3 this month). */
    private static List<String> birthdays(int filter) {
        // Launches a fresh birthday screen on each call, so each call reads the current database.
        ListBirthdayEmployeeFragment screen = TestApp.launch(ListBirthdayEmployeeFragment.class, new Intent());
        // Filter 0 uses the screen as launched; any other filter opens the filter menu, lets it
        // show, then calls the filter callback with that value.
        if (filter != 0) {
            screen.findViewById(R.id.ctvFitter).findViewById(R.id.ivArrow).performClick();
            ShadowLooper.idleMainLooper();
            screen.onFitterEmployeeListener(filter);
        }
        List<String> names = new ArrayList<>();
        for (EmployeeEntity e : ReflectionHelpers.<List<EmployeeEntity>>getField(screen, "lsEmployee")) {
            names.add(e.FullName);
        }
        return names;
    }

    /** Changes Minh's birth date on the server and pulls the directory to refresh it. */
    private static void moveBirthday(ContactFragment contacts, int day, int month) {
        // The edit and touch happen while holding the store's monitor. The date is day/month/1996,
        // so day 5 and month 7 give "05/07/1996".
        synchronized (StubServer.store()) {
            Map<String, Object> minh = StubServer.store().find("employees", "EmployeeID", MINH);
            minh.put("BirthDate", String.format("%02d/%02d/1996", day, month));
            StubServer.store().touch(minh);
        }
        // Refreshing syncs the changed row into the local database.
        pullToRefresh(contacts);
    }

    /** What pulling the directory down does. */
    private static void pullToRefresh(ContactFragment contacts) {
        SwipeRefreshLayout swipe = contacts.getView().findViewById(R.id.swpContact);
        // setRefreshing alone does not notify the listener, so the private mListener is called
        // directly. The wait ends when refreshing is turned off again.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        TestApp.waitFor("the refresh", () -> !swipe.isRefreshing());
    }

    @Test
    public void birthDateChangedOnTheServerMovesBetweenTodayAndThisMonth() {
        ContactFragment contacts = openContacts();
        // Today is taken in the Asia/Ho_Chi_Minh time zone, then compared with the birth date.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
        int today = now.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH) + 1;
        // Checks the employee is not born today before the birth date is moved.
        assertFalse(birthdays(0).contains("Ngo Cong Minh"));
        moveBirthday(contacts, today, month);
        TestApp.waitFor("Minh born today", () -> birthdays(0).contains("Ngo Cong Minh"));
        // Moves the birth date to another day of the same month: the 1st, or the 2nd when today is
        // the 1st, so it never lands on today.
        moveBirthday(contacts, today == 1 ? 2 : 1, month);
        TestApp.waitFor("Minh no longer born today", () -> !birthdays(0).contains("Ngo Cong Minh"));
        // A birth date later in the current month must still appear under the this-month filter.
        assertTrue(birthdays(3).contains("Ngo Cong Minh"));
    }

    @Test
    public void severalColleaguesGetOneMailAndOneText() {
        ContactFragment contacts = openContacts();
        List<EmployeeEntity> all = ReflectionHelpers.getField(contacts, "listEmployee");
        EmployeeEntity binh = null;
        EmployeeEntity lan = null;
        for (EmployeeEntity e : all) {
            // Walks the whole list and keeps the last entry with each name.
            binh = "Tran Thi Binh".equals(e.FullName) ? e : binh;
            lan = "Dang Ngoc Lan".equals(e.FullName) ? e : lan;
        }
        // A long press opens the choose-employees fragment with that employee in it.
        contacts.onEmplyeeLongPressListener(binh);
        ShadowLooper.idleMainLooper();
        EmployeeChooseFragment choose = find(main.getSupportFragmentManager(), EmployeeChooseFragment.class);
        View next = choose.getView().findViewById(R.id.ivContinue);
        // what tapping a row does: it toggles the tick and reports the row
        binh.isChoose = false;
        choose.onSelectListner(binh);
        // With the only employee unticked, Continue must be disabled.
        assertFalse(next.isEnabled());
        binh.isChoose = true;
        choose.onSelectListner(binh);
        lan.isChoose = true;
        choose.onSelectListner(lan);
        // Two ticked employees enable Continue.
        assertTrue(next.isEnabled());
        next.performClick();
        // Option 1 sends mail and option 0 sends an SMS, as the checks below show.
        choose.onSendClickListener(1);
        Intent mail = ((Intent) TestApp.nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        List<String> to = new ArrayList<>(java.util.Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        // The mail addresses come in no fixed order, so they are sorted before the comparison.
        java.util.Collections.sort(to);
        assertEquals(java.util.Arrays.asList("binh.tran@demo.example", "lan.dang@demo.example"), to);
        choose.onSendClickListener(0);
        Intent sms = TestApp.nextStarted(main);
        assertEquals(SendSmsActivity.class.getName(), sms.getComponent().getClassName());
        // The SMS screen is told it is sending to several employees.
        assertTrue(sms.getBooleanExtra("IS_SEND_MULTI", false));
        assertTrue(sms.getStringExtra("LIST_EMPLOYEE").contains(BINH));
    }

    @Test
    public void voiceCommandCallsTheColleagueNamed() {
        DialogActionCall confirm = hearCallPhong();
        // Pressing the dialog's call button places the call at once, without waiting for the
        // countdown.
        confirm.getDialog().findViewById(R.id.btnCall).performClick();
        Intent[] call = new Intent[1];
        // Drains started intents until one is an ACTION_CALL, skipping any other activity started
        // on the way.
        TestApp.waitFor("a call", () -> (call[0] = shadowOf(main).getNextStartedActivity()) != null
                && Intent.ACTION_CALL.equals(call[0].getAction()));
        assertEquals("tel:0901 000 012", call[0].getData().toString().replace("%20", " "));
    }

    /** The call countdown open when the screen turns comes back naming Phong, and calls him when it runs out. */
    @Test
    public void callCountdownKeptAfterTheScreenTurns() {
        hearCallPhong();
        // Recreates the activity as a screen rotation would; the countdown dialog must come back
        // in the new instance.
        MainActivity turned = vn.com.cyretro.amisworld.reports.Screens.recreate(main);
        DialogActionCall[] again = new DialogActionCall[1];
        TestApp.waitFor("the countdown shown again", () -> (again[0] = find(turned.getSupportFragmentManager(), DialogActionCall.class)) != null
                && again[0].getDialog() != null && again[0].getDialog().isShowing());
        // The recreated dialog still names the colleague the voice command asked for.
        assertEquals("Mai Thanh Phong", ((TextView) again[0].getDialog().findViewById(R.id.tvName)).getText().toString());
        Intent[] call = new Intent[1];
        // No button is pressed, so a call here can only come from the countdown running out.
        TestApp.waitFor("a call", () -> (call[0] = shadowOf(turned).getNextStartedActivity()) != null
                && Intent.ACTION_CALL.equals(call[0].getAction()));
        assertEquals("tel:0901 000 012", call[0].getData().toString().replace("%20", " "));
    }

    /** The contacts tab hears "Gọi Phong" and opens the call countdown for him. */
    private DialogActionCall hearCallPhong() {
        ContactFragment contacts = openContacts();
        // CALL_PHONE is granted before the phrase is heard, so a call ends as a direct
        // ACTION_CALL.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ArrayList<String> heard = new ArrayList<>();
        heard.add("Gọi Phong");
        // The heard phrase reaches the fragment through onActivityResult as a recognizer result
        // list, request code 100 and RESULT_OK.
        contacts.onActivityResult(100, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, heard));
        ShadowLooper.idleMainLooper();
        // Lets the fragment handle the result, then returns the countdown dialog it opened, or
        // null when none opened.
        return find(main.getSupportFragmentManager(), DialogActionCall.class);
    }

    /** Opens the HR record menu of the named colleague through their profile's View more. */
    private MoreInfoDetailEmployeeActivity openHrRecord(String name) {
        EmployeeDetailActivity profile = openProfile(openContacts(), name);
        View viewMore = details(profile).findViewById(R.id.ctvViewMore);
        // View more is shown only once the profile's details have loaded.
        TestApp.waitFor("View more offered", () -> viewMore.getVisibility() == View.VISIBLE);
        viewMore.findViewById(R.id.lnCustomTextView).performClick();
        Intent record = TestApp.nextStarted(profile);
        assertEquals(MoreInfoDetailEmployeeActivity.class.getName(), record.getComponent().getClassName());
        return TestApp.launch(MoreInfoDetailEmployeeActivity.class, record);
    }

    @Test
    public void hrRecordMenuOpensAColleaguesRecord() {
        MoreInfoDetailEmployeeActivity menu = openHrRecord("Tran Thi Binh");
        // Tapping the family row must open the family screen for this colleague's id.
        menu.findViewById(R.id.ctvEssProFamily).findViewById(R.id.lnCustomTextView).performClick();
        Intent family = TestApp.nextStarted(menu);
        assertEquals(FamilyInfoEmployeeActivity.class.getName(), family.getComponent().getClassName());
        assertEquals(BINH, family.getStringExtra("KEY_EMPLOYEE"));
        FamilyInfoEmployeeActivity members = TestApp.launch(FamilyInfoEmployeeActivity.class, family);
        List<EmployeeFamily> shown = ReflectionHelpers.getField(members, "listEssFamily");
        TestApp.waitFor("Binh's family", () -> !shown.isEmpty());
        // The colleague has exactly one family member, with the name checked below.
        assertEquals(1, shown.size());
        assertEquals("Tran Van Hai", shown.get(0).getFullName());
    }

    /** A colleague's general information shows her sex and birth date as the directory holds them. */
    @Test
    public void hrRecordGeneralInformationShowsSexAndBirthDate() {
        MoreInfoDetailEmployeeActivity menu = openHrRecord("Tran Thi Binh");
        menu.findViewById(R.id.ctvCommonInfo).findViewById(R.id.lnCustomTextView).performClick();
        ActivityCommonInfoEmployee info = TestApp.launch(ActivityCommonInfoEmployee.class, TestApp.nextStarted(menu));
        CustomTextView birthday = info.findViewById(R.id.ctvBirthday);
        // The birth date appears as day/month/year once the record has loaded.
        TestApp.waitFor("Binh's birth date", () -> "05/07/1985".equals(birthday.getContent()));
        assertEquals(info.getString(R.string.string_female), ((CustomTextView) info.findViewById(R.id.ctvGene)).getContent());
    }

    /** Back on the call countdown closes it, and no call is placed when the countdown would end. */
    @Test
    public void voiceCallClosedWithBackPlacesNoCall() {
        // Back dismisses the countdown dialog before it runs out.
        hearCallPhong().getDialog().onBackPressed();
        // Six seconds of main-looper time pass, past where the countdown would end; none of the
        // intents started by then may be a call.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_CALL.equals(started.getAction()));
        }
    }

    /** Unfollowing from my followed list drops that row, and my profile counts one followed less. */
    @Test
    public void unfollowingFromTheFollowedListDropsTheRow() {
        ContactFragment contacts = openContacts();
        // Two colleagues not followed before the test, added below as followed.
        String em = "0e000000-0000-0000-0000-000000000005";
        String giang = "0e000000-0000-0000-0000-000000000006";
        // The count is taken before adding, so the expected totals are the baseline plus two, then
        // plus one.
        int followed = (int) StubServer.store().all("follows").stream().filter(f -> AN.equals(f.get("UserID")) && Boolean.TRUE.equals(f.get("IsAllowed"))).count();
        for (String colleague : new String[]{em, giang}) {
            Map<String, Object> f = new java.util.LinkedHashMap<>();
            f.put("UserID", AN);
            f.put("AllowedPerson", colleague);
            f.put("IsAllowed", true);
            StubServer.store().add("follows", f);
        }
        EmployeeDetailActivity me = openProfile(contacts, "Nguyen Van An");
        TextView following = header(me).findViewById(R.id.tvTotalFollowed);
        TestApp.waitFor("two more followed", () -> count(me, R.string.total_followed, followed + 2).equals(following.getText().toString()));
        following.performClick();
        ListFollowedActivity list = TestApp.launch(ListFollowedActivity.class, TestApp.nextStarted(me));
        RecyclerView rows = list.findViewById(R.id.rcvData);
        // Every followed colleague is listed, the two new ones included.
        TestApp.waitFor("the followed listed", () -> rows.getChildCount() == followed + 2);
        int row = 0;
        // Finds the adapter position of the colleague to unfollow, since the order of rows is not
        // fixed.
        while (!em.equals(((ListFollowedAdapter) rows.getAdapter()).getData().get(row).getAllowedPerson())) {
            row++;
        }
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvUnFollowed).performClick();
        // Unfollowing removes the row itself rather than only relabelling it.
        TestApp.waitFor("Em's row gone", () -> rows.getAdapter().getItemCount() == followed + 1);
        assertEquals(false, iFollow(em));
        // The profile's following total drops by one to match.
        TestApp.waitFor("one followed less", () -> count(me, R.string.total_followed, followed + 1).equals(following.getText().toString()));
    }
}
