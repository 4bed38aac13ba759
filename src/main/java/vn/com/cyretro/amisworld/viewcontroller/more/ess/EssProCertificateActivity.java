/*
 * Lists the employee's certificates and keeps that list in step with the detail screen.
 * getEssEmployeeInfo loads entries from the server into listEssCertification, which the
 * CertificateAdapter shares, so each change is made to the list and followed by
 * notifyDataSetChanged. Tapping an entry opens DetailEssProCertificateActivity for a result and
 * removes the entry whose ID comes back. The add button opens the same screen without expecting a
 * result. Edited or new certificates arrive as UpdateListCertification events and are moved or
 * inserted at the top.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CertificateAdapter;
import vn.com.cyretro.amisworld.base.BaseFormEssListDetail;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeCertification;
import vn.com.cyretro.amisworld.event.UpdateListCertification;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EssProCertificateActivity extends BaseFormEssListDetail implements CertificateAdapter.ItemClick {

    /**
     * Extra key giving the detail screen its mode: 1 from onAdd, 2 when opening an existing entry.
     */
    public static final String STATE = "STATE";
    /**
     * Request code matched in onActivityResult to recognise returns from the detail screen.
     */
    private static final int REQUEST_OK = 1111;
    /**
     * Created in onViewCreated and passed to the adapter, which therefore sees every add or remove
     * made here.
     */
    private List<EmployeeCertification> listEssCertification;
    private CertificateAdapter adapter;

    @Override
    public void OnItemClick(int position) {
        Intent intent = new Intent(this, DetailEssProCertificateActivity.class);
        // The selected entry goes under the KEY_FAMILY key with mode 2; the reply is handled in
        // onActivityResult under REQUEST_OK.
        intent.putExtra("KEY_FAMILY", listEssCertification.get(position));
        intent.putExtra(STATE, 2);
        startActivityForResult(intent, REQUEST_OK);
    }

    @Override
    public void getEssEmployeeInfo() {
        ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
        // Requests the certificates, passing 3 to mapEssContactProfileParam.
        new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapEssContactProfileParam(String.valueOf(3))) {
            @Override
            public void onError(String error) {
                progressHUD.dismiss();
                ContextCommon.showToastError(EssProCertificateActivity.this, EssProCertificateActivity.this.getString(R.string.string_error));
            }

            @Override
            public void onResponseMessageRespons(String response) {
                progressHUD.dismiss();
                EmployeeCertification.EmployeeCertificationData dataEssContact = ContextCommon.getGson(response, EmployeeCertification.EmployeeCertificationData.class);
                if (dataEssContact != null) {
                    List<EmployeeCertification> item = dataEssContact.getEmployeeCertifications();
                    // Appended rather than replaced, so entries already in the list stay.
                    listEssCertification.addAll(item);
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only returns from the detail screen with RESULT_OK are handled.
            if (requestCode == REQUEST_OK && resultCode == RESULT_OK) {
                // The entry returned under KEY_EMPLOYEE identifies which item to drop.
                EmployeeCertification essCertification = (EmployeeCertification) data.getSerializableExtra("KEY_EMPLOYEE");
                for (EmployeeCertification item : listEssCertification
                ) {
                    // IDs compare ignoring case, and the loop returns right after removing, so the
                    // for-each never advances over a list it has changed.
                    if (item.getEmployeeCertificationID().equalsIgnoreCase(essCertification.getEmployeeCertificationID())) {
                        int indexUpdate = listEssCertification.indexOf(item);
                        listEssCertification.remove(indexUpdate);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onAdd() {
        try {
            Intent intent = new Intent(this, DetailEssProCertificateActivity.class);
            intent.putExtra(STATE, 1);
            // Started without a result, so onActivityResult is not called for additions; they
            // reach this screen only through onEvent.
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Load lại list khi update trạng thái || Update xong set luôn vào danh sách
     *
     * @param updateListCertification đối tương trả về của event
     */
    @Subscribe
    public void onEvent(UpdateListCertification updateListCertification) {
        if (updateListCertification != null) {
            try {
                EmployeeCertification employeeCertification = updateListCertification.getEmployeeCertification();
                // An entry with the same ID is removed and the updated one put first; with no
                // match the new one is added first. For [A, B, C], an update to B gives [B', A,
                // C], and a new D then gives [D, B', A, C].
                for (EmployeeCertification item : listEssCertification) {
                    if (item.getEmployeeCertificationID().equalsIgnoreCase(employeeCertification.getEmployeeCertificationID())) {
                        listEssCertification.remove(item);
                        listEssCertification.add(0, employeeCertification);
                        adapter.notifyDataSetChanged();
                        // Returning at once after changing the list keeps the for-each iterator
                        // from advancing again, which on an ArrayList would throw
                        // ConcurrentModificationException.
                        return;
                    }
                }
                listEssCertification.add(0, employeeCertification);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    }

    @Override
    public void onViewCreated() {
        try {
            super.onViewCreated();
            tvTitle.setText(getString(R.string.string_certificate));
            // Created before the adapter so both hold the same list instance.
            listEssCertification = new ArrayList<>();
            rvListDetail.setLayoutManager(new LinearLayoutManager(this));
            // Whether the add button is visible is passed to the adapter as its isView flag.
            boolean isView = ivAdd.getVisibility() == View.VISIBLE;
            adapter = new CertificateAdapter(this, listEssCertification, this, isView);
            rvListDetail.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_ess_pro_family;
    }


}
