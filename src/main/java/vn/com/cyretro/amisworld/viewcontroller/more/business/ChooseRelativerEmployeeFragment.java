/*
 * Shows a searchable list of employees, marks as chosen those whose IDs occur in listSelectedID,
 * and reports taps and whole-unit choices to a ChooseEmployeeListener. The host creates it with
 * newInstance and must call setData after initView has built the adapter. After that it can push
 * changes through processChooseOrganization, processRemoveEmployee, processFocus and
 * setListSelectedID. Typing in edSearch is debounced by a Timer: each edit cancels the pending
 * task and schedules a new one 500 ms later, which runs processSearch on the UI thread.
 * processSearch filters listEmployee, recomputes the chosen flags through processSelectedInList
 * and hands the result to the adapter.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeChooseAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseRelativerEmployeeFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in initView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.ivClean)
    ImageView ivClean;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    /**
     * Holds the selected employee IDs as one string; an employee counts as chosen when
     * String.contains finds its EmployeeID in it.
     */
    private String listSelectedID;

    /**
     * Holds the pending search task; it is replaced on every edit, so onTextChanged and
     * onDestroyView can cancel only the latest one.
     */
    private Timer timer;

    private EmployeeChooseAdapter adapter;

    /**
     * Holds the full list passed to setData; searches always filter this list, not what the
     * adapter currently shows.
     */
    private List<EmployeeEntity> listEmployee;

    private ChooseEmployeeListener listener;

    @Override
    public void initView(View view) {
        try {
            // Binding must come first, because the layout manager, the adapter and the listeners
            // below all use the bound views.
            unbinder = ButterKnife.bind(this, view);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);

            // The adapter must exist before initListener runs, since both the search path and
            // setData call adapter.setData.
            adapter = new EmployeeChooseAdapter(getActivity(), itemListener);
            rcvData.setAdapter(adapter);

            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * init listener
     */
    private void initListener() {
        try {
            edSearch.addTextChangedListener(textChangeListener);
            ivClean.setOnClickListener(cleanListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Stores the selected-ID string and the callback directly on the new instance.
     * processSelectedInList reads listSelectedID, so it should be non-null before setData or any
     * search runs.
     */
    public static ChooseRelativerEmployeeFragment newInstance(String listSelectedID, ChooseEmployeeListener listener) {
        ChooseRelativerEmployeeFragment frg = new ChooseRelativerEmployeeFragment();
        frg.listSelectedID = listSelectedID;
        frg.listener = listener;
        return frg;
    }

    /**
     * xử lý tìm kiếm
     */
    private void processSearch() {
        try {
            // The trimmed text decides the mode. Non-empty text shows ivClean and lists only the
            // matches from EmployeeCommon.searchEmployee; empty text hides ivClean and restores
            // the whole listEmployee with its chosen flags recomputed.
            if (!Util_String.isNullOrEmpty(edSearch.getText().toString().trim())) {
                ivClean.setVisibility(View.VISIBLE);
                List<EmployeeEntity> listFilter = EmployeeCommon.searchEmployee(listEmployee, edSearch.getText().toString().trim());
                processSelectedInList(listFilter);
                adapter.notifyDataSetChanged();
            } else {
                ivClean.setVisibility(View.GONE);
                processSelectedInList(listEmployee);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void processSelectedInList(List<EmployeeEntity> listFilter) {
        try {
            // Works on a copy, so the adapter gets a list of its own rather than the caller's.
            List<EmployeeEntity> listData = new ArrayList<>(listFilter);

            // CollectionUtils.select serves only as a loop here: the predicate sets isChoose from
            // listSelectedID and returns false, so select's result is always empty and is
            // discarded.
            CollectionUtils.select(listData, new Predicate<EmployeeEntity>() {
                @Override
                public boolean evaluate(EmployeeEntity employeeEntity) {
                    if (listSelectedID.contains(employeeEntity.EmployeeID)) {
                        employeeEntity.isChoose = true;
                    } else {
                        employeeEntity.isChoose = false;
                    }
                    return false;
                }
            });

            adapter.setData(listData);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_choose_relativer_employee;
    }

    @Override
    public String getTAG() {
        return ChooseRelativerEmployeeFragment.class.getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops a pending search from calling processSearch after unbind has
        // cleared edSearch, ivClean and rcvData.
        if (timer != null) {
            timer.cancel();
        }
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {

    }

    //---------------------------------------------Listener----------------------------------------//
    /**
     * nhận xử lý chọn item
     */
    private EmployeeChooseAdapter.ItemListener itemListener = new EmployeeChooseAdapter.ItemListener() {
        @Override
        public void onClickItem(EmployeeEntity item) {
            try {
                ContextCommon.hideKeyBoard(getActivity());
                // Reports each tap as a one-element list with the item's current isChoose and
                // isSelectedOrganization set to false. The false flag tells it apart from the
                // whole-unit report sent by processChooseOrganization.
                ArrayList<EmployeeEntity> listResult = new ArrayList<>();
                listResult.add(item);
                listener.onChoose(listResult, item.isChoose, false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    //=======================xử lý tìm kiếm=======================
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {

                // Every edit cancels the task scheduled by the previous edit, and afterTextChanged
                // then schedules a new one, so a search runs only once typing pauses for 500 ms.
                // For example, typing "an" quickly cancels the task for "a" and runs one search
                // for "an".
                if (timer != null) {
                    timer.cancel();
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {

                // Each edit needs a fresh Timer, because a cancelled Timer cannot schedule again.
                // The task captures its own Timer as currentTimer so that, after its single run,
                // it cancels that timer rather than whatever the field holds by then.
                final Timer currentTimer = new Timer();
                timer = currentTimer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        currentTimer.cancel();
                        // A TimerTask runs off the UI thread, so the search is posted with
                        // runOnUiThread. A null activity means the fragment is detached, and the
                        // search is then dropped.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    processSearch();
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        });
                    }
                }, 500);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * xử lý xóa text
     */
    private View.OnClickListener cleanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Setting empty text passes through the TextWatcher, so 500 ms later processSearch
                // hides ivClean and shows the full list again.
                edSearch.setText("");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * xử lý khi chọn phòng ban
     *
     * @param organizationEntity
     */
    public void processChooseOrganization(OrganizationEntity organizationEntity) {
        try {
            // Collects every employee in listEmployee whose MISACode equals the unit's MISACode
            // ignoring case, and sets their isChoose to the unit's isSelected. All of them go out
            // in a single onChoose call with isSelectedOrganization true; for example, selecting a
            // unit with code "KD" marks both "kd" and "KD" employees as chosen.
            ArrayList<EmployeeEntity> listFilter = new ArrayList<>();
            for (EmployeeEntity employeeEntity : listEmployee) {
                if (employeeEntity.MISACode.equalsIgnoreCase(organizationEntity.MISACode)){
                    employeeEntity.isChoose = organizationEntity.isSelected;
                    listFilter.add(employeeEntity);
                }
            }
            listener.onChoose(listFilter, organizationEntity.isSelected, true);
            // The adapter may show only a search result, so flags are copied by EmployeeID onto
            // whichever rows are present, stopping at the first match for each row.
            for (int i = 0; i < adapter.getData().size(); i++) {
                for (EmployeeEntity employeeEntity : listFilter) {
                    if (adapter.getData().get(i).EmployeeID.equalsIgnoreCase(employeeEntity.EmployeeID)){
                        adapter.getData().get(i).isChoose = employeeEntity.isChoose;
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * cuộn danh sách tới nhân viên có ID tương ứng
     *
     * @param employeeID
     */
    public void processFocus(String employeeID) {
        try {
            // Searches only the adapter's current rows, so an employee hidden by an active search
            // is not found and the list does not scroll.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).EmployeeID.equalsIgnoreCase(employeeID)){
                    rcvData.scrollToPosition(i);
                    return;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void processRemoveEmployee(ArrayList<EmployeeEntity> listEmployee) {
        try {
            // Matches each given EmployeeID, ignoring case, against the rows the adapter currently
            // shows and clears isChoose on the match; IDs with no shown row are skipped.
            for (EmployeeEntity employeeEntity : listEmployee) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (employeeEntity.EmployeeID.equalsIgnoreCase(adapter.getData().get(i).EmployeeID)){
                        adapter.getData().get(i).isChoose = false;
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * set data cho màn hình
     *
     * @param listEmployee
     */
    public void setData(ArrayList<EmployeeEntity> listEmployee) {
        try {
            // Copies the caller's list, so adding or removing entries there later does not change
            // listEmployee; the chosen rows are then marked from listSelectedID before the whole
            // list is shown.
            this.listEmployee = new ArrayList<>();
            this.listEmployee.addAll(listEmployee);

            processSelectedInList(this.listEmployee);

            adapter.setData(this.listEmployee);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * interface bắt sự kiện chọn nhân viên
     */
    public interface ChooseEmployeeListener {
        /**
         * xử lý chọn
         *
         * @param listEmployee
         * @param isSelected
         * @param isSelectedOrganization
         */
        void onChoose(ArrayList<EmployeeEntity> listEmployee, boolean isSelected, boolean isSelectedOrganization);
    }

    /**
     * Replaces the selected-ID string read by processSelectedInList; it takes effect on the next
     * search or setData, not on rows already shown.
     */
    public void setListSelectedID(String listSelectedID) {
        this.listSelectedID = listSelectedID;
    }
}
