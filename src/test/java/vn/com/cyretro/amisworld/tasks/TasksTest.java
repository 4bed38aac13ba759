package vn.com.cyretro.amisworld.tasks;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.adapter.JobListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.viewcontroller.job.AddEditJobActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.ChooseEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.ChooseEmployeeFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.JobFragment;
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

    /** Signs an.nguyen in and opens the task list as the licensed branch of JobActivity does. */
    private static JobFragment openTasks() {
        TestApp.signIn("an.nguyen");
        JobActivity host = TestApp.launch(JobActivity.class, new Intent());
        JobFragment tasks = JobFragment.newInstance(true);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, tasks).commitNow();
        TestApp.waitFor("the task list", () -> adapter(tasks).getItemCount() > 0);
        return tasks;
    }

    private static JobListAdapter adapter(JobFragment tasks) {
        return (JobListAdapter) ((RecyclerView) tasks.getView().findViewById(R.id.rcvData)).getAdapter();
    }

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
        ChooseEmployeeActivity picker = TestApp.launch(ChooseEmployeeActivity.class, intent);
        ChooseEmployeeFragment fragment = (ChooseEmployeeFragment) picker.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = fragment.getView().findViewById(R.id.rvEmployee);
        TestApp.waitFor("the colleagues", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        EmployeeEntity chosen = null;
        for (EmployeeEntity e : ReflectionHelpers.<List<EmployeeEntity>>getField(rv.getAdapter(), "lsEmployee")) {
            if (fullName.equals(e.FullName)) {
                chosen = e;
            }
        }
        fragment.onEmployeeClicklistener(chosen);
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void taskListShowsMyTasks() {
        JobFragment tasks = openTasks();
        assertEquals(2, adapter(tasks).getItemCount());
        assertEquals(0, row(tasks, "Review the hiring plan").getTaskStatus());
    }
}
