/*
 * Robolectric tests that drive each task settings screen through its views, then check what
 * reached the stub server's store. Each test signs in (directly or through the tasks tab), syncs
 * the directory, launches one settings activity and waits with TestApp.waitFor, because lists and
 * saves complete asynchronously. Helpers read the stored job settings, drive the employee picker
 * and find the tag dialog. The only state shared across tests is the static MISACache, reset
 * before each one.
 */
package vn.com.cyretro.amisworld.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.customview.dialog.DialogAddEditJobTag;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.job.ChooseEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.ChooseEmployeeFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.JobFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.task.JobReceiveMailSettingActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.task.JobRemindContentSettingActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.task.JobTagSettingActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.task.SubstitutePersonListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task settings screens (More, Settings), opened as the settings list opens them, against
 * the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSettingsTest {

    /**
     * The app keeps its preferences in a static MISACache bound to the first test's Application;
     * each test starts from this test's own preferences, as a freshly installed app does.
     */
    @Before
    public void freshPreferences() {
        ReflectionHelpers.setStaticField(MISACache.class, "_Cache", null);
    }

    /**
     * Returns one field of the jobSettings record with this fixed UserID; tests poll it inside
     * waitFor because a save reaches the store only after the request completes.
     */
    private static Object setting(String field) {
        return StubServer.store().find("jobSettings", "UserID", "0e000000-0000-0000-0000-000000000001").get(field);
    }

    /** Picks the named colleague in the employee picker the intent opens, and returns its result. */
    private static Intent pick(Intent intent, String fullName) {
        // The intent built by the caller's screen opens the picker, so the picker sees the same
        // extras it would get in the app.
        ChooseEmployeeActivity picker = TestApp.launch(ChooseEmployeeActivity.class, intent);
        ChooseEmployeeFragment fragment = (ChooseEmployeeFragment) picker.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = fragment.getView().findViewById(R.id.rvEmployee);
        // The colleague list loads asynchronously, so the adapter is read only once it has items.
        TestApp.waitFor("the colleagues", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The adapter's private list is read by reflection; every entry with a matching full name
        // is clicked, and a name with no match clicks nothing.
        for (EmployeeEntity e : ReflectionHelpers.<List<EmployeeEntity>>getField(rv.getAdapter(), "lsEmployee")) {
            if (fullName.equals(e.FullName)) {
                fragment.onEmployeeClicklistener(e);
            }
        }
        // The picker's result intent is handed back to the caller, which delivers it to the
        // opening activity with receiveResult.
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void delegatesAreAddedOnceEach() {
        TestApp.signIn("an.nguyen");
        TasksTest.syncDirectory();
        // TYPE_SETTING opens the substitute list in its settings mode, where ivAdd adds delegates.
        Intent open = new Intent().putExtra(SubstitutePersonListActivity.TYPE, SubstitutePersonListActivity.TYPE_SETTING);
        SubstitutePersonListActivity delegates = TestApp.launch(SubstitutePersonListActivity.class, open);
        RecyclerView list = delegates.findViewById(R.id.rcvData);
        // The same colleague is picked in both rounds: the first round adds the row, and the
        // second must leave the count at 1, so its wait passes at once.
        for (int round = 0; round < 2; round++) {
            TestApp.click(delegates, R.id.ivAdd);
            Intent picker = TestApp.nextStarted(delegates);
            shadowOf(delegates).receiveResult(picker, Activity.RESULT_OK, pick(picker, "Dang Ngoc Lan"));
            TestApp.waitFor("Lan among my delegates", () -> list.getAdapter().getItemCount() == 1);
        }
        // The refusal of the second pick shows up only as the latest toast, so it is checked after
        // the loop.
        assertEquals(delegates.getString(R.string.substitute_person_choose_employee_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.store().all("jobDelegates").stream()
                .filter(d -> "0e000000-0000-0000-0000-000000000001".equals(d.get("UserID"))).count());
    }

    /** The view of the open add/edit tag dialog. */
    private static View tagDialog(JobTagSettingActivity screen) {
        // Runs pending main-thread work so the dialog fragment shown by the click is committed
        // before the fragment list is searched.
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogAddEditJobTag) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no tag dialog");
    }

    @Test
    public void tagsAreAddedWithUniqueNames() {
        TestApp.signIn("an.nguyen");
        TasksTest.syncDirectory();
        JobTagSettingActivity tags = TestApp.launch(JobTagSettingActivity.class, new Intent());
        RecyclerView list = tags.findViewById(R.id.rcvData);
        // The list starts with two tags, so a successful add is seen as a count of 3.
        TestApp.waitFor("my tags", () -> list.getAdapter().getItemCount() == 2);
        TestApp.click(tags, R.id.ivAdd);
        View dialog = tagDialog(tags);
        // OK stays disabled while the name field is empty.
        assertFalse(dialog.findViewById(R.id.tvOk).isEnabled());
        ((EditText) dialog.findViewById(R.id.edtTagName)).setText("Urgent");
        dialog.findViewById(R.id.tvOk).performClick();
        // The first name is refused, shown by tvError becoming visible; the second name is then
        // accepted.
        TestApp.waitFor("the name refused", () -> dialog.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        ((EditText) dialog.findViewById(R.id.edtTagName)).setText("Internal");
        dialog.findViewById(R.id.tvOk).performClick();
        TestApp.waitFor("the new tag listed", () -> list.getAdapter().getItemCount() == 3);
        assertTrue(StubServer.store().find("jobTags", "TagName", "Internal") != null);
    }

    @Test
    public void reminderTextIsSavedAndNeverBlank() {
        TestApp.signIn("an.nguyen");
        TasksTest.syncDirectory();
        JobRemindContentSettingActivity remind = TestApp.launch(JobRemindContentSettingActivity.class, new Intent());
        EditText text = remind.findViewById(R.id.edtRemindContent);
        TestApp.waitFor("the current text", () -> text.getText().length() > 0);
        text.setText("  ");
        // A text of spaces only leaves Save unclickable, so a blank reminder cannot be stored.
        assertFalse(remind.findViewById(R.id.tvSave).isClickable());
        text.setText("Please finish on time");
        TestApp.click(remind, R.id.tvSave);
        TestApp.waitFor("the text stored", () -> "Please finish on time".equals(setting("RemindContent")));
    }

    @Test
    public void reminderFieldsAreFilledFromTheTask() {
        JobFragment tasks = TasksTest.openTasks();
        JobRemindContentSettingActivity remind = TestApp.launch(JobRemindContentSettingActivity.class, new Intent());
        EditText text = remind.findViewById(R.id.edtRemindContent);
        // Waiting for the cursor to reach the end also ensures the loaded text is fully set before
        // the field is cleared.
        TestApp.waitFor("the current text", () -> text.getText().length() > 0 && text.getSelectionStart() == text.getText().length());
        text.setText("");
        // Focus puts the cursor in the empty field, so each field tap below inserts its
        // placeholder there, in tap order.
        text.requestFocus();
        TestApp.click(remind, R.id.tvAssignee);
        TestApp.click(remind, R.id.tvStartDate);
        TestApp.click(remind, R.id.tvEndDate);
        TestApp.click(remind, R.id.tvSave);
        // The stored value is compared with the trimmed field text.
        TestApp.waitFor("the fields stored", () -> text.getText().toString().trim().equals(setting("RemindContent")));
        TasksTest.rowView(tasks, "Archive old invoices").findViewById(R.id.lnJobAlarm).performClick();
        TasksTest.confirm();
        // The alarm on the task sends the saved template as a comment on the task with ID 6, with
        // each inserted field filled from that task.
        TestApp.waitFor("the reminder left on the task", () -> StubServer.store().find("jobComments", "TaskID", "6") != null);
        // The three inserted fields become the assignee's name, the start date and the end date,
        // in that order, separated by spaces.
        assertEquals("Tran Thi Binh 06/05/2026 03/06/2036", StubServer.store().find("jobComments", "TaskID", "6").get("TaskCommentContent"));
    }

    @Test
    public void untickedMailOptionsAreSaved() {
        TestApp.signIn("an.nguyen");
        TasksTest.syncDirectory();
        JobReceiveMailSettingActivity mail = TestApp.launch(JobReceiveMailSettingActivity.class, new Intent());
        RecyclerView list = mail.findViewById(R.id.rcvData);
        TestApp.waitFor("the mail options", () -> list.getAdapter().getItemCount() == 3);
        // A row's view holder exists only after layout, so the list is scrolled and the test waits
        // for the holder.
        list.scrollToPosition(1);
        TestApp.waitFor("the second option", () -> list.findViewHolderForAdapterPosition(1) != null);
        // Clicking the row at position 1 unticks that option; after saving, the store records it
        // in EmailSettingUncheck as "2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestApp.click(mail, R.id.tvSave);
        TestApp.waitFor("the option stored", () -> "2".equals(setting("EmailSettingUncheck")));
    }
}
