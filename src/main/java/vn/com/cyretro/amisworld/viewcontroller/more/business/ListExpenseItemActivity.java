/*
 * Lets the user pick one expense item from a list and returns its ID to the caller in the result
 * intent. onCreateData sets the title and an empty adapter. onViewCreated relies on those and
 * fills the shared listData either from the LIST_EXPENSE cache entry or, when that entry is null,
 * from the server, which also writes the entry. A tap marks only the chosen item as selected,
 * saves the list with that flag back to the cache, and finishes with RESULT_OK.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.app.Activity;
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
import vn.com.cyretro.amisworld.adapter.ListExpenseAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.ExpenseItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListExpenseItemActivity extends BaseActivity implements ListExpenseAdapter.ItemClick {

    @BindView(R.id.customTabar)
    CustomTabar customTabar;

    @BindView(R.id.rvListDetail)
    RecyclerView rvListDetail;
    private ListExpenseAdapter adapter;
    private List<ExpenseItem> listData;
    /**
     * Value of KEY_NAME_EXPENSE, passed to the adapter. It is null when the intent lacks that
     * extra or there is no intent.
     */
    private String strFullName;

    @Override
    public int getLayout() {
        return R.layout.activity_list_data;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreateData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String strTitle = intent.getStringExtra("KEY_TITLE");
                strFullName = intent.getStringExtra("KEY_NAME_EXPENSE");
                customTabar.setContent(strTitle);
            }
            rvListDetail.setLayoutManager(new LinearLayoutManager(this));
            listData = new ArrayList<>();
            adapter = new ListExpenseAdapter(this, listData, this, strFullName);
            rvListDetail.setAdapter(adapter);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // On a cache hit the list is filled from the cache. On a miss the fetched items are
            // written to the cache and shown in the list.
            String data = misaCache.getString("LIST_EXPENSE");
            // Only null counts as a miss. Any stored value is used as it is, so the server is not
            // asked again while the entry exists.
            if (data != null) {
                Type listType = new TypeToken<List<ExpenseItem>>() {
                }.getType();
                List<ExpenseItem> response = new Gson().fromJson(data, listType);
                listData.addAll(response);
                adapter.notifyDataSetChanged();
            } else {
                loadAndCacheListExpenseItem();
            }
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
     * load danh sach khoan chi va luu cache
     */
    private void loadAndCacheListExpenseItem() {
        // The progress dialog is closed on both the success path and the error path.
        CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
        new LoadRequest(Config.GET_METHOD, Config.URL_EXPENSEITEM, null) {
            @Override
            public void onError(String errorMessage) {
                LogUtil.e(errorMessage);
                progressDialog.dismiss();
            }

            @Override
            public void onResponseMessageRespons(String response) {
                progressDialog.dismiss();
                ExpenseItem.ExpenseItemData reponseJson = ContextCommon.getGson(response, ExpenseItem.ExpenseItemData.class);
                // The items are serialised for the cache and then parsed back from that same
                // string, so the list shows exactly what was cached.
                String cacheValue = ContextCommon.convertJsonToString(reponseJson.getEmExpenseItems());
                misaCache.putString("LIST_EXPENSE", cacheValue);
                Type listType = new TypeToken<List<ExpenseItem>>() {
                }.getType();
                List<ExpenseItem> items = new Gson().fromJson(cacheValue, listType);
                listData.addAll(items);
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void OnItemClick(int position) {
        try {
            // select is used only to visit every item and clear its flag. The predicate returns
            // false, so nothing is collected and the returned collection is ignored.
            CollectionUtils.select(listData, new Predicate<ExpenseItem>() {
                @Override
                public boolean evaluate(ExpenseItem object) {
                    object.setSelected(false);
                    return false;
                }
            });
            // Every flag has just been cleared, so the toggle always sets the tapped item to
            // selected, and exactly one item is selected.
            listData.get(position).setSelected(!listData.get(position).isSelected());
            adapter.notifyItemChanged(position);
            //set du lieu cache
            MISACache.getInstance().putString("LIST_EXPENSE", ContextCommon.convertJsonToString(listData));
            // The launching intent is reused as the result, so the caller gets back the extras it
            // sent plus KEY_DATA.
            Intent data = getIntent();
            data.putExtra("KEY_DATA", listData.get(position).getExpenseItemID());
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

}
