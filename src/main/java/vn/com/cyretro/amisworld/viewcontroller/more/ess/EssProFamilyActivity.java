/*
 * Lists the employee's family members in a RecyclerView and keeps that list in step with the
 * detail screen. getEssEmployeeInfo fills listEssFamily, and the FamilyAdapter holds the same list
 * instance, so a change followed by notifyDataSetChanged reaches the screen. Tapping an item opens
 * the detail screen for a result, and a returned record removes the entry with the same
 * relationship ID. onAdd opens the detail screen without a result. UpdateListFamily events insert
 * records at the top, or replace an entry that has the same ID.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FamilyAdapter;
import vn.com.cyretro.amisworld.base.BaseFormEssListDetail;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeFamily;
import vn.com.cyretro.amisworld.event.UpdateListFamily;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * ess information family of employee
 *
 */
public class EssProFamilyActivity extends BaseFormEssListDetail implements FamilyAdapter.ItemClick {
    /**
     * Extra telling the detail screen which mode it is in: 1 from onAdd, 2 from an item tap.
     */
    public static final String STATE = "STATE";
    private FamilyAdapter adapter;
    private List<EmployeeFamily> listEssFamily;
    /**
     * Used only for the item-tap launch, so onActivityResult never sees results from onAdd, which
     * calls startActivity.
     */
    private static final int REQUEST_CODE = 1111;
    /**
     * Mirrors whether ivAdd was visible when onViewCreated ran, and is passed to the adapter.
     */
    private boolean havePermission;

    @Override
    public int getLayout() {
        return R.layout.activity_ess_pro_family;
    }


    @Override
    public void OnItemClick(int position) {

        Intent intent = new Intent(this, DetailEssProInfoFamilyActivity.class);
        // Passes the tapped record itself. Position indexes listEssFamily, the list the adapter
        // shows.
        intent.putExtra("KEY_FAMILY", listEssFamily.get(position));
        intent.putExtra(STATE, 2);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void getEssEmployeeInfo() {
        ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
        // Loads with the parameter map built from the string "1". Each response appends to the
        // list without clearing it first.
        LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapEssContactProfileParam(String.valueOf(1))) {

            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    progressDialog.dismiss();
                    EmployeeFamily.EmployeeFamilyData employeeFamilyData = ContextCommon.getGson(response, EmployeeFamily.EmployeeFamilyData.class);
                    // A null parse leaves the list as it was, and the dialog is already closed
                    // either way.
                    if (employeeFamilyData != null) {
                        List<EmployeeFamily> employeeFamilies = employeeFamilyData.getEmployeeFamilies();
                        listEssFamily.addAll(employeeFamilies);
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                // A network failure closes the dialog and shows an error toast, leaving the list
                // as it was.
                ContextCommon.showToastError(EssProFamilyActivity.this, EssProFamilyActivity.this.getString(R.string.string_error));
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // The returned record removes the entry whose relationship ID matches it ignoring
                // case. If nothing matches, the list is unchanged.
                EmployeeFamily emplyee = (EmployeeFamily) data.getSerializableExtra("KEY_EMPLOYEE");
                //xoa thoi
                for (EmployeeFamily employeeFamily : listEssFamily) {
                    if (employeeFamily.getEmployeeRelationshipID().equalsIgnoreCase(emplyee.getEmployeeRelationshipID())) {
                        int indexUpdate = listEssFamily.indexOf(employeeFamily);
                        // Returning straight after the removal ends the for-each before it reads
                        // the changed list, which would otherwise throw
                        // ConcurrentModificationException.
                        listEssFamily.remove(employeeFamily);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            super.onViewCreated();
            // The list is created before the adapter so that both hold the same instance.
            listEssFamily = new ArrayList<>();
            rvListDetail.setLayoutManager(new LinearLayoutManager(this));
            if (ivAdd.getVisibility() == View.VISIBLE) {
                havePermission = true;
            } else {
                havePermission = false;
            }
            adapter = new FamilyAdapter(this, listEssFamily, this, havePermission);
            rvListDetail.setAdapter(adapter);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onAdd() {
        try {
            Intent intent = new Intent(this, DetailEssProInfoFamilyActivity.class);
            intent.putExtra(STATE, 1);
            startActivity(intent);

        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Subscribe
    public void onEvent(UpdateListFamily updateListFamily) {
        try {
            if (updateListFamily != null) {
                EmployeeFamily employeeFamily = updateListFamily.getEmployeeFamily();
                for (EmployeeFamily employeeFamilyItem : listEssFamily) {
                    // A matching ID is removed and the new record is put first, for example [A, B]
                    // with an updated B becomes [B', A]. The return stops the loop straight after
                    // the list changes.
                    if (employeeFamilyItem.getEmployeeRelationshipID().equalsIgnoreCase(employeeFamily.getEmployeeRelationshipID())) {
                        listEssFamily.remove(employeeFamilyItem);
                        listEssFamily.add(0, employeeFamily);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                // No entry matched, so the record is treated as new and inserted at the top.
                listEssFamily.add(0, employeeFamily);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
