/*
 * Unpacks the SMS request passed in the Intent, then shows a SendSmsFragment in fragmentContent.
 * The employee list arrives as a JSON string and is parsed with Gson; the other extras are read
 * directly. When a MessageEntity template is present, its SMSContent replaces the SMS_CONTENT
 * extra and the template overload of newInstance is used; otherwise the overload taking the
 * IS_FROM_POC flag is used.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SendSmsActivity extends BaseActivity {
    /**
     * Intent extra keys: LIST_EMPLOYEE holds a JSON array of EmployeeEntity, SMS_TEMPLATE a
     * serialized MessageEntity, and the two IS_ keys are booleans that default to false.
     */
    public static final String LIST_EMPLOYEE = "LIST_EMPLOYEE";
    public static final String IS_SEND_MULTI = "IS_SEND_MULTI";
    public static final String SMS_CONTENT = "SMS_CONTENT";
    public static final String SMS_TYPE = "SMS_TYPE";
    public static final String SMS_TEMPLATE = "SMS_TEMPLATE";
    public static final String IS_FROM_POC = "IS_FROM_POC";

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            boolean isSendMulti = false;
            String smsType = "";
            String smsContentFromMessage = "";
            MessageEntity smsTemplate = null;
            ArrayList<EmployeeEntity> employeeEntities = new ArrayList<>();
            boolean isFromPoc = false;
            Intent intent = getIntent();
            if (intent != null) {
                String dataList = getIntent().getStringExtra(LIST_EMPLOYEE);
                if (!MISACommon.isNullOrEmpty(dataList)) {
                    try {
                        // An anonymous TypeToken subclass keeps the generic element type, which a
                        // plain class literal cannot express, so Gson builds EmployeeEntity
                        // objects. If parsing throws, the assignment is skipped and the empty list
                        // made above is passed on.
                        Type type = new TypeToken<ArrayList<EmployeeEntity>>() {
                        }.getType();
                        Gson gson = new Gson();
                        employeeEntities = gson.fromJson(dataList, type);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
                smsTemplate = (MessageEntity) getIntent().getSerializableExtra(SMS_TEMPLATE);
                smsType = getIntent().getStringExtra(SMS_TYPE);
                if (smsTemplate != null) {
                    smsContentFromMessage = smsTemplate.SMSContent;
                } else {
                    smsContentFromMessage = getIntent().getStringExtra(SMS_CONTENT);
                }
                isSendMulti = getIntent().getBooleanExtra(IS_SEND_MULTI, false);
                isFromPoc = getIntent().getBooleanExtra(IS_FROM_POC, false);
            }
            if (smsTemplate != null) {
                addFinancialAnalysisFragment(SendSmsFragment.newInstance(employeeEntities, smsType, smsContentFromMessage, isSendMulti, smsTemplate));
            } else {
                addFinancialAnalysisFragment(SendSmsFragment.newInstance(employeeEntities, smsType, smsContentFromMessage, isSendMulti, isFromPoc));
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * thay fragment trong fragmentContent
     *
     * @param fragment
     */
    private void addFinancialAnalysisFragment(SendSmsFragment fragment) {
        // replace swaps out whatever fragment is in the container, and commitAllowingStateLoss
        // lets the commit go ahead even after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, SendSmsFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * add fragment vao fragmentContent
     *
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        // Unlike the replace above, this stacks the fragment on top and adds it to the back stack,
        // so Back removes it and shows the one below.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }


    @Override
    public void onCreateData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
