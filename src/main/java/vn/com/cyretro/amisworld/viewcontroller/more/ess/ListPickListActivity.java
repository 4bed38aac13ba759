/*
 * Shows a single-choice list for one pick-list type and returns the chosen entry to the caller.
 * The type from the launching intent picks both the cache key, which is LIST_PICK followed by the
 * type, and the server request parameters, so each type is cached apart. onCreateData must run
 * first, since it builds listData and the adapter that onViewCreated fills from cache or network.
 * A tap marks only that row and saves the list under the type's key. It then finishes with
 * RESULT_OK, carrying the type, value and ID.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PickListAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.PickList;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Passed to the adapter as the click listener, which calls OnItemClick with a row position.
 */
public class ListPickListActivity extends BaseActivity implements PickListAdapter.ItemClick {
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.rvListDetail)
    RecyclerView rvListDetail;
    /**
     * The one list that the cache load, the network callback and OnItemClick all modify before
     * notifying the adapter.
     */
    private List<PickList> listData;
    private PickListAdapter adapter;
    /**
     * Picks the cache key and the request parameters; if it is null, string concatenation gives
     * the key LIST_PICKnull.
     */
    private String strPickListType;
    /**
     * Value the caller reports as current; it is only handed to the adapter.
     */
    private String strValue;

    @Override
    public void OnItemClick(final int position) {
        try {
            // Deselect all items
            CollectionUtils.select(listData, new Predicate<PickList>() {
                @Override
                public boolean evaluate(PickList object) {
                    object.setSelect(false);
                    return false;
                }
            });
            // After clearing, the toggle always selects the tapped item; tapping selected row 1
            // still leaves row 1 selected.
            listData.get(position).setSelect(!listData.get(position).isSelect());
            adapter.notifyItemChanged(position);
            // Saving per type means the next opening for this type reads the list back from the
            // cache with the choice marked.
            MISACache.getInstance().putString("LIST_PICK" + strPickListType, ContextCommon.convertJsonToString(listData));
            // The launching intent is sent back, so PICK_LIST_TYPE is replaced by the entry's type
            // and the other caller extras stay.
            Intent intent = getIntent();
            intent.putExtra("PICK_LIST_TYPE", listData.get(position).getPickListType());
            intent.putExtra("PickListValue", listData.get(position).getPickListValue());
            // The ID goes out under PickListTypeID, although it comes from getPickListID.
            intent.putExtra("PickListTypeID", listData.get(position).getPickListID());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_list_data;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Reads the title, type and current value before building the adapter, since both the type and
     * the value go into its constructor.
     */
    @Override
    public void onCreateData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String title = intent.getStringExtra("KEY_TITLE");
                strPickListType = intent.getStringExtra("PICK_LIST_TYPE");
                strValue = intent.getStringExtra("PickListValue");
                customTabar.setContent(title);
            }
            rvListDetail.setLayoutManager(new LinearLayoutManager(this));
            listData = new ArrayList<>();
            adapter = new PickListAdapter(this, (ArrayList<PickList>) listData, this, strPickListType, strValue);
            rvListDetail.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // The key needs strPickListType, which onCreateData set.
            String strData = misaCache.getString("LIST_PICK" + strPickListType);
            if (strData != null) {
                // The TypeToken gives Gson the PickList element type for the list.
                Type type = new TypeToken<List<PickList>>() {
                }.getType();
                List<PickList> cachedProductItems = new Gson().fromJson(strData, type);
                // A cached but empty list is not shown, and it is not fetched again either,
                // because the network branch runs only when the string is null.
                if (!cachedProductItems.isEmpty()){
                    listData.addAll(cachedProductItems);
                    adapter.notifyDataSetChanged();
                }
            } else {
                loadPickList();
            }
            // Header back button calls onBackPressed and sets no result.
            customTabar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
                @Override
                public void onBackPressClickListtener() {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sends a GET whose parameters come from SystaxBusiness for the current type; on error only
     * the message is logged.
     */
    private void loadPickList() {
        new LoadRequest(Config.GET_METHOD, Config.URL_PICKLIST, SystaxBusiness.pickListType(strPickListType)) {
            @Override
            public void onResponseMessageRespons(String results) {
                try {
                    // A null parse result leaves the list, the cache and the rows unchanged.
                    PickList.PickListData pickListData = ContextCommon.<PickList.PickListData>getGson(results, PickList.PickListData.class);
                    if (pickListData != null) {
                        listData.addAll(pickListData.getPickLists());
                        if (listData != null) {
                            // Caches under the same per-type key that onViewCreated reads, so this
                            // request is skipped on later openings.
                            misaCache.putString("LIST_PICK" + strPickListType, ContextCommon.convertJsonToString(listData));
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                LogUtil.e(message);
            }
        };
    }

}
