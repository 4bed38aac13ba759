/*
 * Lists SMS templates that can be sent to one phone number. The templates come from a local stored
 * procedure, picked by the employee's gender or by a default object type, and are optionally
 * narrowed to birthday greetings. initView binds the views, onViewCreated wires the back button,
 * and onActivityCreated builds the adapter, attaches it and then loads. That order matters:
 * loadAllMessTemp fills lsContentMessTemp and refreshes the adapter, and both are created in
 * initialAdapter. Sending is left to MessChooseAdapter and the ISendMessageListener given to the
 * constructor.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.MessChooseAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.interfaces.ISendMessageListener;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SMSChooseFragment extends BaseFragment {
    /**
     * Used only to remove this fragment on back; it stays null after the no-argument constructor.
     */
    private AppCompatActivity appCompatActivity;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    MessChooseAdapter adapter;
    @BindView(R.id.rvMessageList)
    RecyclerView rvMessageList;

    private EmployeeEntity employees;
    List<MessageEntity> lsContentMessTemp;
    private ISendMessageListener iSendMessageListener;
    /**
     * Set through setBirthday and read once, when templates are loaded.
     */
    private boolean isBirthday;

    /**
     * Phone number handed to the adapter.
     */
    private String addressSMS;

    @SuppressLint("ValidFragment")
    public SMSChooseFragment(AppCompatActivity mAppcompatActivity, EmployeeEntity employees,
                             ISendMessageListener iSendMessageListener, String phone
    ) {
        try {
            this.appCompatActivity = mAppcompatActivity;
            this.employees = employees;
            this.iSendMessageListener = iSendMessageListener;
            this.addressSMS = phone;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    public SMSChooseFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mess_model;
    }

    @Override
    public String getTAG() {
        return SMSChooseFragment.class.getSimpleName().trim();
    }

    /**
     * Removes this fragment with a plain transaction through the activity's support manager rather
     * than popping the back stack.
     */
    @Override
    public void onBackPressed() {
        appCompatActivity.getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Only wires the back button; titleBar comes from initTitleBar in initView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initialListener();
    }

    @Override
    public void initView(View view) {
        try {
            initTitleBar(view);
            ButterKnife.bind(this, view);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * khởi tạo recycleview
     *
     */
    private void initRecyleView() {
        try {
            rvMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMessageList.setAdapter(adapter);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * khởi tạo adpater
     */
    private void initialAdapter() {
        try {
            lsContentMessTemp = new ArrayList<>();
            adapter = new MessChooseAdapter(lsContentMessTemp, getActivity(), addressSMS);
            adapter.setiSendMessageListener(iSendMessageListener);
            adapter.setSendMess(true);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * lắng nghe back
     */
    private void initialListener() {
        try {
            titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
                @Override
                public void onBackPressClickListtener() {
                    onBackPressed();
                }
            });

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * load all mess temp
     */
    private void loadAllMessTemp() {
        progress_bar.setVisibility(View.GONE);
        lsContentMessTemp.clear();
        List<MessageEntity> listMessageTemp = new ArrayList<>();
        if (employees == null) {
            listMessageTemp.addAll(loadMessWithObjectType("-1"));
        } else {
            if (employees.Gender != null) {
                // Gender is parsed as a double and truncated, so "1.0" and "1" both ask for type
                // "1"; a non-numeric Gender throws up to onActivityCreated's catch.
                listMessageTemp.addAll(loadMessWithObjectType(String.valueOf(Double.valueOf(employees.Gender).intValue())));
                listMessageTemp.addAll(loadMessWithObjectType("2"));

            }
        }

        // Keeps templates whose upper-cased name contains any of the four markers, for example
        // "Chúc mừng SN - CMSN"; a null name throws up to onActivityCreated's catch.
        if (isBirthday) {
            for (MessageEntity item : listMessageTemp) {
                if (item.SMSTemplateName.toUpperCase().contains("CMSN") ||
                        item.SMSTemplateName.toUpperCase().contains("HBPD") ||
                        item.SMSTemplateName.toUpperCase().contains("SINH NHẬT") ||
                        item.SMSTemplateName.toUpperCase().contains("HAPPY BIRTHDAY")) {
                    lsContentMessTemp.add(item);
                }
            }
        } else {
            lsContentMessTemp.addAll(listMessageTemp);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * load mess temp với objectType
     */
    private List<MessageEntity> loadMessWithObjectType(String objectType) {
        List<MessageEntity> items = new ArrayList<>();
        List<String> listParam = new ArrayList<>();
        listParam.add(objectType);
        try {
            items = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetSMSTemplateByObjectType", listParam, MessageEntity.class);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return items;
    }

    /**
     * Runs adapter creation, RecyclerView setup and loading in that order, under one catch.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initialAdapter();
            initRecyleView();
            loadAllMessTemp();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Only takes effect if called before onActivityCreated, since the filter is applied once at
     * load.
     */
    public void setBirthday(boolean isBirthday) {
        this.isBirthday = isBirthday;
    }
}
