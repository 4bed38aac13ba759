/*
 * Shows the list of attendance types that can be picked as a leave reason, with the one matching
 * the current selection marked. A caller builds it with newInstance and may call setCurrentID to
 * fix the selection. onViewCreated then wires the back button and runs bindData, which attaches
 * the adapter to an empty list and calls getReasonLeave. That step restores a selected type from
 * the cached JSON when none is set, shows the progress bar and starts loadReasonLeave. The server
 * response fills the shared list, flags the matching item and shows the list again; going back
 * asks the parent fragment to remove this one.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ReasonLeaveAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.AttendanceType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class ReasonLeaveFragment extends BaseFragment {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rvReason)
    RecyclerView rvReason;
    private FragmentActivity activity;
    private ReasonLeaveAdapter adapter;
    private List<AttendanceType> attendanceTypes;
    /**
     * Callback handed to the adapter; it is set only through newInstance.
     */
    private ReasonLeaveAdapter.IReasonLeave iReasonLeave;
    private String currentID;
    BaseFragment parentFragment;
    /**
     * Selection to mark once data arrives, matched only by its attendance type ID; it comes from
     * setCurrentID or from the cached list.
     */
    AttendanceType current;

    /**
     * The adapter keeps this same list instance, which loadReasonLeave later fills in place, so
     * only notifyDataSetChanged is needed; assigning a new list afterwards would leave the adapter
     * showing the old one.
     */
    private void bindData() {
        attendanceTypes = new ArrayList<>();
        adapter = new ReasonLeaveAdapter(parentFragment, this, attendanceTypes, iReasonLeave);
        rvReason.setLayoutManager(new LinearLayoutManager(activity));
        rvReason.setAdapter(adapter);
        getReasonLeave();
    }

    private void getReasonLeave() {
        String jsonReasonLeave = misaCache.getString("KEY_ATENDENCE_TYPES");
        // A missing cache entry simply skips restoring, so current may stay null and nothing gets
        // marked.
        if (jsonReasonLeave != null) {
            // Restore the previously selected reason from cache when none was set
            if (current == null)
                for (AttendanceType type : (ArrayList<AttendanceType>) ContextCommon.getListFromBase(
                        ContextCommon.getGson(jsonReasonLeave), AttendanceType.class)) {
                    if (type.isSelected()) {
                        current = type;
                        break;
                    }
                }
        }
        // The progress bar stays up until either the success or the error callback of the request
        // hides it.
        setVisibilityView(false);
        loadReasonLeave();
    }

    /**
     * Both fields are assigned directly; parentFragment must not be null, since the adapter and
     * onBackPressed use it.
     */
    public static ReasonLeaveFragment newInstance(BaseFragment parentFragment, ReasonLeaveAdapter.IReasonLeave iReasonLeave) {
        ReasonLeaveFragment fragment = new ReasonLeaveFragment();
        fragment.parentFragment = parentFragment;
        fragment.iReasonLeave = iReasonLeave;
        return fragment;
    }

    private void setVisibilityView(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.GONE);
            rvReason.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            rvReason.setVisibility(View.GONE);
        }
    }
    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
       initTitleBar(rootView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity=getActivity();
        initListener();
        bindData();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_reason_leave;
    }

    @Override
    public String getTAG() {
        return ReasonLeaveFragment.class.getSimpleName();
    }

    /**
     * This builds a placeholder that holds only the ID. Because current is then non-null, the
     * cached selection is ignored; for example, passing "A1" marks the loaded type whose ID is
     * "a1" or "A1".
     */
    public void setCurrentID(String currentID) {
        this.currentID = currentID;
        this.current=new AttendanceType();
        this.current.setAttendanceTypeID(this.currentID);
    }

    private void initListener(){
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                onBackPressed();
            }
        });
    }
    private void loadReasonLeave() {
        new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE_TYPE, null) {
            @Override
            public void onResponseMessageRespons(String dataResponse) {
                // If data is null the list stays empty, but the progress bar is still hidden
                // below.
                List<AttendanceType> data = ContextCommon.getGson(dataResponse, AttendanceType.AttendanceTypeJsonEntity.class).getData();
                if (data != null) {
                    attendanceTypes.addAll(data);
                    if(current!=null)
                        for(AttendanceType type:attendanceTypes){
                            // The comparison ignores case, and the loop stops at the first match,
                            // so at most one item gets flagged.
                            if(current.getAttendanceTypeID().equalsIgnoreCase(type.getAttendanceTypeID())){
                                type.setSelected(true);
                                break;
                            }
                        }
                    adapter.notifyDataSetChanged();
                }
                setVisibilityView(true);
            }

            @Override
            public void onError(String messError) {
                setVisibilityView(true);
            }
        };
    }

    @Override
    public void onBackPressed() {
       parentFragment.removeFragment(this,0);
    }
}
