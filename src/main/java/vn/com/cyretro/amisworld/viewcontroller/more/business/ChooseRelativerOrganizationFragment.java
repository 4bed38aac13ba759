/*
 * Loads every organization unit from the server, shows those whose IsParent is false as a
 * searchable list labelled with up to two ancestor names, and tracks which units the user ticks.
 * listAllOrgainzation keeps the full response for parent lookups, while listDataOriginal keeps the
 * shown units. listSelectedID holds the ticked unit IDs, which processSelectedInList and
 * processSearch turn back into isSelected flags. Each tap updates listSelectedID and calls
 * ChooseOrganizationListener.onChoose. Search text is debounced by a Timer for 500 ms before
 * processSearch filters listDataOriginal on the UI thread.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.OrganizationChooseAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseRelativerOrganizationFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.ivClean)
    ImageView ivClean;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    /**
     * Holds the pending debounced search; it is cancelled by each text change and in
     * onDestroyView.
     */
    private Timer timer;

    private OrganizationChooseAdapter adapter;

    /**
     * Holds the units whose IsParent is false, as built by initData; it is the source for
     * searching and for the unfiltered list.
     */
    private List<OrganizationEntity> listDataOriginal;
    /**
     * Holds every unit in the response, parents included, so getParent can resolve a ParentID even
     * for units that are not shown.
     */
    private List<OrganizationEntity> listAllOrgainzation;

    private ChooseOrganizationListener listener;

    /**
     * Holds the IDs of ticked units in tap order. It is created empty in initView, so any method
     * that reads it must run after initView.
     */
    private ArrayList<String> listSelectedID;

    @Override
    public void initView(View view) {
        try {
            // Binding must come first, because the list setup and the listeners below use the
            // bound views.
            unbinder = ButterKnife.bind(this, view);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);

            adapter = new OrganizationChooseAdapter(getActivity(), itemListener);
            rcvData.setAdapter(adapter);

            // Created before the request, so taps and searches have a list to read even if the
            // response never arrives.
            listSelectedID = new ArrayList<>();

            initListener();
            // The list stays empty until a response arrives and initData fills it.
            callServiceGetAllOrganization();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * lấy tất cả phòng ban
     */
    private void callServiceGetAllOrganization() {
        try {

            // Requests the organization units with a GET to Config.URL_GET_ORGANIZATION; the
            // success callback parses the JSON into an OrganizationJsonEntity.
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getAllOrganization()) {

                @Override
                public void onResponseMessageRespons(String mess) {
                    try {
                        OrganizationEntity.OrganizationJsonEntity jsonEntity = ContextCommon.getGson(mess, OrganizationEntity.OrganizationJsonEntity.class);

                        // A response with null or empty Data returns early, leaving the adapter
                        // without rows.
                        if (jsonEntity.Data == null || jsonEntity.Data.isEmpty()) return;
                        listAllOrgainzation = jsonEntity.Data;

                        initData();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý lấy parent
     *
     * @param item
     * @return
     */
    private OrganizationEntity getParent(OrganizationEntity item) {
        // Scans listAllOrgainzation for the first unit whose OrganizationUnitID equals
        // item.ParentID ignoring case. It returns null when ParentID is empty or when no unit
        // matches.
        OrganizationEntity parent = null;
        try {
            if (!MISACommon.isNullOrEmpty(item.ParentID)) {
                for (OrganizationEntity organizationEntity : listAllOrgainzation) {
                    if (organizationEntity.OrganizationUnitID.equalsIgnoreCase(item.ParentID)){
                        parent = organizationEntity;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return parent;
    }

    private String getTwoParentName(OrganizationEntity item) {
        String name = "";
        try {
            OrganizationEntity parent = getParent(item);
            OrganizationEntity parentOfParent = getParent(parent);
            // With a parent "Sales" whose own parent is "Head Office", the label is "Sales -> Head
            // Office"; if the parent has no parent, it is just "Sales". If no parent is found at
            // all, reading its name throws, the handler runs and the empty string is returned.
            name = parentOfParent == null ? parent.OrganizationUnitName : parent.OrganizationUnitName + " -> " + parentOfParent.OrganizationUnitName;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return name;
    }

    /**
     * xử lý lấy dữ liệu
     */
    private void initData() {
        try {
            listDataOriginal = new ArrayList<>();
            for (OrganizationEntity organizationEntity : listAllOrgainzation) {
                // Units flagged IsParent are left out of the shown list but stay in
                // listAllOrgainzation for name lookups.
                if (organizationEntity.IsParent) continue;
                listDataOriginal.add(organizationEntity);
            }
            // Labels are set before the adapter receives the list, so the first display already
            // shows them.
            processGetTwoParent();
            adapter.setData(listDataOriginal);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý lấy phòng ban cha
     */
    private void processGetTwoParent() {
        try {
            for (OrganizationEntity organizationEntity : listDataOriginal) {
                // Units without a ParentID keep their twoParentName unset.
                if (!MISACommon.isNullOrEmpty(organizationEntity.ParentID)) {
                    organizationEntity.setTwoParentName(getTwoParentName(organizationEntity));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * init listener
     */
    private void initListener() {
        try {
            edSearch.addTextChangedListener(textChangeListener);
            ivClean.setOnClickListener(cleanListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Only the callback is stored. listSelectedID starts empty in initView, so no unit is ticked
     * when the fragment first opens.
     */
    public static ChooseRelativerOrganizationFragment newInstance(ChooseOrganizationListener listener) {
        ChooseRelativerOrganizationFragment frg = new ChooseRelativerOrganizationFragment();
        frg.listener = listener;
        return frg;
    }

    /**
     * xử lý tìm kiếm
     */
    private void processSearch() {
        try {
            // Lowercasing both the keyword and the names makes the match case-insensitive. A unit
            // matches when either its name after ContextCommon.stripAcents or its plain name
            // contains the keyword.
            final String keyword = edSearch.getText().toString().trim().toLowerCase();
            if (!Util_String.isNullOrEmpty(keyword)) {
                ivClean.setVisibility(View.VISIBLE);
                final List<OrganizationEntity> listFilter = new ArrayList<>();
                // select serves only as a loop: the predicate adds matches to listFilter itself,
                // refreshes their isSelected from listSelectedID and returns false, so select's
                // own result is empty and ignored.
                CollectionUtils.select(listDataOriginal, new Predicate<OrganizationEntity>() {
                    @Override
                    public boolean evaluate(OrganizationEntity organizationEntity) {
                        if (ContextCommon.stripAcents(organizationEntity.OrganizationUnitName.toLowerCase()).contains(keyword)
                                || organizationEntity.OrganizationUnitName.toLowerCase().contains(keyword)) {
                            if (listSelectedID.contains(organizationEntity.OrganizationUnitID)) {
                                organizationEntity.isSelected = true;
                            } else {
                                organizationEntity.isSelected = false;
                            }
                            listFilter.add(organizationEntity);
                        }
                        return false;
                    }
                });

                adapter.setData(listFilter);
                adapter.notifyDataSetChanged();
            } else {
                // An empty keyword restores the full list after recomputing every isSelected, so
                // ticks made while filtering also appear on the full list.
                ivClean.setVisibility(View.GONE);
                processSelectedInList(listDataOriginal);
                adapter.setData(listDataOriginal);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void processSelectedInList(List<OrganizationEntity> listFilter) {
        try {
            // Sets isSelected in place on each unit from listSelectedID; because the predicate
            // returns false, select collects nothing.
            CollectionUtils.select(listFilter, new Predicate<OrganizationEntity>() {
                @Override
                public boolean evaluate(OrganizationEntity entity) {
                    if (listSelectedID.contains(entity.OrganizationUnitID)) {
                        entity.isSelected = true;
                    } else {
                        entity.isSelected = false;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý clear check hết
     */
    public void clearAllSelected() {
        try {
            // Only the rows the adapter shows are reset here. Units hidden by a search get their
            // flags recomputed from the emptied list on the next processSearch.
            listSelectedID.clear();
            processSelectedInList(adapter.getData());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_choose_relativer_organization;
    }

    @Override
    public String getTAG() {
        return ChooseRelativerOrganizationFragment.class.getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops a pending search from touching views after unbind has cleared them.
        if (timer != null) {
            timer.cancel();
        }
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {

    }

    //---------------------------------------------Listener----------------------------------------//
    /**
     * nhận xử lý chọn item
     */
    private OrganizationChooseAdapter.ItemListener itemListener = new OrganizationChooseAdapter.ItemListener() {
        @Override
        public void onClickItem(OrganizationEntity item) {
            try {
                ContextCommon.hideKeyBoard(getActivity());
                // Adds or removes the unit's ID according to its isSelected flag at tap time. add
                // does not check for an ID already present, and ArrayList.remove drops only the
                // first equal entry.
                if (item.isSelected) {
                    listSelectedID.add(item.OrganizationUnitID);
                } else {
                    listSelectedID.remove(item.OrganizationUnitID);
                }

                // The second argument is true only for the tap that makes this the single ticked
                // unit. For example, ticking A with nothing ticked sends true; ticking B next
                // sends false because two IDs are now held; and any untick sends false.
                listener.onChoose(item, listSelectedID.size() == 1 && item.isSelected);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    //=======================xử lý tìm kiếm=======================
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {

                // Every edit cancels the previous edit's task, so processSearch runs only after
                // typing pauses for 500 ms.
                if (timer != null) {
                    timer.cancel();
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {

                // Each edit needs a fresh Timer, because a cancelled Timer cannot schedule again.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs off the UI thread, so the search is posted with
                        // runOnUiThread; a null activity means the fragment is detached, and the
                        // search is dropped.
                        Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    processSearch();
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        });
                    }
                }, 500);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * xử lý xóa text
     */
    private View.OnClickListener cleanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Setting empty text passes through the TextWatcher, so 500 ms later processSearch
                // hides ivClean and restores the full list.
                edSearch.setText("");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * interface bắt sự kiện chọn phòng ban
     */
    public interface ChooseOrganizationListener {
        /**
         * xử lý chọn
         *
         * @param organizationEntity
         * @param isSelected
         */
        void onChoose(OrganizationEntity organizationEntity, boolean isSelected);
    }
}
