/*
 * Lets the user pick one branch from a list loaded from the server, and choose whether to include
 * child units when the first branch is picked. newInstance stores the starting branch, the
 * include-child flag and a ChooseBranchListener on the instance; initView builds the list, then
 * calls initListener and initData, which sets the switch and requests the branch list. The reply
 * marks the starting branch as selected, or the first branch if it is absent, and later taps in
 * the adapter update currentOrganization. Done sends currentOrganization and the switch state to
 * the listener, then pops this fragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChooseBranchAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * chọn chi nhánh
 *
 */
public class ChooseBranchFragment extends BaseFragment {

    private ImageView ivBack;
    private TextView tvDone;
    private LinearLayout lnIncludeChild;
    private SwitchCompat swIncludeChild;
    private RecyclerView rcvData;
    private ChooseBranchAdapter adapter;

    /**
     * Branch that Done reports; set by newInstance, replaced when the user taps a row or when the
     * loaded list does not contain it.
     */
    private OrganizationEntity currentOrganization;
    /**
     * Starting state for the switch, copied into swIncludeChild by initData; later changes live
     * only in the switch.
     */
    private boolean isIncludeChild;
    private ChooseBranchListener mListener;

    public interface ChooseBranchListener {
        void onDone(OrganizationEntity organizationEntity, boolean isIncludeChild);
    }

    /**
     * Runs when the adapter reports a tap. The include-child row is shown only for position 0; any
     * other position hides it and unchecks the switch, so choosing another branch resets the flag
     * Done sends to false.
     */
    private ChooseBranchAdapter.IChooseBranchAdapterListener itemSelected = new ChooseBranchAdapter.IChooseBranchAdapterListener() {
        @Override
        public void onSelected(int position) {
            try {
                rcvData.scrollToPosition(position);
                currentOrganization = adapter.getData().get(position);
                if (position == 0) {
                    lnIncludeChild.setVisibility(View.VISIBLE);
                } else {
                    lnIncludeChild.setVisibility(View.GONE);
                    swIncludeChild.setChecked(false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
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

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Done does nothing without a listener; with one, the result is delivered before the
            // fragment pops itself.
            try {
                if (mListener != null) {
                    mListener.onDone(currentOrganization, swIncludeChild.isChecked());
                    onBackPressed();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener includeChildListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
               // Tapping anywhere on the include-child row flips the switch.
               swIncludeChild.setChecked(!swIncludeChild.isChecked());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void callServiceGetListBranch(){
        try {

            // Without a network connection no request is made and only an error toast is shown.
            if (MISACommon.checkNetwork(getActivity())) {

                // The progress dialog is dismissed in onError, in the reply handler and again in
                // its catch, so it closes on every outcome of the callbacks.
                final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
                new LoadRequest(Config.GET_METHOD, Config.URL_FINANCIAL_GET_BRANCH, null) {

                    @Override
                    public void onError(String errorMessage) {
                        progressHUD.dismiss();
                        LogUtil.e(errorMessage);
                    }

                    @Override
                    public void onResponseMessageRespons(String message) {
                        try {
                            progressHUD.dismiss();
                            BranchEntityResult result = ContextCommon.getGson(message, BranchEntityResult.class);
                            // Success arrives as a string and is compared to "true" ignoring case;
                            // a false Success or null data leaves the adapter as it was.
                            if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {

                                ArrayList<OrganizationEntity> listBranch = result.getData();
                                int selectedPosition = 0;
                                boolean isFound = false;
                                // Matches the starting branch by OrganizationUnitID, ignoring
                                // case, and stops at the first match; selectedPosition stays 0
                                // when nothing matches.
                                for (int i = 0; i < listBranch.size(); i++) {
                                    OrganizationEntity entity = listBranch.get(i);
                                    if(entity.OrganizationUnitID.equalsIgnoreCase(currentOrganization.OrganizationUnitID)){
                                        entity.setSelected(true);
                                        selectedPosition = i;
                                        isFound = true;
                                        break;
                                    }
                                }

                                // With no match the first branch becomes both selected and
                                // currentOrganization; an empty list makes get(0) throw, which the
                                // catch below reports.
                                if(!isFound){
                                   listBranch.get(0).setSelected(true);
                                   currentOrganization = listBranch.get(0);
                                }

                                // Same rule as itemSelected: only the first position offers
                                // include-child. For example, a match at position 2 hides the row
                                // and unchecks the switch that initData had set.
                                if(selectedPosition == 0){
                                    lnIncludeChild.setVisibility(View.VISIBLE);
                                }else{
                                    lnIncludeChild.setVisibility(View.GONE);
                                    swIncludeChild.setChecked(false);
                                }

                                // The adapter gets the list with selection flags already set, then
                                // the list scrolls so the selected row is visible.
                                adapter.setData(listBranch);
                                adapter.notifyDataSetChanged();
                                rcvData.scrollToPosition(selectedPosition);

                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            progressHUD.dismiss();
                        }
                    }
                };

            } else {
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo dữ liệu cho fragment
     */
    private void initData() {
        try {
           // The switch is set before the request so the reply can clear it when the selected
           // branch is not the first.
           swIncludeChild.setChecked(isIncludeChild);
           callServiceGetListBranch();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo các sự kiện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnIncludeChild.setOnClickListener(includeChildListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Values go into fields on this instance, not into fragment arguments.
     */
    public static ChooseBranchFragment newInstance(OrganizationEntity organizationEntity, boolean isIncludeChild, ChooseBranchListener mListener){
        ChooseBranchFragment fragment = new ChooseBranchFragment();
        fragment.currentOrganization = organizationEntity;
        fragment.isIncludeChild = isIncludeChild;
        fragment.mListener = mListener;
        return fragment;
    }

    @Override
    public String getTAG() {
        return ChooseBranchFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // Back only pops this fragment; the listener is not called, so the caller gets no new
        // selection.
        getFragmentManager().popBackStack();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_financial_choose_branch;
    }

    @Override
    public void initView(View view) {
        try {
            // A fragment the system recreates after a rotation or a restore has neither the branch
            // nor the listener, which only newInstance gives, so it closes as back does; the filter
            // screen under it opens it again.
            if (mListener == null) {
                onBackPressed();
                return;
            }
            ivBack = view.findViewById(R.id.ivBack);
            tvDone = view.findViewById(R.id.tvDone);
            lnIncludeChild = view.findViewById(R.id.lnIncludeChild);
            swIncludeChild = view.findViewById(R.id.swIncludeChild);
            rcvData = view.findViewById(R.id.rcvData);

            // Item animations are turned off and the adapter reports taps through itemSelected;
            // listeners and the data load start only after every view is found.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setItemAnimator(null);
            adapter = new ChooseBranchAdapter(getActivity(), itemSelected);
            rcvData.setAdapter(adapter);

            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
