/*
 * A full-width dialog fragment that lists strings in a vertical RecyclerView through
 * ListNumberChooseAdapter, under an optional title. Its data come from the three-argument
 * constructor and its setters, and initView builds the adapter once from those fields. The send
 * flag and the send-message listener therefore have to be set before the view is built. Tapping
 * the transparent frame dismisses the dialog, and onStart stretches the window to the screen width
 * and the full height.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ListNumberChooseAdapter;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

@SuppressLint("ValidFragment")
public class ListSingleDialog extends BaseDialogFragment {
    private RecyclerView rvDialog;
    /**
     * Starts as an empty list, so the no-argument constructor yields an adapter with no rows. The
     * three-argument constructor replaces it with the caller's list object by reference.
     */
    private List<String> lsMobileNumber = new ArrayList<>();
    private ListNumberChooseAdapter adapter;
    private TextView tvTitleDialog;
    private String title;
    private EmployeeEntity employeeEntity;
    private ICallSendMessage iCallSendMessage;
    private boolean isSendMess;
    FrameLayout frameTransfarence;

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mobile_selector;
    }

    /**
     * Leaves the title empty so that initView keeps the text the layout gives the title view; the
     * employee stays null.
     */
    public ListSingleDialog() {
        this.title = "";
    }

    /**
     * The title must not be null, because initView calls title.equals on it.
     */
    public ListSingleDialog(String title, List<String> lsMobileNumber, EmployeeEntity employeeEntity) {
        this.title = title;
        this.lsMobileNumber = lsMobileNumber;
        this.employeeEntity = employeeEntity;
    }

    @Override
    public void initView(View v) {
        try {
            // The adapter reads isSendMess and iCallSendMessage only here. Calling setSendMess or
            // setiCallSendMessage after the view is built does not reach it.
            adapter = new ListNumberChooseAdapter(this.lsMobileNumber, getActivity(), this.employeeEntity);
            adapter.setDialog(this);
            adapter.setSendMess(this.isSendMess);
            adapter.setiSendMessageListener(iCallSendMessage);
            rvDialog = v.findViewById(R.id.rvMobileList);
            tvTitleDialog = v.findViewById(R.id.tvNumberComment);
            frameTransfarence = v.findViewById(R.id.frameTransfarence);
            // The frame covers the area around the list, so a tap outside the rows closes the
            // dialog.
            frameTransfarence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            rvDialog.setHasFixedSize(true);
            // use a linear layout manager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvDialog.setLayoutManager(mLayoutManager);
            // An empty title keeps the layout's text. A null title throws here, before setAdapter
            // runs, so the list stays unattached and the exception goes to the catch below.
            if (!title.equals(""))
                tvTitleDialog.setText(title);
            // specify an adapter
            if (adapter != null)
                rvDialog.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Any failure while building the view is handed to MISACommon.handleException, so the
            // dialog still shows, possibly with no list.
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its size is set here: the width comes from
        // getDialogWidth (the screen width) and the height fills the parent.
        getDialog().getWindow().setLayout(getDialogWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getDialogWidth() {
        return ContextCommon.getScreenWidth(getContext());
    }


    /**
     * Only changes the visible text once initView has found the title view. Before that the call
     * has no effect, and it never updates the title field that initView reads.
     */
    public void setTitle(String title) {
        if (tvTitleDialog != null)
            tvTitleDialog.setText(title);
    }

    public EmployeeEntity getEmployeeEntity() {
        return employeeEntity;
    }

    public void setEmployeeEntity(EmployeeEntity employeeEntity) {
        this.employeeEntity = employeeEntity;
    }

    /**
     * Must be called before initView, which copies this flag into the adapter.
     */
    public void setSendMess(boolean sendMess) {
        isSendMess = sendMess;
    }

    /**
     * Like setSendMess, this must come before initView, because the adapter receives the listener
     * only there.
     */
    public void setiCallSendMessage(ICallSendMessage iCallSendMessage) {
        this.iCallSendMessage = iCallSendMessage;
    }

    @Override
    public void onClick(View view) {

    }
}
