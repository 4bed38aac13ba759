/*
 * Lists SMS templates read from the local data store through a stored procedure, filtered by the
 * type given to newInstance and ordered by a ContextCommon helper. newInstance puts the callback
 * and the type into fields. initView finds the views and then runs initData and initListener in
 * that order. Tapping a template passes it to the callback and pops this fragment off the back
 * stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SmsTemplateAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseSmsTemplateFragment extends BaseFragment {

    private ImageView ivBack;
    private RecyclerView rvTemplate;
    private ArrayList<MessageEntity> listTemplate;
    private SmsTemplateAdapter adapter;
    /**
     * When null, tapping a template neither reports it nor closes the screen.
     */
    private ChooseTemplateListener mListener;
    /**
     * A null or empty value means every template is shown without filtering.
     */
    private String smsType;

    private SmsTemplateAdapter.ISmsTemplateAdapterListener itemSelected = new SmsTemplateAdapter.ISmsTemplateAdapterListener() {
        @Override
        public void onSelect(MessageEntity message) {
            try {
                if (mListener != null) {
                    mListener.onChooseTemplate(message);
                    // The fragment is popped only after the callback has received the message, and
                    // only when a callback exists.
                    onBackPressed();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener sendSmsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khoi tao du lieu
     */
    private void initData() {
        try {
            listTemplate = new ArrayList<>();
            // loadMessWithType never returns null; on failure it gives whatever it had collected,
            // possibly an empty list.
            listTemplate = loadMessWithType(smsType);
            rvTemplate.setVisibility(View.VISIBLE);
            // Data is set before the adapter is attached, so the first layout already has the
            // rows.
            adapter = new SmsTemplateAdapter(getActivity(), itemSelected);
            adapter.setData(listTemplate);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rvTemplate.setItemAnimator(null);
            rvTemplate.setLayoutManager(linearLayoutManager);
            rvTemplate.setAdapter(adapter);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khoi tao listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Runs the stored procedure with an empty parameter list. With no type it keeps all rows;
     * otherwise it keeps rows whose category matches the type, or the category returned by
     * getValueString for 108, ignoring case. For example, with type "x" and categories "X", "y"
     * and that shared category, "X" and the shared one are kept.
     */
    private ArrayList<MessageEntity> loadMessWithType(String type) {
        List<MessageEntity> listTemplate = new ArrayList<>();
        ArrayList<MessageEntity> listTemplateFinal = new ArrayList<>();
        try {
            ArrayList<String> params = new ArrayList<>();
            listTemplate = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetAllSMSTemplate", params, MessageEntity.class);

            // Checks the field rather than the parameter; the only caller passes the field, so
            // both hold the same value.
            if (MISACommon.isNullOrEmpty(smsType)) {
                listTemplateFinal.addAll(listTemplate);
            } else {
                for (MessageEntity sms : listTemplate) {
                    // A row with a null category throws here; the catch below then returns the
                    // rows gathered so far, unsorted.
                    if (sms.SMSTemplateCategory.equalsIgnoreCase(type) || sms.SMSTemplateCategory.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(), 108))) {
                        listTemplateFinal.add(sms);
                    }
                }
            }

            ArrayList<MessageEntity> listSort = new ArrayList<>();
            // The rows are copied out because listTemplateFinal is cleared next and refilled with
            // the helper's ordered result.
            listSort.addAll(listTemplateFinal);
            listTemplateFinal.clear();
            listTemplateFinal.addAll(ContextCommon.getListSmsTemplateOrderByType(getActivity(), listSort));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listTemplateFinal;
    }

    public ChooseSmsTemplateFragment() {
        // Required empty public constructor
    }

    /**
     * Hàm tạo instance cho fragment
     *
     * @return ChooseSmsTemplateFragment
     */
    public static ChooseSmsTemplateFragment newInstance(String type, ChooseTemplateListener listener) {
        ChooseSmsTemplateFragment myFragment = new ChooseSmsTemplateFragment();
        myFragment.mListener = listener;
        myFragment.smsType = type;
        return myFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_choose_sms_template;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {
        try {
            // Returns to the previous back-stack entry of the fragment manager that holds this
            // fragment.
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View inflate) {
        try {
            ivBack = inflate.findViewById(R.id.ivBack);
            rvTemplate = inflate.findViewById(R.id.rvTemplate);
            // initData needs rvTemplate and initListener needs ivBack, so both lookups must come
            // first.
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Receives the template the user tapped; it is called before the fragment pops itself.
     */
    public interface ChooseTemplateListener {
        void onChooseTemplate(MessageEntity message);
    }
}
