/*
 * Lists SMS templates read from the local database for the user to pick, and passes the choice on
 * through the ISendMessageListener given to the adapter. The constructor with arguments keeps the
 * employee and the SMS address in both fields and arguments. onActivityCreated reads them back,
 * fills in the parent fragment and listener if they are missing, then builds the adapter, attaches
 * it and loads the templates, in that order. Which templates appear depends on the employee's
 * Gender, and when the birthday flag is set only templates with birthday names are kept. Back
 * removes this fragment through its parent.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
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

public class MessageChooseFragment extends BaseFragment {

    @BindView(R.id.rvMessageList)
    RecyclerView rvMessageList;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;


    /**
     * Argument keys; ARG_IS_BIRTHDAY is written only by setBirthday.
     */
    private static final String ARG_EMPLOYEE = "ARG_EMPLOYEE";
    private static final String ARG_ADDRESS_SMS = "ARG_ADDRESS_SMS";
    private static final String ARG_IS_BIRTHDAY = "ARG_IS_BIRTHDAY";

    MessChooseAdapter adapter;
    /**
     * This same list object is handed to the adapter, so loadAllMessTemp refills it in place and
     * then notifies the adapter.
     */
    List<MessageEntity> lsContentMessTemp;
    BaseFragment parentFragment;
    private EmployeeEntity employees;
    private ISendMessageListener iSendMessageListener;
    private String addressSMS;
    private boolean isBirthday;

    public MessageChooseFragment() {
    }

    /**
     * employees and addressSMS are also kept in the arguments. An instance the system recreates
     * through the empty constructor reads them back in onActivityCreated, and takes the fragment
     * that holds it as parentFragment, and as the listener when it is one.
     */
    @SuppressLint("ValidFragment")
    public MessageChooseFragment(BaseFragment parentFragment, EmployeeEntity employees, ISendMessageListener iSendMessageListener, String addressSMS) {
        try {
            this.parentFragment = parentFragment;
            this.employees = employees;
            this.iSendMessageListener = iSendMessageListener;
            this.addressSMS = addressSMS;
            Bundle args = new Bundle();
            args.putSerializable(ARG_EMPLOYEE, employees);
            args.putString(ARG_ADDRESS_SMS, addressSMS);
            setArguments(args);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void initRecyleView() {
        try {
            rvMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvMessageList.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            initTitleBar(view);
            ButterKnife.bind(this, view);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so taps do not reach views beneath this
                    // fragment's root.
                    return true;
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getArguments() != null) {
                employees = (EmployeeEntity) getArguments().getSerializable(ARG_EMPLOYEE);
                addressSMS = getArguments().getString(ARG_ADDRESS_SMS);
                // A missing birthday key reads as false.
                isBirthday = getArguments().getBoolean(ARG_IS_BIRTHDAY);
            }
            if (parentFragment == null) {
                // A recreated instance has no parentFragment yet; if the holder is not a
                // BaseFragment the cast throws, and the handler below skips the rest of the setup.
                parentFragment = (BaseFragment) getParentFragment();
            }
            if (iSendMessageListener == null && getParentFragment() instanceof ISendMessageListener) {
                iSendMessageListener = (ISendMessageListener) getParentFragment();
            }
            // The adapter has to exist before initRecyleView attaches it, and loadAllMessTemp
            // needs both lsContentMessTemp and the adapter.
            initialAdapter();
            initRecyleView();
            loadAllMessTemp();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void initialAdapter() {
        try {
            lsContentMessTemp = new ArrayList<MessageEntity>();
            adapter = new MessChooseAdapter((ArrayList<MessageEntity>) lsContentMessTemp, getActivity(), addressSMS);
            adapter.setiSendMessageListener(iSendMessageListener);
            adapter.setSendMess(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initialListener() {
        try {
            titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
                @Override
                public void onBackPressClickListtener() {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mess_model;
    }

    @Override
    public String getTAG() {
        return MessageChooseFragment.class.getSimpleName().trim();
    }

    @Override
    public void onBackPressed() {
        // Relies on parentFragment, which is set either by the constructor or by onActivityCreated
        // and is null before that.
        parentFragment.removeFragment(this, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initialListener();
    }

    private void loadAllMessTemp() {
        // The bar can be hidden at once because the queries below run synchronously on this
        // thread.
        progress_bar.setVisibility(View.GONE);
        lsContentMessTemp.clear();
        List<MessageEntity> messageEntityList = new ArrayList<>();

        // With no employee, object type "-1" is used. Otherwise Gender, which may be decimal text
        // such as "1.0", is parsed and cut to "1", and templates of type "2" are appended after
        // it. A null Gender loads nothing, and a non-numeric Gender throws out to the handler in
        // onActivityCreated, leaving the list cleared.
        if (employees == null) {
            messageEntityList.addAll(loadMessWithObjectType("-1"));

        } else {
            String sex = employees.Gender;
            if (sex != null) {
                messageEntityList.addAll(loadMessWithObjectType(String.valueOf((int) Double.parseDouble(sex))));
                messageEntityList.addAll(loadMessWithObjectType("2"));
            }

        }


        // In birthday mode a template is kept only if its upper-cased name contains one of the
        // four markers; a null name throws.
        if (isBirthday) {
            for (MessageEntity messageEntity : messageEntityList) {
                if (messageEntity.SMSTemplateName.toUpperCase().contains("CMSN") || messageEntity.SMSTemplateName.toUpperCase().contains("HBPD") || messageEntity.SMSTemplateName.toUpperCase().contains("SINH NH\u1eacT") || messageEntity.SMSTemplateName.toUpperCase().contains("HAPPY BIRTHDAY")) {
                    lsContentMessTemp.add(messageEntity);
                }
            }
        } else {
            lsContentMessTemp.addAll(messageEntityList);
        }


        adapter.notifyDataSetChanged();
    }

    /**
     * lay du lieu MessageEntity theo loai doi tuong
     */
    private List<MessageEntity> loadMessWithObjectType(String gender) {
        // If the query throws, this empty list is returned instead.
        List<MessageEntity> result = new ArrayList<>();
        List<String> lsPara = new ArrayList<>();
        lsPara.add(gender);
        try {
            result = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetSMSTemplateByObjectType", lsPara, MessageEntity.class);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Also writes to the arguments when they exist, because onActivityCreated overwrites the field
     * from them; without arguments only the field changes, and it is kept.
     */
    public void setBirthday(boolean birthday) {
        isBirthday = birthday;
        if (getArguments() != null) {
            getArguments().putBoolean(ARG_IS_BIRTHDAY, birthday);
        }
    }
}
