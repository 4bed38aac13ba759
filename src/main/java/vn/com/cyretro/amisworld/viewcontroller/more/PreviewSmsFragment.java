/*
 * Preview screen that lists the SMS text going to each chosen employee, with a back arrow and two
 * send controls. newInstance passes in the list, the text and a PreviewListener. initView finds
 * the views, then initData fills the header and the list, and initListener wires the clicks. A
 * send calls the listener's onSend and then pops this fragment off the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PreviewSmsAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Shows the SMS text for each recipient before sending. Build it only through newInstance; an
 * instance the system recreates without listEmployee, smsContent and listener closes in initView.
 */
public class PreviewSmsFragment extends BaseFragment {
    private ImageView ivBack;
    private TextView tvDescription;
    private RecyclerView rcvData;
    private TextView tvSend;
    private TextView btnSend;
    private ArrayList<EmployeeEntity> listEmployee;
    private String smsContent;
    private PreviewSmsAdapter adapter;
    private PreviewListener listener;

    @Override
    public void initView(View view) {
        try {
            // A fragment the system recreates after a rotation or a restore has neither the
            // employees, the text nor the listener, which only newInstance gives, so it closes as
            // back does; the SMS form's Preview opens it again.
            if (listener == null) {
                onBackPressed();
                return;
            }
            ivBack = view.findViewById(R.id.ivBack);
            tvDescription = view.findViewById(R.id.tvDescription);
            rcvData = view.findViewById(R.id.rcvData);
            tvSend = view.findViewById(R.id.tvSend);
            btnSend = view.findViewById(R.id.btnSend);

            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The header counts recipients only when there are two or more. With 3 employees the plural
     * string is formatted with "3"; a single employee, and also an empty list, gets the fixed
     * one-employee string.
     */
    private void initData() {
        try {
            String description;
            if (listEmployee.size() > 1) {
                description = String.format(getString(R.string.preview_sms_description), String.valueOf(listEmployee.size()));
            } else {
                description = getString(R.string.preview_sms_description_1_employee);
            }
            tvDescription.setText(description);
            // The adapter receives the one shared smsContent and the same employee list that
            // newInstance was given.
            adapter = new PreviewSmsAdapter(getActivity(), smsContent);
            adapter.setData(listEmployee);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rcvData.setItemAnimator(null);
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            // btnSend and tvSend share one sendListener, so tapping either control sends.
            btnSend.setOnClickListener(sendListener);
            tvSend.setOnClickListener(sendListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            try {
                onBackPressed();
            } catch (final Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * MISACommon.disableView is applied to the tapped control first, then the caller's onSend
     * runs, and only after that is the preview popped. The caller therefore acts while this
     * fragment is still on the stack. If onSend throws, the exception is handled and the preview
     * stays open.
     */
    private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            try {
                MISACommon.disableView(view);
                listener.onSend();
                onBackPressed();
            } catch (final Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_preview_sms;
    }

    /**
     * Popping the back stack closes this preview and returns to the screen that pushed it; both
     * the back arrow and a successful send end here.
     */
    @Override
    public void onBackPressed() {
        try {
            getFragmentManager().popBackStack();
        } catch (final Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The arguments are kept in plain fields as the same references, not in a Bundle, which is why
     * a recreated instance has none of them.
     */
    public static PreviewSmsFragment newInstance(ArrayList<EmployeeEntity> listEmployee, String smsContent, PreviewListener listener) {
        PreviewSmsFragment fm = new PreviewSmsFragment();
        fm.listEmployee = listEmployee;
        fm.smsContent = smsContent;
        fm.listener = listener;
        return fm;
    }

    public interface PreviewListener {
        void onSend();
    }
}
