/*
 * Lets the user write a gift message, either by typing it or by picking one from a template list,
 * and hands the final text to a caller-supplied listener. newInstance sets the employee, the
 * starting text and the listener. initView builds the template list, loads it through
 * loadMessWithType, fills the editor with the starting text and opens the keyboard shortly after.
 * Choosing a template replaces the editor's text. Done passes the text to the listener and pops
 * the back stack, while back pops it without passing anything.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.GiftMessageTemplateAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * fragment nhập thông điệp
 */

public class GiftMessageFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.edMessage)
    EditText edMessage;

    @BindView(R.id.rcvTemplate)
    RecyclerView rcvTemplate;

    @BindView(R.id.tvDone)
    TextView tvDone;

    /**
     * Passed to the template adapter; set only by newInstance.
     */
    private EmployeeEntity employeeEntity;
    private GiftMessageTemplateAdapter adapter;
    /**
     * Starting text for the editor; like employeeEntity and listener, it is set only by
     * newInstance and is not stored in the arguments.
     */
    private String content;

    public interface GiftMessageListener {
        void onDone(String content);
    }

    /**
     * Set by newInstance; doneListener calls it with the editor's text before leaving the page.
     */
    private GiftMessageListener listener;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity(), edMessage);
                // Leaves without calling the listener, so any edit made on this page is discarded.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The listener receives the text exactly as typed, and it does so before the page
                // is popped.
                listener.onDone(edMessage.getText().toString());
                ContextCommon.hideKeyBoard(getActivity(), edMessage);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private TextWatcher messageChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Disables Done and dims it to half opacity when the editor is empty, and restores both
     * otherwise.
     */
    private void checkEnableDisableDone() {
        try {
            if (MISACommon.isNullOrEmpty(edMessage.getText().toString())) {
                tvDone.setEnabled(false);
                tvDone.setAlpha(0.5f);
            } else {
                tvDone.setEnabled(true);
                tvDone.setAlpha(1f);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private GiftMessageTemplateAdapter.IGiftMessageTemplateListener itemSelected = new GiftMessageTemplateAdapter.IGiftMessageTemplateListener() {
        @Override
        public void onSelect(String content) {
            try {
                // A chosen template replaces the current text rather than being appended, and the
                // cursor then moves to the end.
                edMessage.setText(MISACommon.getStringData(content));
                edMessage.setSelection(edMessage.length());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void initData() {
        try {
            ArrayList<MessageEntity> listData = new ArrayList<>();
            // Loads the templates for the category string that SmsTemplateType gives for 101, and
            // then refreshes the adapter in full.
            listData = loadMessWithType(SmsTemplateType.getValueString(getActivity(), 101));
            adapter.setData(listData);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            edMessage.addTextChangedListener(messageChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static GiftMessageFragment newInstance(EmployeeEntity employeeEntity, String content, GiftMessageListener listener) {
        GiftMessageFragment f = new GiftMessageFragment();
        f.employeeEntity = employeeEntity;
        f.listener = listener;
        f.content = content;
        return f;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvTemplate.setLayoutManager(linearLayoutManager);
            // The adapter starts with an empty list and is attached before initData, so the list
            // has an adapter even if loading fails.
            adapter = new GiftMessageTemplateAdapter(getActivity(), employeeEntity, itemSelected);
            adapter.setData(new ArrayList<MessageEntity>());
            rcvTemplate.setAdapter(adapter);
            initData();
            initListener();
            // The starting text is set only after the listeners are attached.
            edMessage.setText(content);
            // The keyboard is shown 150 ms later, on the thread that runs initView, and
            // content.length() places the cursor after the starting text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MISACommon.showKeyboardWithEditText(edMessage, content.length());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the template list. An empty category string keeps every template from the query;
     * otherwise only those whose category matches it or the value SmsTemplateType gives for 108
     * are kept, ignoring case. The kept templates are reordered by ContextCommon, and five fixed
     * messages are appended after them. For example, if 4 templates load and 2 match, the ordering
     * call gets 2 and the five fixed messages follow. On an exception the list holds whatever was
     * added before it failed, which can be nothing.
     */
    private ArrayList<MessageEntity> loadMessWithType(String SMSTemplateCatetory) {
        List<MessageEntity> lstFinnal = new ArrayList<>();
        List<MessageEntity> lstAll = new ArrayList<>();
        // The query takes no keys, so this list stays empty.
        List<String> keySQL = new ArrayList<>();
        try {
            List<MessageEntity> list = AmiswordApplication.getInstance().getIdal().excuteDataTable("SMSTemplate/dbo.Proc_GetAllSMSTemplate", keySQL, MessageEntity.class);
            if (MISACommon.isNullOrEmpty(SMSTemplateCatetory)) {
                lstAll.addAll(list);
            } else {
                for (MessageEntity bean : list) {
                    if (bean.SMSTemplateCategory.equalsIgnoreCase(SMSTemplateCatetory) || bean.SMSTemplateCategory.equalsIgnoreCase(SmsTemplateType.getValueString(getActivity(), 108))) {
                        lstAll.add(bean);
                    }
                }
            }
            // A copy goes to the ordering call because lstAll is cleared before being refilled
            // with that call's result.
            List<MessageEntity> listMessageEntities = new ArrayList<>();
            listMessageEntities.addAll(lstAll);
            lstAll.clear();
            lstAll.addAll(ContextCommon.getListSmsTemplateOrderByType(getActivity(), (ArrayList<MessageEntity>) listMessageEntities));
            // These fixed messages follow the loaded templates whenever the query and the ordering
            // succeed.
            lstAll.add(new MessageEntity("Chúc @danhxung sinh nhật vui vẻ, hạnh phúc và nhận được nhiều quà nhé! Happy Birthday!"));
            lstAll.add(new MessageEntity("Happy Birthday! Chúc @danhxung sinh nhật đầy ắp tiếng cười, gặp nhiều may mắn, hạnh phúc!"));
            lstAll.add(new MessageEntity("Chúc @ten sinh nhật vui vẻ, trẻ lâu, nếu muốn có gấu thì hãy tìm mình nhé!"));
            lstAll.add(new MessageEntity("Chúc @danhxung nhan sắc quyết liệt thăng hoa, tiền tài ào ào thăng tiến, tình yêu phiên phiến bùng nổ! Happy Birthday!"));
            lstAll.add(new MessageEntity("Tuổi mới ăn no chóng lớn, tiền bạc đầy nhà, gà vịt đầy chuồng!!!"));
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
        return (ArrayList<MessageEntity>) lstAll;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_gift_message;
    }

    @Override
    public String getTAG() {
        return GiftMessageFragment.class.getSimpleName();
    }
}
