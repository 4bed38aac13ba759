/*
 * Lets the user pick one asset criterion, either a status or a quality (broken or good), from a
 * list, then hands the choice to a listener and leaves the screen. A caller builds it through one
 * of two newInstance overloads, which set the fields directly and also copy them into the
 * arguments Bundle; initView reads them back only when the fields are empty, builds the adapter
 * for the chosen mode, fills the list and scrolls to the current item. The criteria string decides
 * both which adapter constructor is used and which list is shown.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CriteriaAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.CriteriaEntity;
import vn.com.cyretro.amisworld.enums.AssetStatus;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AssetCriteriaFragment extends BaseFragment {
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rcvData;
    public static final String STATUS_CRITERIA = "STATUS_CRITERIA";
    public static final String QUALITY_CRITERIA = "QUALITY_CRITERIA";
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_VALUE = "ARG_VALUE";
    private static final String ARG_CRITERIA = "ARG_CRITERIA";


    private CriteriaAdapter adapter;
    private int currentType;
    private OnChooseCriteriaListener mListener;
    private String currentValue;
    private String criteria;
    /**
     * A tap passes the entity to mListener, if any, then pops the back stack; mListener is never
     * put in the arguments, so after a recreation from arguments a tap only closes the screen.
     */
    private CriteriaAdapter.ItemListener itemSelected = new CriteriaAdapter.ItemListener() {
        @Override
        public void onSelected(CriteriaEntity entity) {
            try {
                if (mListener != null) {
                    mListener.onChooseCriteria(entity);
                }
                onBackPressed();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    @Override
    public void initView(View v) {
        try {
            restoreArguments();
            ivBack =   v.findViewById(R.id.ivBack);
            tvTitle = v.findViewById(R.id.tvTitle);
            rcvData =  v.findViewById(R.id.rcvData);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            // With no item animator, adapter updates appear without change animations.
            rcvData.setItemAnimator(null);

            // Quality mode tracks the current choice by its string value, so the adapter gets
            // currentValue and value matching is switched on; any other criteria uses the int
            // currentType.
            if(criteria.equalsIgnoreCase(QUALITY_CRITERIA)){
                adapter = new CriteriaAdapter(getActivity(), itemSelected, currentValue);
                adapter.setmCheckByValue(true);
            }else{
                adapter = new CriteriaAdapter(getActivity(), itemSelected, currentType);

            }

            rcvData.setAdapter(adapter);

            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void restoreArguments() {
        Bundle args = getArguments();
        // The null check on criteria means fields already set by newInstance win; the Bundle is
        // read only when the fragment was created without them.
        if (criteria == null && args != null) {
            currentType = args.getInt(ARG_TYPE);
            currentValue = args.getString(ARG_VALUE);
            criteria = args.getString(ARG_CRITERIA);
        }
    }

    private void initData() {
        try {
            ArrayList<CriteriaEntity> lststatus = new ArrayList<>();
            // Any criteria other than STATUS_CRITERIA gets the fixed two-entry quality list, type
            // 0 broken and type 1 good.
            if(criteria.equalsIgnoreCase(STATUS_CRITERIA)){
                lststatus = AssetStatus.getListStatusCriteria(getActivity());
                tvTitle.setText(getString(R.string.check_asset_asset_status));
            }else{
                CriteriaEntity broken = new CriteriaEntity(0, getString(R.string.check_asset_quality_broken));
                CriteriaEntity good = new CriteriaEntity(1, getString(R.string.check_asset_quality_good));

                lststatus.add(broken);
                lststatus.add(good);

                tvTitle.setText(getString(R.string.check_asset_asset_quality));

            }
            adapter.setData(lststatus);
            adapter.notifyDataSetChanged();

            scrollToCurrentSelected();

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public static AssetCriteriaFragment newInstance(int currentType, OnChooseCriteriaListener listener, String criteria) {
        AssetCriteriaFragment f = new AssetCriteriaFragment();
        f.currentType = currentType;
        f.mListener = listener;
        f.criteria = criteria;
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, currentType);
        args.putString(ARG_CRITERIA, criteria);
        f.setArguments(args);
        return f;
    }

    /**
     * Used for quality mode; currentType stays 0, and ARG_TYPE is not stored, so restoring from
     * the Bundle also gives 0.
     */
    public static AssetCriteriaFragment newInstance(String currentValue, OnChooseCriteriaListener listener, String criteria) {
        AssetCriteriaFragment f = new AssetCriteriaFragment();
        f.currentValue = currentValue;
        f.mListener = listener;
        f.criteria = criteria;
        Bundle args = new Bundle();
        args.putString(ARG_VALUE, currentValue);
        args.putString(ARG_CRITERIA, criteria);
        f.setArguments(args);
        return f;
    }

    /*
     * Tự scroll đến vị trí item đang được chọn*/
    private void scrollToCurrentSelected() {
        // Matches on type only: for example with item types 5, 7, 9 and currentType 7 it scrolls
        // to position 1; in quality mode currentType is 0, so it stops at the broken entry at
        // position 0. No match leaves the scroll position as it is.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (currentType == adapter.getItem(i).getType()) {
                rcvData.scrollToPosition(i);
                break;
            }
        }
    }

    public interface OnChooseCriteriaListener {
        void onChooseCriteria(CriteriaEntity entity);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_job_criteria;
    }

    @Override
    public String getTAG() {
        return AssetCriteriaFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        getFragmentManager().popBackStack();
    }
}
