/*
 * Shows a selectable list of age categories fetched from the server and hands the chosen one back
 * to the caller. newInstance stores the currently chosen category ID and a listener. initView
 * binds the views, builds the request and wires the back arrow. When the reply arrives, items
 * whose ID matches the current one are flagged as selected, and then initData builds the
 * RecyclerView adapter. Tapping an item reports it through AgeCategoryListener and then pops this
 * fragment off the back stack, as the back arrow also does.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AgeCategoryAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.AgeCategory;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * man hinh nhom tuoi
 */
public class AgeCategoryFragment extends BaseFragment {

    /**
     * ID of the category chosen before this screen opened; it is compared against each item's ID
     * to pre-mark the selection. When it is null or empty, nothing is marked.
     */
    private String currentAgeCategory;
    /**
     * Replaced as a whole by each successful reply.
     */
    private ArrayList<AgeCategory.AgeCategoryData> listAgeCategory;
    private RecyclerView rvData;
    private AgeCategoryAdapter adapter;
    private ImageView ivBack;
    /**
     * Set only through newInstance; without it a tap just closes the screen.
     */
    private AgeCategoryListener mListener;

    /**
     * The adapter calls this when a row is tapped.
     */
    private AgeCategoryAdapter.IAgeCategoryAdapterListener onItemSelected = new AgeCategoryAdapter.IAgeCategoryAdapterListener() {
        @Override
        public void onSelected(AgeCategory.AgeCategoryData entity) {
            try {
                if(mListener != null){
                    mListener.onItemSelected(entity);
                }
                // The pop happens even when no listener is set, so choosing an item always closes
                // the screen.
                getActivity().getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xu ly su kien tren giao dien
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xu ly callBack sau khi back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getActivity().getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khoi tao AgeCategoryFragment
     */
    public static AgeCategoryFragment newInstance(String lstAgeCategory, AgeCategoryListener mListener) {
        AgeCategoryFragment newFragment = new AgeCategoryFragment();
        // Both values are assigned straight to fields; currentAgeCategory is read only later, when
        // the reply arrives.
        newFragment.currentAgeCategory = lstAgeCategory;
        newFragment.mListener = mListener;
        return newFragment;
    }

    // region override method

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            rvData = view.findViewById(R.id.rvData);
            // The list is shown only from the reply callback, which runs after the views above are
            // bound.
            callServiceGetAgeCategory();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {

    }


    @Override
    public int getLayout() {
        return R.layout.fragment_age_category;
    }

    @Override
    public String getTAG() {
        return null;
    }
    // endregion

    //region call service

    private void callServiceGetAgeCategory() {
        try {
            // GET with no parameters; the anonymous subclass decides what to do with the reply.
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_AGE_CATEGORY, null) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        AgeCategory result = ContextCommon.getGson(response, AgeCategory.class);
                        // Success arrives as a string, so only the text "true", in any letter
                        // case, counts; any other value leaves the screen empty.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            if (result.getData() != null) {
                                listAgeCategory = result.getData();
                                // An empty list skips initData, so no adapter is attached.
                                if (listAgeCategory != null && !listAgeCategory.isEmpty()) {
                                    if(!MISACommon.isNullOrEmpty(currentAgeCategory)){
                                        for (AgeCategory.AgeCategoryData item: listAgeCategory) {
                                            // Matching ignores case; if several items share the
                                            // ID, each of them is marked.
                                            if(item.getAgeCategoryID().equalsIgnoreCase(currentAgeCategory)){
                                                item.setSelected(true);
                                            }
                                        }
                                    }
                                    // Runs once for each successful reply and builds a fresh
                                    // adapter each time.
                                    initData();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String error) {
                    // Failures are only logged; the screen stays empty and shows no message.
                    LogUtil.e(error);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    //endregion

    //region render ui

    /**
     * show du lieu len man hinh
     */
    private void initData() {
        try {
            // Guard so the adapter never receives null.
            if(listAgeCategory == null){
                listAgeCategory = new ArrayList<>();
            }

            // The adapter gets the shared onItemSelected callback, which is how a tap reaches
            // mListener.
            adapter = new AgeCategoryAdapter(getActivity(), onItemSelected);
            LinearLayoutManager lm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvData.setLayoutManager(lm);
            rvData.setAdapter(adapter);
            // With no item animator, data refreshes redraw rows without change animations.
            rvData.setItemAnimator(null);
            rvData.setLayoutManager(lm);
            // Data is handed over after the adapter is attached, and the full refresh redraws
            // every row.
            adapter.setData(listAgeCategory);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    //endregion

    public interface AgeCategoryListener{
        /**
         * Receives the tapped item; it is called before this fragment is popped.
         */
        void onItemSelected(AgeCategory.AgeCategoryData data);
    }
}
