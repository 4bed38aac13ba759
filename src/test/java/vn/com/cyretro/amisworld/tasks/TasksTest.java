/*
 * Robolectric tests drive the task list and every screen reached from it, then check both what the
 * app shows and what the stub server's store holds afterwards. Most tests start from openTasks,
 * which signs the test user in, reloads the local directory, hosts a JobFragment in a JobActivity
 * and waits for rows. The tests then act through real views, popups and dialogs, passing each
 * started Intent to TestApp.launch and each result back with receiveResult. The helpers givenToMe
 * and storeComment seed the store before the screens open. The @Before method resets the static
 * preferences cache, and the @After methods end sessions and clear any applied filter, so one
 * test's state does not reach the next.
 */
package vn.com.cyretro.amisworld.tasks;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.adapter.JobCriteriaAdapter;
import vn.com.cyretro.amisworld.adapter.JobFilterAdapter;
import vn.com.cyretro.amisworld.adapter.JobListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.enums.JobStatusType;
import vn.com.cyretro.amisworld.customview.dialog.DialogCanceledJob;
import vn.com.cyretro.amisworld.customview.dialog.DialogJobFilterFinish;
import vn.com.cyretro.amisworld.customview.dialog.DialogJobFinish;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.home.SyncFirstContact;
import vn.com.cyretro.amisworld.viewcontroller.job.AddEditJobActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.AddEditJobCalendarActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobCalendarActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobCalendarFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.CustomJobFilterFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.EditCommentFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.JobCriteriaFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.JobFilterMainActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobRateActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobRepeatFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.JobTagActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.MyJobFilterFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.task.SubstitutePersonListActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.ChooseEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.ChooseEmployeeFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.JobFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.ViewImageActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.JobActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Tasks screen (JobFragment, opened behind the QLC licence check as JobActivity's licensed
 * branch does) and the screens it leads to, against the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * The app keeps its preferences in a static MISACache bound to the first test's Application;
     * each test starts from this test's own preferences, as a freshly installed app does.
     */
    @Before
    public void freshPreferences() {
        // Runs before each test, ahead of anything that calls MISACache.getInstance, so no test
        // reads preferences another test wrote.
        ReflectionHelpers.setStaticField(MISACache.class, "_Cache", null);
    }

    /** Signs an.nguyen in and opens the task list as the licensed branch of JobActivity does. */
    static JobFragment openTasks() {
        // Sign-in comes first because syncDirectory waits on the flag the sign-in clears.
        TestApp.signIn("an.nguyen");
        syncDirectory();
        JobActivity host = TestApp.launch(JobActivity.class, new Intent());
        // The true argument matches what JobActivity's licensed branch passes, so the fragment
        // behaves as the real screen does.
        JobFragment tasks = JobFragment.newInstance(true);
        // commitNow attaches the fragment at once, so its view exists for the wait below and for
        // every helper that calls getView.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, tasks).commitNow();
        // An empty adapter means the first page of tasks has not arrived yet, so callers wait here
        // and never see an empty list.
        TestApp.waitFor("the task list", () -> adapter(tasks).getItemCount() > 0);
        return tasks;
    }

    /**
     * Waits for the sign-in's one-time wipe of the local directory, then reloads the whole
     * directory as pulling the contact list down does, so the people lists read all employees.
     */
    public static void syncDirectory() {
        // The flag defaults to true, so a key that is absent still counts as a wipe that has not
        // finished.
        TestApp.waitFor("the sign-in's sync", () -> !MISACache.getInstance().getBoolean("NEED_SYNC_DATA_R43_2", true));
        // Written before loadAndSaveEmployee starts, so the reload begins from a zero last-sync
        // time rather than the one the sign-in left.
        MISACache.getInstance().putLong("LAST_SYNC", 0L);
        // A lambda can only capture effectively final locals, so the callback reports completion
        // by writing into this one-element array.
        boolean[] done = new boolean[1];
        SyncFirstContact.getInstance().loadAndSaveEmployee(ok -> done[0] = true);
        TestApp.waitFor("the synced directory", () -> {
            try {
                // The wait passes only when the callback has fired and the local database holds 12
                // employees, the directory's full size. Any exception from reading the database
                // while the sync is still writing counts as not ready, and the wait keeps polling.
                return done[0] && ContextCommon.loadListFromDB().size() == 12;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Reads the list's adapter from the view each time, so callers always get the one the
     * RecyclerView currently holds.
     */
    private static JobListAdapter adapter(JobFragment tasks) {
        return (JobListAdapter) ((RecyclerView) tasks.getView().findViewById(R.id.rcvData)).getAdapter();
    }

    /**
     * Scans the loaded rows by exact task name and returns null when none matches, so the tests
     * can assert that a task is absent.
     */
    private static JobDetailEntity row(JobFragment tasks, String name) {
        for (JobDetailEntity j : adapter(tasks).getData()) {
            if (name.equals(j.getTaskName())) {
                return j;
            }
        }
        return null;
    }

    /** Picks the named colleague in the employee picker the intent opens, and returns its result. */
    private static Intent pick(Intent intent, String fullName) {
        // The picker runs as its own activity here. Its result is handed back to the caller by
        // hand with receiveResult.
        ChooseEmployeeActivity picker = TestApp.launch(ChooseEmployeeActivity.class, intent);
        // Takes the first fragment of the picker, which is the employee list it hosts.
        ChooseEmployeeFragment fragment = (ChooseEmployeeFragment) picker.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = fragment.getView().findViewById(R.id.rvEmployee);
        TestApp.waitFor("the colleagues", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        EmployeeEntity chosen = null;
        // The employee list is read from the adapter's private field through reflection. If two
        // employees share the name, the last one wins. If none matches, chosen stays null.
        for (EmployeeEntity e : ReflectionHelpers.<List<EmployeeEntity>>getField(rv.getAdapter(), "lsEmployee")) {
            if (fullName.equals(e.FullName)) {
                chosen = e;
            }
        }
        // Calls the fragment's click handler directly rather than tapping a laid-out row, so the
        // colleague does not have to be scrolled into view.
        fragment.onEmployeeClicklistener(chosen);
        // A chosen employee finishes the picker, and the result intent read below is only set once
        // it has.
        assertTrue(picker.isFinishing());
        // The caller feeds this intent to its own receiveResult, as if the picker had returned
        // normally.
        return shadowOf(picker).getResultIntent();
    }


    /** The row of the named task, laid out. */
    static View rowView(JobFragment tasks, String name) {
        RecyclerView rv = tasks.getView().findViewById(R.id.rcvData);
        // The position comes from the adapter's data, not from the screen, so it stays correct
        // even when the row is off screen.
        int i = adapter(tasks).getData().indexOf(row(tasks, name));
        // A RecyclerView only binds holders for positions it has laid out, so the row is scrolled
        // in first. The wait then lets layout catch up.
        rv.scrollToPosition(i);
        TestApp.waitFor("the row of " + name, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the row's menu and taps the item with the given id. */
    private static void menu(JobFragment tasks, String name, int item) {
        // The drop-down arrow on the row opens the row's popup menu.
        rowView(tasks, name).findViewById(R.id.ivDropDown).performClick();
        // The popup is a separate window, so its items are found through the application shadow's
        // latest popup and not in the activity's views.
        shadowOf(tasks.getActivity().getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // Runs the work the menu item posted, such as a request or a dialog, before the caller
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the task's comments to load (the progress window to close), then opens the comment box. */
    private static void openCommentBox(JobDetailActivity detail) {
        // The latest dialog is taken to be the progress window the detail shows while it loads
        // comments. Once it closes, the comment box can be opened without the loading state
        // getting in the way.
        TestApp.waitFor("the comments", () -> !ShadowDialog.getLatestDialog().isShowing());
        TestApp.click(detail, R.id.lnJobAddComment);
        // Checks that the tap revealed the input, so typing lands in a visible field.
        assertTrue(detail.findViewById(R.id.edComment).isShown());
    }

    /** Presses OK on the confirmation the app shows. */
    static void confirm() {
        // The tap that asks for confirmation posts its dialog, so the looper is idled first to get
        // it shown.
        ShadowLooper.idleMainLooper();
        AlertDialog shown = null;
        // Dialogs stay in the shown list after they close, so the loop keeps the last AlertDialog
        // still showing, which is the newest confirmation.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                shown = (AlertDialog) d;
            }
        }
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the OK handler posted, such as the delete or reminder request.
        ShadowLooper.idleMainLooper();
    }

    /** The view of the open dialog fragment of the given type. */
    private static View dialog(FragmentActivity activity, Class<?> type) {
        // Walks the activity's fragments and returns the first one of the requested type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // A DialogFragment draws its content in its own window, so the view is the dialog
                // window's decor view, not a child of the activity's layout.
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Looks up one record in a named list of the stub server's store by a field's value. Callers
     * treat a null result as "no such record".
     */
    private static Map<String, Object> stored(String list, String field, Object value) {
        return StubServer.store().find(list, field, value);
    }

    private static int status(int taskID) {
        // Cast through Number so the check works whether the store holds the status as an Integer
        // or a Long. The values the tests wait for are 0 before the task is started, 1 once
        // started, 2 once finished and 3 once cancelled.
        return ((Number) stored("jobs", "TaskID", taskID).get("TaskStatus")).intValue();
    }


    /** Taps the row at the position of a list. */
    private static void clickRow(RecyclerView rv, int position) {
        // Waits for the adapter to hold the position before scrolling. Scrolling to a position
        // that does not exist yet would lay out nothing.
        TestApp.waitFor("row " + position, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.scrollToPosition(position);
        TestApp.waitFor("row " + position + " laid out", () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the row's click handler finish posted work, such as closing a chooser or updating a
        // label, before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The typed lookup that dialog uses too, for fragments the tests need as their own class. It
     * fails with the missing type's name.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Sets the date and time in the picker dialogs the tap opened, and accepts them. */
    private static void pickDateTime(int year, int month, int day, int hour) {
        // The tap posts the date picker, so idling shows it before it is read as the latest
        // dialog.
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month follows Calendar's zero-based numbering, so callers pass Calendar.MONTH values
        // unchanged.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the date opens the time picker, so the latest dialog is now the time dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only whole hours are set here; the minute is always 0.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the add screen from the task list, with the media permissions its attach button asks
     * for granted.
     */
    private static AddEditJobActivity openAdd(JobFragment tasks) {
        // The add button lives on the task list, and its click starts the add screen.
        // TestApp.nextStarted captures that intent so it can be launched under test control.
        tasks.getView().findViewById(R.id.lnAddJob).performClick();
        AddEditJobActivity add = TestApp.launch(AddEditJobActivity.class, TestApp.nextStarted(tasks.getActivity()));
        // Granting the three media permissions up front keeps the attach button from stopping at a
        // permission request.
        shadowOf(add.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        return add;
    }

    /** Attaches the file with the add screen's attach button and waits for it to be listed. */
    private static void attach(AddEditJobActivity add, java.io.File file) {
        RecyclerView files = add.findViewById(R.id.rcvAttachFile);
        // The expected count is taken before the tap. With one file already listed, the wait below
        // expects 2.
        int listed = files.getAdapter().getItemCount() + 1;
        TestApp.click(add, R.id.lnAttachFile);
        Intent open = TestApp.nextStarted(add);
        shadowOf(add).receiveResult(open, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        TestApp.waitFor(file.getName() + " listed", () -> files.getAdapter().getItemCount() == listed);
        // Runs the layout pass the new row needs, so callers can find its view holder.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Names the new task, gives it to Tran Thi Binh, saves it and opens its detail from the list.
     */
    private static JobDetailActivity saveAndOpen(JobFragment tasks, AddEditJobActivity add, String name) {
        // Picking an assignee first matters, because the add screen may not save a task with no
        // assignee. Each test that saves here does this before naming the task.
        TestApp.click(add, R.id.lnJobEmployee);
        Intent pickerIntent = TestApp.nextStarted(add);
        // The picker's result is delivered back to the add screen as the screen's own activity
        // result.
        shadowOf(add).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, "Tran Thi Binh"));
        TestApp.type(add, R.id.edtJobName, name);
        TestApp.click(add, R.id.tvSave);
        // Saving returns to the task list, which reloads. The wait holds until the new row appears
        // there.
        TestApp.waitFor("the task on the list", () -> row(tasks, name) != null);
        rowView(tasks, name).performClick();
        JobDetailActivity detail = TestApp.launch(JobDetailActivity.class, TestApp.nextStarted(tasks.getActivity()));
        // The detail loads the task after it opens, so the wait is on the shown name and not on
        // launch.
        TestApp.waitFor("the task's detail", () -> name.equals(((TextView) detail.findViewById(R.id.tvJobName)).getText().toString()));
        return detail;
    }

    /** The picture Glide has put in the view (after its fade-in), or null. */
    private static android.graphics.Bitmap picture(ImageView view) {
        android.graphics.drawable.Drawable d = view.getDrawable();
        // A Glide fade-in wraps the image in a TransitionDrawable. Layer 1 is the loaded picture,
        // and layer 0 is whatever was there before.
        if (d instanceof android.graphics.drawable.TransitionDrawable) {
            d = ((android.graphics.drawable.TransitionDrawable) d).getDrawable(1);
        }
        // Only a GlideBitmapDrawable counts as a loaded picture. A placeholder or an empty view
        // gives null, which the caller's wait treats as not loaded.
        return d instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable
                ? ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) d).getBitmap() : null;
    }

    /** The relogin timers and windows of the test's screens end with it. */
    @After
    public void endSessions() {
        // Ends the sign-in's timers and windows, so none of them fires in the next test.
        TestApp.endSessions();
    }

    @After
    public void dropChosenFilter() {
        // The store may not exist when a test fails before any server starts, so the clear is
        // skipped in that case.
        if (StubServer.store() != null) {
            // The store is shared with the server's threads, so the clear holds its lock as the
            // other writes in this class do.
            synchronized (StubServer.store()) {
                // Removes any filter a test applied, so the next test's task list is not cut by
                // it.
                StubServer.store().raw("jobCurrentFilters").clear();
            }
        }
    }

    @Test
    public void taskListShowsMyTasks() {
        JobFragment tasks = openTasks();
        // The stored status 2 means the task is finished, which the rating tests rely on.
        assertEquals(2, row(tasks, "Update the price list").getTaskStatus());
        // A task belonging to a colleague stays off the signed-in user's own list.
        // workingOnAColleaguesBehalf shows it only after switching to that colleague.
        assertEquals(null, row(tasks, "Plan the staff party"));
    }

    @Test
    public void createdTaskIsAssignedAndListed() {
        JobFragment tasks = openTasks();
        tasks.getView().findViewById(R.id.lnAddJob).performClick();
        AddEditJobActivity add = TestApp.launch(AddEditJobActivity.class, TestApp.nextStarted(tasks.getActivity()));
        TestApp.click(add, R.id.lnJobEmployee);
        Intent pickerIntent = TestApp.nextStarted(add);
        shadowOf(add).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, "Tran Thi Binh"));
        // A name made only of spaces counts as empty, and the save button stays disabled.
        TestApp.type(add, R.id.edtJobName, "   ");
        assertFalse(add.findViewById(R.id.tvSave).isEnabled());
        TestApp.type(add, R.id.edtJobName, "Book the meeting room");
        TestApp.click(add, R.id.tvSave);
        TestApp.waitFor("the task on the list", () -> row(tasks, "Book the meeting room") != null);
        Map<String, Object> task = stored("jobs", "TaskName", "Book the meeting room");
        // The assignee recorded is the id of the colleague picked above.
        assertEquals("0e000000-0000-0000-0000-000000000002", task.get("AssigneeID"));
        // The owner is the signed-in user, the same id storeComment pairs with that user elsewhere
        // in this class.
        assertEquals("0e000000-0000-0000-0000-000000000001", task.get("OwnerID"));
    }

    @Test
    public void taskDetailShowsTheTaskAndTakesComments() {
        JobFragment tasks = openTasks();
        // Tapping a row opens the task's detail screen.
        rowView(tasks, "Review the hiring plan").performClick();
        JobDetailActivity detail = TestApp.launch(JobDetailActivity.class, TestApp.nextStarted(tasks.getActivity()));
        TextView name = detail.findViewById(R.id.tvJobName);
        TestApp.waitFor("the task's name", () -> "Review the hiring plan".equals(name.getText().toString()));
        openCommentBox(detail);
        TestApp.type(detail, R.id.edComment, "I will start on Monday");
        TestApp.click(detail, R.id.tvSend);
        // The comment has to reach the server's store, not just the screen.
        TestApp.waitFor("the stored comment", () -> stored("jobComments", "TaskCommentContent", "I will start on Monday") != null);
        RecyclerView comments = detail.findViewById(R.id.rcvComment);
        // The task starts with no comments, so exactly one shown means the new comment was added
        // once.
        TestApp.waitFor("the comment shown", () -> comments.getAdapter().getItemCount() == 1);
    }

    /**
     * The comment editor open when the system recreates the task's detail gives way to the
     * detail, whose comment box still takes comments.
     */
    @Test
    public void aCommentEditorRecreatedByTheSystemGivesWayToTheDetail() {
        JobFragment tasks = openTasks();
        rowView(tasks, "Review the hiring plan").performClick();
        // The detail is built through an ActivityController rather than TestApp.launch, so the
        // test can recreate it as the system would.
        org.robolectric.android.controller.ActivityController<JobDetailActivity> controller =
                Robolectric.buildActivity(JobDetailActivity.class, TestApp.nextStarted(tasks.getActivity())).setup();
        JobDetailActivity detail = controller.get();
        TestApp.waitFor("the task's name", () -> "Review the hiring plan".equals(((TextView) detail.findViewById(R.id.tvJobName)).getText().toString()));
        openCommentBox(detail);
        TestApp.type(detail, R.id.edComment, "I will start on Monday");
        TestApp.click(detail, R.id.tvSend);
        RecyclerView comments = detail.findViewById(R.id.rcvComment);
        TestApp.waitFor("the comment shown", () -> comments.findViewHolderForAdapterPosition(0) != null);
        // A long press on a comment opens its popup menu, whose edit item shows the
        // EditCommentFragment.
        comments.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlEdit).performClick();
        ShadowLooper.idleMainLooper();
        // Asserts the editor is open before recreation, so the check after it is meaningful.
        fragment(detail, EditCommentFragment.class);
        // Destroys and rebuilds the activity, saving and restoring its state as on a configuration
        // change.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // After recreate the controller holds a new instance, so the old detail reference is stale
        // from here on.
        JobDetailActivity again = controller.get();
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // No restored comment editor may sit over the rebuilt detail.
            assertFalse(f instanceof EditCommentFragment);
        }
        openCommentBox(again);
        TestApp.type(again, R.id.edComment, "Done by Friday");
        TestApp.click(again, R.id.tvSend);
        // A comment sent from the rebuilt detail still reaches the store, so the comment box works
        // after recreation.
        TestApp.waitFor("the stored comment", () -> stored("jobComments", "TaskCommentContent", "Done by Friday") != null);
    }

    /** Opens, from the task list, a new task given to me that carries a comment of mine. */
    private static JobDetailActivity detailWithMyComment(String name, String text) {
        // The task is seeded with status 1, and the comment carries the signed-in user's id so the
        // app offers the author's edit action on it.
        storeComment(givenToMe(name, 1), "0e000000-0000-0000-0000-000000000001", "Nguyen Van An", text);
        // Seeding happens before openTasks, so the first load of the list already includes the
        // task.
        JobFragment tasks = openTasks();
        rowView(tasks, name).performClick();
        return TestApp.launch(JobDetailActivity.class, TestApp.nextStarted(tasks.getActivity()));
    }

    /** Opens the editor of the detail's first comment, once it shows the text, from its long-press menu, and returns its view. */
    private static View editFirstComment(JobDetailActivity detail, String text) {
        RecyclerView comments = detail.findViewById(R.id.rcvComment);
        // The wait checks the text as well as the holder, because the first bound row may not yet
        // show the seeded comment.
        TestApp.waitFor("the comment shown", () -> comments.findViewHolderForAdapterPosition(0) != null && text.equals(
                ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCommentContent)).getText().toString()));
        comments.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlEdit).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the editor's root view so callers can reach its text field and buttons.
        return fragment(detail, EditCommentFragment.class).getView();
    }

    /** An edit the server refuses (a blank text) leaves the comment as stored: the editor opened again shows it. */
    @Test
    public void aRefusedCommentEditKeepsTheStoredText() {
        JobDetailActivity detail = detailWithMyComment("Proofread the staff handbook", "Draft ready on Tuesday");
        View editor = editFirstComment(detail, "Draft ready on Tuesday");
        ((EditText) editor.findViewById(R.id.edContent)).setText(" ");
        editor.findViewById(R.id.tvSave).performClick();
        // The progress dialog is captured right after the tap. Once it closes, the refused request
        // has finished.
        android.app.Dialog saving = ShadowDialog.getLatestDialog();
        TestApp.waitFor("the refusal", () -> !saving.isShowing());
        // Leaving the editor with back drops the unsaved text.
        editor.findViewById(R.id.ivBack).performClick();
        ShadowLooper.idleMainLooper();
        // Reopening the editor must show the stored text again, not the refused blank.
        assertEquals("Draft ready on Tuesday", ((EditText) editFirstComment(detail, "Draft ready on Tuesday").findViewById(R.id.edContent)).getText().toString());
    }

    /** An edit that only corrects capitals is saved too. */
    @Test
    public void aCommentEditOfCapitalsIsSaved() {
        JobDetailActivity detail = detailWithMyComment("Label the archive boxes", "ask hr about the labels");
        View editor = editFirstComment(detail, "ask hr about the labels");
        ((EditText) editor.findViewById(R.id.edContent)).setText("Ask HR about the labels");
        editor.findViewById(R.id.tvSave).performClick();
        // Passes once the stored comment holds the corrected capitals, so a case-only change is
        // not treated as no change.
        TestApp.waitFor("the saved text", () -> "Ask HR about the labels".equals(stored("jobComments", "TaskCommentContent", "ask hr about the labels").get("TaskCommentContent")));
    }

    @Test
    public void startRemindAndDeleteFromTheList() {
        JobFragment tasks = openTasks();
        // The menu's received item starts the task; its stored status turns from its earlier value
        // to 1.
        menu(tasks, "Review the hiring plan", R.id.rlReceivedJob);
        TestApp.waitFor("the task started", () -> status(2) == 1);
        // The row's own status must follow the store's, so the list refreshes after the action.
        TestApp.waitFor("the list showing it started", () -> row(tasks, "Review the hiring plan").getTaskStatus() == 1);
        // The alarm icon on a row sends a reminder once the confirmation is accepted.
        rowView(tasks, "Archive old invoices").findViewById(R.id.lnJobAlarm).performClick();
        confirm();
        // The reminder shows up as a comment on task 6. Comments store TaskID as a string, as
        // storeComment does too.
        TestApp.waitFor("the reminder left on the task", () -> stored("jobComments", "TaskID", "6") != null);
        menu(tasks, "Archive old invoices", R.id.rlDeleteJob);
        confirm();
        TestApp.waitFor("the task gone", () -> row(tasks, "Archive old invoices") == null);
        // Jobs key TaskID as a number, so this lookup uses the int 6, unlike the comment lookup
        // above.
        assertEquals(null, stored("jobs", "TaskID", 6));
    }

    @Test
    public void finishingATaskRecordsTheWorkDone() {
        JobFragment tasks = openTasks();
        rowView(tasks, "Call the new supplier").findViewById(R.id.lnJobFinish).performClick();
        ShadowLooper.idleMainLooper();
        View finish = dialog(tasks.getActivity(), DialogJobFinish.class);
        ((EditText) finish.findViewById(R.id.edtJobNumber)).setText("1,5");
        finish.findViewById(R.id.tvOk).performClick();
        // Status 2 is finished, as status reads it.
        TestApp.waitFor("the task finished", () -> status(4) == 2);
        assertEquals("1.5", stored("jobs", "TaskID", 4).get("ActualWork"));
        TestApp.waitFor("the list showing it finished", () -> row(tasks, "Call the new supplier").getTaskStatus() == 2);
    }

    @Test
    public void cancellingATaskNeedsAReason() {
        JobFragment tasks = openTasks();
        menu(tasks, "Prepare the quarterly sales report", R.id.rlCancelJob);
        View cancel = dialog(tasks.getActivity(), DialogCanceledJob.class);
        // OK stays disabled until a reason is typed.
        assertFalse(cancel.findViewById(R.id.tvOk).isEnabled());
        ((EditText) cancel.findViewById(R.id.edtNote)).setText("The customer withdrew");
        cancel.findViewById(R.id.tvOk).performClick();
        // Status 3 is cancelled. The typed reason is stored in the task's Note.
        TestApp.waitFor("the task cancelled", () -> status(1) == 3);
        assertEquals("The customer withdrew", stored("jobs", "TaskID", 1).get("Note"));
        TestApp.waitFor("the list showing it cancelled", () -> row(tasks, "Prepare the quarterly sales report").getTaskStatus() == 3);
    }

    @Test
    public void ratingAFinishedTask() {
        JobFragment tasks = openTasks();
        rowView(tasks, "Update the price list").findViewById(R.id.lnJobRate).performClick();
        JobRateActivity rate = TestApp.launch(JobRateActivity.class, TestApp.nextStarted(tasks.getActivity()));
        // Typed into the rating screen's check-number field before saving.
        TestApp.type(rate, R.id.edtCheckNumber, "2");
        TestApp.type(rate, R.id.edtComment, "Well done");
        TestApp.click(rate, R.id.tvSave);
        // The rating is recorded as IsEvaluated true on the stored task, and the typed comment as
        // its Note.
        TestApp.waitFor("the rating stored", () -> Boolean.TRUE.equals(stored("jobs", "TaskID", 5).get("IsEvaluated")));
        assertEquals("Well done", stored("jobs", "TaskID", 5).get("Note"));
        TestApp.waitFor("the list showing it rated", () -> row(tasks, "Update the price list").isEvaluated());
    }

    @Test
    public void ratingAFinishedTaskAsNeedingRework() {
        JobFragment tasks = openTasks();
        rowView(tasks, "Update the price list").findViewById(R.id.lnJobRate).performClick();
        JobRateActivity rate = TestApp.launch(JobRateActivity.class, TestApp.nextStarted(tasks.getActivity()));
        // Tapping the rework row flips its switch, which the next line checks.
        TestApp.click(rate, R.id.rlRework);
        assertTrue(((android.widget.CompoundButton) rate.findViewById(R.id.swRework)).isChecked());
        TestApp.click(rate, R.id.tvSave);
        // EvaluateProgress is compared as a string with the enum constant's String.valueOf form.
        TestApp.waitFor("the rating stored as rework", () -> String.valueOf(vn.com.cyretro.amisworld.enums.JobProcessType.REWORK)
                .equals(stored("jobs", "TaskID", 5).get("EvaluateProgress")));
        // The rating screen closes itself once the rework rating is saved.
        TestApp.waitFor("the rating screen closed", rate::isFinishing);
    }

    @Test
    public void taggingATask() {
        JobFragment tasks = openTasks();
        rowView(tasks, "Review the hiring plan").findViewById(R.id.lnJobTag).performClick();
        JobTagActivity tag = TestApp.launch(JobTagActivity.class, TestApp.nextStarted(tasks.getActivity()));
        RecyclerView tags = tag.findViewById(R.id.rcvData);
        // The signed-in user has exactly two tags here. aCustomFilterKeepsTheNameOfItsTag removes
        // the third tag it adds, so this count holds.
        TestApp.waitFor("my tags", () -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 2);
        // Save stays disabled until a tag is chosen.
        assertFalse(tag.findViewById(R.id.tvSave).isEnabled());
        clickRow(tags, 1);
        TestApp.click(tag, R.id.tvSave);
        // ListTagId is stored as a string of tag ids. Choosing the second tag stores "2".
        TestApp.waitFor("the tag stored", () -> "2".equals(stored("jobs", "TaskID", 2).get("ListTagId")));
        TestApp.waitFor("the list showing the tag", () -> "2".equals(row(tasks, "Review the hiring plan").getListTagId()));
    }

    @Test
    public void savedFilterCutsTheList() {
        JobFragment tasks = openTasks();
        tasks.getView().findViewById(R.id.lnFilter).performClick();
        JobFilterMainActivity filter = TestApp.launch(JobFilterMainActivity.class, TestApp.nextStarted(tasks.getActivity()));
        MyJobFilterFragment mine = fragment(filter, MyJobFilterFragment.class);
        RecyclerView saved = mine.getView().findViewById(R.id.rcvData);
        // The user has two saved filters in the store.
        TestApp.waitFor("the saved filters", () -> saved.getAdapter().getItemCount() == 2);
        // what tapping the second saved filter does
        filter.setCurrentFilter(((JobFilterAdapter) saved.getAdapter()).getData().get(1));
        // Done on the saved-filters page applies the current filter and returns to the list.
        mine.getView().findViewById(R.id.btnDone).performClick();
        // The second saved filter keeps only tasks the user must do, so the finished task the user
        // owns drops off.
        TestApp.waitFor("only tasks I must do", () -> row(tasks, "Update the price list") == null);
        // The applied filter is recorded on the server under the saved filter's ID, 2.
        assertEquals(2L, ((Number) stored("jobCurrentFilters", "ID", 2).get("ID")).longValue());
        // A task given to the user still passes the filter.
        assertTrue(row(tasks, "Call the new supplier") != null);
    }

    /**
     * A task Lan gives an.nguyen, due today, in the given status, as the server holds it once
     * given; returns its id.
     */
    private static long givenToMe(String name, int status) {
        // Starts the servers so the store exists before seeding, which may happen before any
        // sign-in.
        TestApp.startServers();
        String today = java.time.LocalDate.now() + "T17:00:00";
        // Copies task 2's record so the new task has every field the app reads. The copy is a new
        // map, so task 2 itself is left unchanged.
        Map<String, Object> t = new java.util.LinkedHashMap<>(stored("jobs", "TaskID", 2));
        // nextId and add run under one lock, so no server thread can take the same id in between.
        synchronized (StubServer.store()) {
            t.put("TaskID", StubServer.store().nextId("jobs", "TaskID"));
            t.put("TaskName", name);
            t.put("TaskStatus", status);
            t.put("StartTime", java.time.LocalDate.now() + "T08:00:00");
            // Due at 17:00 today, started at 08:00 today, so the task falls on today whatever day
            // the test runs.
            t.put("DueTime", today);
            StubServer.store().add("jobs", t);
        }
        // Returns the new task's id. Callers pass it to stored or storeComment, or narrow it to
        // int for status.
        return ((Number) t.get("TaskID")).longValue();
    }

    /**
     * The end of a contact sync reloads an open task list: the list opens after the sign-in's
     * sync, with the relogin (and its sync) main schedules ended, so only the task screen's own
     * word brings the started task to the list.
     */
    @Test
    public void openingATaskGivenToMeStartsIt() {
        // Status 0 is a task not yet started.
        long id = givenToMe("Check the new contracts", 0);
        TestApp.signIn("an.nguyen");
        // Ends the relogin timers right after sign-in, so no later sync reloads the list. Only the
        // task screen can then refresh the row.
        TestApp.endSessions();
        // The IS_MALE preference appears when the sign-in's contact sync is done, so the list
        // opens after it.
        TestApp.waitFor("the sign-in's contact sync", () -> MISACache.getInstance().contains("IS_MALE"));
        JobFragment tasks = JobFragment.newInstance(true);
        // The same hosting as openTasks, without syncDirectory's reload.
        TestApp.launch(JobActivity.class, new Intent()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, tasks).commitNow();
        TestApp.waitFor("the task list", () -> adapter(tasks).getItemCount() > 0);
        // Before opening, the row still shows the status the server holds, 0.
        assertEquals(0, row(tasks, "Check the new contracts").getTaskStatus());
        rowView(tasks, "Check the new contracts").performClick();
        JobDetailActivity detail = TestApp.launch(JobDetailActivity.class, TestApp.nextStarted(tasks.getActivity()));
        TestApp.waitFor("the task's name", () -> "Check the new contracts".equals(((TextView) detail.findViewById(R.id.tvJobName)).getText().toString()));
        // Opening the detail has already stored status 1, once the name has loaded.
        assertEquals(1, status((int) id));
        // The list shows the started status without any sync, so the task screen refreshes the row
        // itself.
        TestApp.waitFor("the list showing it started", () -> row(tasks, "Check the new contracts").getTaskStatus() == 1);
    }

    @Test
    public void customFilterCutsTheListByStatus() {
        // These two seeded tasks have statuses 1 and 2. A finished-only filter must keep the
        // second and drop the first.
        givenToMe("Pay the water bill", 1);
        givenToMe("Renew the parking permit", 2);
        JobFragment tasks = openTasks();
        tasks.getView().findViewById(R.id.lnFilter).performClick();
        JobFilterMainActivity filter = TestApp.launch(JobFilterMainActivity.class, TestApp.nextStarted(tasks.getActivity()));
        TestApp.click(filter, R.id.rlCustomFilterTab);
        View custom = fragment(filter, CustomJobFilterFragment.class).getView();
        int[] at = new int[2];
        custom.getLocationOnScreen(at);
        // The custom filter page starts at the left edge of the screen, so the tab really shows
        // it.
        assertEquals(0, at[0]);
        custom.findViewById(R.id.lnFilterStatus).performClick();
        ShadowLooper.idleMainLooper();
        // the chooser lies over the whole screen (the activity's overlay), not in the pager's first page
        View chooser = fragment(filter, JobCriteriaFragment.class).getView();
        chooser.getLocationOnScreen(at);
        assertEquals(0, at[0]);
        // The chooser's parent is the activity's full-screen container, not a view inside the
        // custom page.
        assertEquals(filter.findViewById(R.id.fragmentContent), chooser.getParent());
        RecyclerView statuses = chooser.findViewById(R.id.rcvData);
        List<JobCriteriaEntity> choices = ((JobCriteriaAdapter) statuses.getAdapter()).getData();
        for (int i = 0; i < choices.size(); i++) {
            // The row is found by its status type, not by position, so a change in the choices'
            // order does not break the test.
            if (choices.get(i).getType() == JobStatusType.FINISHED) {
                clickRow(statuses, i);
            }
        }
        // The chosen status's label appears on the custom filter page.
        assertEquals(filter.getString(R.string.job_filter_status_finished), ((TextView) custom.findViewById(R.id.tvFilterStatus)).getText().toString());
        custom.findViewById(R.id.btnDone).performClick();
        ShadowLooper.idleMainLooper();
        // applying the criteria without saving them as a named filter
        dialog(filter, DialogJobFilterFinish.class).findViewById(R.id.tvCancel).performClick();
        // The task list reloads with only finished tasks.
        TestApp.waitFor("only finished tasks", () -> row(tasks, "Pay the water bill") == null && row(tasks, "Renew the parking permit") != null);
    }

    /** A custom filter by the tag "R&D" shows that tag again when the filter screen reopens. */
    @Test
    public void aCustomFilterKeepsTheNameOfItsTag() {
        // The store has to exist before the tag is added to it.
        TestApp.startServers();
        Map<String, Object> tag = new java.util.LinkedHashMap<>();
        synchronized (StubServer.store()) {
            // nextId and add run under one lock, as in givenToMe.
            tag.put("TagID", StubServer.store().nextId("jobTags", "TagID"));
            tag.put("TagName", "R&D");
            // The tag belongs to the signed-in user's id, so it appears among that user's tags.
            tag.put("_UserID", "0e000000-0000-0000-0000-000000000001");
            StubServer.store().add("jobTags", tag);
        }
        // The finally block removes the tag even if the test fails, so taggingATask still finds
        // exactly two tags.
        try {
            JobFragment tasks = openTasks();
            tasks.getView().findViewById(R.id.lnFilter).performClick();
            JobFilterMainActivity filter = TestApp.launch(JobFilterMainActivity.class, TestApp.nextStarted(tasks.getActivity()));
            TestApp.click(filter, R.id.rlCustomFilterTab);
            View custom = fragment(filter, CustomJobFilterFragment.class).getView();
            custom.findViewById(R.id.lnFilterTag).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView tags = fragment(filter, JobCriteriaFragment.class).getView().findViewById(R.id.rcvData);
            // Three tags means the two the user already had plus the one added above.
            TestApp.waitFor("my tags", () -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 3);
            List<JobCriteriaEntity> choices = ((JobCriteriaAdapter) tags.getAdapter()).getData();
            for (int i = 0; i < choices.size(); i++) {
                // The tag is matched by its name, which contains an ampersand.
                if ("R&D".equals(choices.get(i).getName())) {
                    clickRow(tags, i);
                }
            }
            custom.findViewById(R.id.btnDone).performClick();
            ShadowLooper.idleMainLooper();
            dialog(filter, DialogJobFilterFinish.class).findViewById(R.id.tvCancel).performClick();
            // A custom filter applied without a name is recorded under ID -1.
            TestApp.waitFor("the filter applied", () -> stored("jobCurrentFilters", "ID", -1) != null);
            tasks.getView().findViewById(R.id.lnFilter).performClick();
            JobFilterMainActivity again = TestApp.launch(JobFilterMainActivity.class, TestApp.nextStarted(tasks.getActivity()));
            TextView shown = fragment(again, CustomJobFilterFragment.class).getView().findViewById(R.id.tvFilterTag);
            TestApp.waitFor("the filter's tag", () -> shown.getText().length() > 0);
            // The reopened filter screen shows the tag's name with the ampersand intact.
            assertEquals("R&D", shown.getText().toString());
        } finally {
            StubServer.store().remove("jobTags", tag);
        }
    }

    /** A custom filter by a person, reopened and applied again untouched, still names that person. */
    @Test
    public void aCustomFilterAppliedAgainKeepsItsPerson() {
        JobFragment tasks = openTasks();
        tasks.getView().findViewById(R.id.lnFilter).performClick();
        JobFilterMainActivity filter = TestApp.launch(JobFilterMainActivity.class, TestApp.nextStarted(tasks.getActivity()));
        TestApp.click(filter, R.id.rlCustomFilterTab);
        View custom = fragment(filter, CustomJobFilterFragment.class).getView();
        // Choosing a person on the custom filter opens the employee picker, and its result returns
        // to the filter activity.
        custom.findViewById(R.id.lnFilterEmployee).performClick();
        Intent pickerIntent = TestApp.nextStarted(filter);
        shadowOf(filter).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, "Tran Thi Binh"));
        custom.findViewById(R.id.btnDone).performClick();
        ShadowLooper.idleMainLooper();
        dialog(filter, DialogJobFilterFinish.class).findViewById(R.id.tvCancel).performClick();
        TestApp.waitFor("the filter applied", () -> stored("jobCurrentFilters", "ID", -1) != null);
        // Keeps the first applied record, so the reapply below can be told apart from it.
        Map<String, Object> first = stored("jobCurrentFilters", "ID", -1);
        tasks.getView().findViewById(R.id.lnFilter).performClick();
        JobFilterMainActivity again = TestApp.launch(JobFilterMainActivity.class, TestApp.nextStarted(tasks.getActivity()));
        View reopened = fragment(again, CustomJobFilterFragment.class).getView();
        TextView person = reopened.findViewById(R.id.tvFilterEmployee);
        // The reopened screen shows the person the applied filter holds.
        TestApp.waitFor("the filter's person", () -> "Tran Thi Binh".equals(person.getText().toString()));
        reopened.findViewById(R.id.btnDone).performClick();
        ShadowLooper.idleMainLooper();
        dialog(again, DialogJobFilterFinish.class).findViewById(R.id.tvCancel).performClick();
        // Compares references: the wait ends only when the store holds a new record for ID -1, not
        // the one kept above.
        TestApp.waitFor("the filter applied again", () -> stored("jobCurrentFilters", "ID", -1) != first);
        // The criteria are stored as a JSON string in FilterData, so they are parsed before the
        // person's id is read.
        Map<?, ?> criteria = (Map<?, ?>) stubserver.Json.parse(String.valueOf(stored("jobCurrentFilters", "ID", -1).get("FilterData")));
        // The person survives reapplying untouched, with the same id the created task received for
        // the picked colleague.
        assertEquals("0e000000-0000-0000-0000-000000000002", criteria.get("AssigneeID"));
    }

    @Test
    public void workingOnAColleaguesBehalf() {
        JobFragment tasks = openTasks();
        tasks.getView().findViewById(R.id.lnSubstitutePerson).performClick();
        Intent open = TestApp.nextStarted(tasks.getActivity());
        SubstitutePersonListActivity people = TestApp.launch(SubstitutePersonListActivity.class, open);
        RecyclerView list = people.findViewById(R.id.rcvData);
        // Two entries are listed. Row 1 is the colleague who authorised the signed-in user.
        TestApp.waitFor("the colleague who authorised me", () -> list.getAdapter().getItemCount() == 2);
        clickRow(list, 1);
        // The choice is passed back to the task list's activity as its result, which is how the
        // list learns whose tasks to show.
        shadowOf(tasks.getActivity()).receiveResult(open, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        // A task of the colleague's, absent from the user's own list, now shows.
        TestApp.waitFor("her tasks", () -> row(tasks, "Plan the staff party") != null);
        // The app's static job-owner id is now the colleague's, the same id storeComment gives
        // that colleague elsewhere in this class.
        assertEquals("0e000000-0000-0000-0000-000000000009", AmiswordApplication.jobOwnerID);
    }

    @Test
    public void calendarEntryIsSavedOnlyWithStartBeforeEnd() {
        JobFragment tasks = openTasks();
        tasks.getView().findViewById(R.id.lnCalendar).performClick();
        JobCalendarActivity calendar = TestApp.launch(JobCalendarActivity.class, TestApp.nextStarted(tasks.getActivity()));
        JobCalendarFragment day = fragment(calendar, JobCalendarFragment.class);
        day.getView().findViewById(R.id.ivAdd).performClick();
        AddEditJobCalendarActivity add = TestApp.launch(AddEditJobCalendarActivity.class, TestApp.nextStarted(calendar));
        TestApp.type(add, R.id.edtCalendarName, "Supplier visit");
        // Two days from now, so the entry is in the future whatever day the test runs.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 2);
        TestApp.click(add, R.id.lnCalendarStartDate);
        // Only the start is set, at 10:00.
        pickDateTime(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH), 10);
        TestApp.click(add, R.id.tvSave);
        // Save is refused: the screen stays open and nothing reaches the store, because the start
        // is not before the end.
        assertFalse(add.isFinishing());
        assertTrue(StubServer.store().all("jobCalendar").isEmpty());
        // Advances the main looper clock by one second and runs the work due by then, which clears
        // what the refused save posted before the next tap.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestApp.click(add, R.id.lnCalendarEndDate);
        // An end at 11:00 on the same day puts the start an hour before the end.
        pickDateTime(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH), 11);
        TestApp.click(add, R.id.tvSave);
        TestApp.waitFor("the entry stored", () -> stored("jobCalendar", "Subject", "Supplier visit") != null);
        // The entry is stored for the signed-in user's id.
        assertEquals("0e000000-0000-0000-0000-000000000001", stored("jobCalendar", "Subject", "Supplier visit").get("UserID"));
    }

    @Test
    public void attachmentsAreCheckedUploadedAndRemoved() throws Exception {
        JobFragment tasks = openTasks();
        rowView(tasks, "Call the new supplier").performClick();
        JobDetailActivity detail = TestApp.launch(JobDetailActivity.class, TestApp.nextStarted(tasks.getActivity()));
        TestApp.waitFor("the task", () -> "Call the new supplier".equals(((TextView) detail.findViewById(R.id.tvJobName)).getText().toString()));
        shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File dir = detail.getCacheDir();
        java.io.File clip = new java.io.File(dir, "clip.mp4");
        java.io.File notes = new java.io.File(dir, "notes.txt");
        // A .mp4 file whose bytes are plain text, so the attachment check can turn it away.
        java.nio.file.Files.writeString(clip.toPath(), "not a real video");
        java.nio.file.Files.writeString(notes.toPath(), "Supplier phone: 024 3000 0099");
        openCommentBox(detail);
        TestApp.click(detail, R.id.ivAttachFile);
        Intent open = TestApp.nextStarted(detail);
        // The detail screen's attach button asks with ACTION_OPEN_DOCUMENT, while the add screen
        // uses ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
        ShadowLooper.idleMainLooper();
        // The clip never reaches the store. Files are stored by name without the extension, so
        // "clip" is looked up.
        assertEquals(null, stored("jobFiles", "FileName", "clip"));
        TestApp.click(detail, R.id.ivAttachFile);
        open = TestApp.nextStarted(detail);
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(notes)));
        // The text file is uploaded and stored as "notes", without its extension.
        TestApp.waitFor("the file uploaded", () -> stored("jobFiles", "FileName", "notes") != null);
        TestApp.waitFor("the file shown", () -> "notes".equals(((TextView) detail.findViewById(R.id.tvFileName)).getText().toString()));
        TestApp.click(detail, R.id.ivRemoveFile);
        // The remove button deletes the stored file too, not just the shown one.
        TestApp.waitFor("the file removed", () -> stored("jobFiles", "FileName", "notes") == null);
    }

    @Test
    public void filesAttachedToANewTaskAreListedByName() throws Exception {
        JobFragment tasks = openTasks();
        tasks.getView().findViewById(R.id.lnAddJob).performClick();
        AddEditJobActivity add = TestApp.launch(AddEditJobActivity.class, TestApp.nextStarted(tasks.getActivity()));
        // Permissions are granted as openAdd does, so the attach button goes straight to the
        // chooser.
        shadowOf(add.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        RecyclerView files = add.findViewById(R.id.rcvAttachFile);
        String[] names = {"agenda.pdf", "budget.xlsx"};
        for (int i = 0; i < names.length; i++) {
            java.io.File file = new java.io.File(add.getCacheDir(), names[i]);
            // Each file gets different contents, "page 0" and "page 1".
            java.nio.file.Files.writeString(file.toPath(), "page " + i);
            TestApp.click(add, R.id.lnAttachFile);
            Intent open = TestApp.nextStarted(add);
            assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());
            shadowOf(add).receiveResult(open, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
            // A fresh effectively final copy of the count for the lambda, since the loop variable
            // changes.
            int listed = i + 1;
            TestApp.waitFor("file " + listed + " listed", () -> files.getAdapter().getItemCount() == listed);
        }
        // Lays out the last row, so both view holders can be found below.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < names.length; i++) {
            View row = files.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvFileName)).getText().toString());
            // Both the name and the remove button are visible on each row.
            assertTrue(row.findViewById(R.id.tvFileName).isShown() && row.findViewById(R.id.ivRemove).isShown());
        }
    }

    @Test
    public void editingATaskRenamesIt() {
        JobFragment tasks = openTasks();
        // The menu's edit item opens the add screen in edit mode, filled with task 7's fields.
        menu(tasks, "Order office supplies", R.id.rlEditJob);
        AddEditJobActivity edit = TestApp.launch(AddEditJobActivity.class, TestApp.nextStarted(tasks.getActivity()));
        EditText name = edit.findViewById(R.id.edtJobName);
        // The form fills in after loading, so the wait is on the name field.
        TestApp.waitFor("the task loaded", () -> "Order office supplies".equals(name.getText().toString()));
        name.setText("Order office supplies and toner");
        TestApp.click(edit, R.id.tvSave);
        TestApp.waitFor("the new name stored", () -> "Order office supplies and toner".equals(stored("jobs", "TaskID", 7).get("TaskName")));
        TestApp.waitFor("the list showing it", () -> row(tasks, "Order office supplies and toner") != null);
    }

    @Test
    public void aCopiedTaskKeepsItsDescription() {
        JobFragment tasks = openTasks();
        // The menu's copy item opens the add screen filled with the task's fields.
        menu(tasks, "Prepare the quarterly sales report", R.id.rlCopyJob);
        AddEditJobActivity copy = TestApp.launch(AddEditJobActivity.class, TestApp.nextStarted(tasks.getActivity()));
        EditText name = copy.findViewById(R.id.edtJobName);
        TestApp.waitFor("the task copied", () -> "Prepare the quarterly sales report".equals(name.getText().toString()));
        // A new assignee is picked before saving, as saveAndOpen does.
        TestApp.click(copy, R.id.lnJobEmployee);
        Intent pickerIntent = TestApp.nextStarted(copy);
        shadowOf(copy).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, "Tran Thi Binh"));
        TestApp.type(copy, R.id.edtJobName, "Prepare the yearly sales report");
        TestApp.click(copy, R.id.tvSave);
        TestApp.waitFor("the copy stored", () -> stored("jobs", "TaskName", "Prepare the yearly sales report") != null);
        // The copy keeps the original task's description, "Figures for Q2".
        assertEquals("Figures for Q2", stored("jobs", "TaskName", "Prepare the yearly sales report").get("TaskDescription"));
    }

    @Test
    public void anAttachedPictureOpensInTheViewer() throws Exception {
        JobFragment tasks = openTasks();
        AddEditJobActivity add = openAdd(tasks);
        java.io.File receipt = new java.io.File(add.getCacheDir(), "receipt.png");
        // Writes a real 40 by 30 PNG so the viewer has a decodable picture.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", receipt);
        attach(add, receipt);
        RecyclerView files = add.findViewById(R.id.rcvAttachFile);
        // Tapping the file's data area opens the image viewer for a picture.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnData).performClick();
        // Taken by class, because the add screen may have started other activities before the
        // viewer.
        ViewImageActivity viewer = TestApp.launch(ViewImageActivity.class, TestApp.nextStarted(add, ViewImageActivity.class));
        ImageView photo = viewer.findViewById(R.id.ivPhoto);
        // The viewer shows the picture once Glide has loaded it, as picture reports.
        TestApp.waitFor("the picture in the viewer", () -> picture(photo) != null);
    }

    @Test
    public void theTypeChosenForANewTaskShowsOnItsDetail() {
        JobFragment tasks = openTasks();
        AddEditJobActivity add = openAdd(tasks);
        TextView type = add.findViewById(R.id.tvJobType);
        // The add screen shows "General" as the type before any choice.
        TestApp.waitFor("the first type shown", () -> "General".equals(type.getText().toString()));
        TestApp.click(add, R.id.lnJobType);
        RecyclerView types = fragment(add, JobCriteriaFragment.class).getView().findViewById(R.id.rcvData);
        // Two task types are offered.
        TestApp.waitFor("the task types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2);
        List<JobCriteriaEntity> choices = ((JobCriteriaAdapter) types.getAdapter()).getData();
        for (int i = 0; i < choices.size(); i++) {
            // The row is found by its name, not by position.
            if ("Sales".equals(choices.get(i).getName())) {
                clickRow(types, i);
            }
        }
        // The choice shows on the form at once.
        assertEquals("Sales", type.getText().toString());
        JobDetailActivity detail = saveAndOpen(tasks, add, "Visit the new showroom");
        // The detail of the saved task shows the type chosen on the form.
        assertEquals("Sales", ((TextView) detail.findViewById(R.id.tvJobType)).getText().toString());
    }

    /**
     * The repeat screen open when the system recreates the add screen gives way to the form, and
     * a repeat chosen afterwards shows on it.
     */
    @Test
    public void aRepeatChosenAfterTheAddScreenIsRecreatedShowsOnIt() {
        JobFragment tasks = openTasks();
        tasks.getView().findViewById(R.id.lnAddJob).performClick();
        org.robolectric.android.controller.ActivityController<AddEditJobActivity> controller =
                Robolectric.buildActivity(AddEditJobActivity.class, TestApp.nextStarted(tasks.getActivity())).setup();
        TestApp.click(controller.get(), R.id.lnJobRepeat);
        // Asserts the repeat screen is open before recreation.
        fragment(controller.get(), JobRepeatFragment.class);
        // Rebuilds the add screen with its saved state, as the system does.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // After recreate the controller holds a new instance, and the rest of the test uses it.
        AddEditJobActivity add = controller.get();
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            // No repeat screen may be restored over the rebuilt form.
            assertFalse(f instanceof JobRepeatFragment);
        }
        TestApp.click(add, R.id.lnJobRepeat);
        View repeat = fragment(add, JobRepeatFragment.class).getView();
        // The repeat toggle inside the repeat screen is turned on before a frequency is chosen.
        repeat.findViewById(R.id.lnJobRepeat).performClick();
        repeat.findViewById(R.id.rabEveryDay).performClick();
        repeat.findViewById(R.id.tvDone).performClick();
        ShadowLooper.idleMainLooper();
        // The chosen repeat's label shows on the rebuilt form.
        assertEquals(add.getString(R.string.job_repeat_every_day), ((TextView) add.findViewById(R.id.tvJobRepeat)).getText().toString());
    }

    @Test
    public void aFileRemovedFromANewTaskIsGoneFromItAndFromTheSavedTask() throws Exception {
        JobFragment tasks = openTasks();
        AddEditJobActivity add = openAdd(tasks);
        for (String name : new String[]{"agenda.pdf", "budget.xlsx"}) {
            java.io.File file = new java.io.File(add.getCacheDir(), name);
            java.nio.file.Files.writeString(file.toPath(), name);
            attach(add, file);
        }
        RecyclerView files = add.findViewById(R.id.rcvAttachFile);
        // Removes the first file, agenda.pdf, after the confirmation below.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove).performClick();
        confirm();
        // The removed row stays at position 0 with zero height, so the kept file remains at
        // position 1.
        TestApp.waitFor("agenda.pdf gone from the screen", () -> files.findViewHolderForAdapterPosition(0).itemView.getHeight() == 0);
        View kept = files.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("budget.xlsx", ((TextView) kept.findViewById(R.id.tvFileName)).getText().toString());
        // The kept file's name is still shown.
        assertTrue(kept.findViewById(R.id.tvFileName).isShown());
        JobDetailActivity detail = saveAndOpen(tasks, add, "Send the meeting papers");
        RecyclerView saved = detail.findViewById(R.id.rcvFileAttach);
        // The saved task's files load after the detail opens, so the wait is on the first row.
        TestApp.waitFor("the saved task's files", () -> saved.findViewHolderForAdapterPosition(0) != null);
        // Only the kept file was saved with the task.
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals("budget.xlsx", ((TextView) saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvFileName)).getText().toString());
    }

    /** Each priority's white word reads on its chip, and the three chips differ. */
    @Test
    public void priorityWordsReadWhiteOnChipsOfThreeColours() {
        String[] names = {"Water the plants", "Sort the mail", "Fix the front door"};
        for (int priority = 1; priority <= 3; priority++) {
            // The map that find returns is the stored record itself, so setting TaskIsImportant
            // here changes what the server serves. Priorities 1 to 3 go to the three named tasks
            // in order.
            stored("jobs", "TaskID", givenToMe(names[priority - 1], 1)).put("TaskIsImportant", priority);
        }
        JobFragment tasks = openTasks();
        java.util.Set<Integer> grounds = new java.util.HashSet<>();
        for (String name : names) {
            TextView chip = rowView(tasks, name).findViewById(R.id.tvPriority);
            // Samples the chip's background bitmap at pixel (12, 12) as its ground colour.
            int ground = ((android.graphics.drawable.BitmapDrawable) chip.getBackground()).getBitmap().getPixel(12, 12);
            // 4.5 is the WCAG AA contrast ratio for normal text.
            assertTrue(name, androidx.core.graphics.ColorUtils.calculateContrast(chip.getCurrentTextColor(), ground) >= 4.5);
            grounds.add(ground);
        }
        // A set of the three sampled grounds holds three values only if every chip colour differs.
        assertEquals(3, grounds.size());
    }

    /** A cancel time and an overdue due time show the 24-hour hour on the list and the detail. */
    @Test
    public void shownTimesUseTheTwentyFourHourClock() {
        // A cancelled task (status 3) shows its ModifiedDate as its cancel time. 23:06 checks the
        // hour past 12.
        stored("jobs", "TaskID", givenToMe("Book the trade fair stand", 3)).put("ModifiedDate", "2026-12-16T23:06:36");
        // A due time in the past makes the task overdue, and 23:30 checks the hour past 12.
        stored("jobs", "TaskID", givenToMe("Send the late report", 1)).put("DueTime", "2026-01-05T23:30:00");
        JobFragment tasks = openTasks();
        // The expected text ends in 23:06:36, where a 12-hour clock would show 11.
        assertEquals("Đã hủy ngày 16/12/2026 23:06:36", ((TextView) rowView(tasks, "Book the trade fair stand").findViewById(R.id.tvDeadline)).getText().toString());
        assertEquals("Hạn: 05/01/2026 23:30:00", ((TextView) rowView(tasks, "Send the late report").findViewById(R.id.tvDeadline)).getText().toString());
        rowView(tasks, "Send the late report").performClick();
        JobDetailActivity detail = TestApp.launch(JobDetailActivity.class, TestApp.nextStarted(tasks.getActivity()));
        TextView due = detail.findViewById(R.id.tvDeadline);
        // The detail shows the same 24-hour due time as the list.
        TestApp.waitFor("the due time", () -> "Hạn: 05/01/2026 23:30:00".equals(due.getText().toString()));
    }

    /** A colleague's comment on two lines keeps its line break on the list and on the detail. */
    @Test
    public void aCommentOnTwoLinesKeepsItsLineBreak() {
        storeComment(givenToMe("Print the name badges", 1), "0e000000-0000-0000-0000-000000000009", "Dang Ngoc Lan",
                "Bring the printouts<br>and the badges");
        JobFragment tasks = openTasks();
        View row = rowView(tasks, "Print the name badges");
        // The list row shows the tag as a newline character.
        assertEquals("Bring the printouts\nand the badges", ((TextView) row.findViewById(R.id.tvCommentContent)).getText().toString());
        row.performClick();
        JobDetailActivity detail = TestApp.launch(JobDetailActivity.class, TestApp.nextStarted(tasks.getActivity()));
        RecyclerView comments = detail.findViewById(R.id.rcvComment);
        TestApp.waitFor("the comment shown", () -> comments.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Bring the printouts\nand the badges",
                ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCommentContent)).getText().toString());
    }

    /** Stores a comment by this user on the task, as the server keeps one that was sent. */
    private static void storeComment(long taskId, String userId, String fullName, String text) {
        // Holds the store's lock across nextId and add, so no other writer can take the same
        // number.
        synchronized (StubServer.store()) {
            Map<String, Object> comment = new java.util.LinkedHashMap<>();
            long number = StubServer.store().nextId("jobComments", "_Number");
            // The comment id is the string form of the same number kept in _Number.
            comment.put("TaskCommentID", String.valueOf(number));
            comment.put("_Number", number);
            // TaskID is stored as a string on comments, which is why lookups by task on comments
            // pass strings.
            comment.put("TaskID", String.valueOf(taskId));
            comment.put("UserID", userId);
            comment.put("FullName", fullName);
            comment.put("TaskCommentContent", text);
            // The comment is timestamped now, so it reads as the newest comment.
            comment.put("TaskCommentTime", stubserver.Dates.now());
            comment.put("IsEmotionComment", false);
            StubServer.store().add("jobComments", comment);
        }
    }
}
