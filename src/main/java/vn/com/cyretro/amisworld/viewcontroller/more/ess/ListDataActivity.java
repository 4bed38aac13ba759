/*
 * Shows a single-choice list of relationships and returns the chosen one to the calling screen.
 * onCreateData reads the title and a full name from the launching intent and gives the adapter an
 * empty list. onViewCreated fills that list from JSON cached under LIST_DATA, or from the server
 * when nothing is cached. A tap marks only the tapped row and saves the list back under LIST_DATA.
 * The screen then closes with RESULT_OK, carrying the relationship's name under KEY_DATA and its
 * ID.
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
import vn.com.cyretro.amisworld.adapter.ListDataAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.Relationship;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Registers itself with the adapter as the row-click listener.
 */
public class ListDataActivity extends BaseActivity implements ListDataAdapter.ItemClick {
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.rvListDetail)
    RecyclerView rvListDetail;
    /**
     * One list shared by the cache load, the network callback and the click handler, each followed
     * by an adapter notify.
     */
    private List<Relationship> listData;
    private ListDataAdapter adapter;
    /**
     * Full name from the caller; it is only passed to the adapter.
     */
    private String strFullName;

    @Override
    public void OnItemClick(final int position) {
        try {
            // Deselect all items
            CollectionUtils.select(listData, new Predicate<Relationship>() {
                @Override
                public boolean evaluate(Relationship object) {
                    object.setSelect(false);
                    return false;
                }
            });
            // With all flags cleared first, the toggle always selects; tapping the already
            // selected row 0 leaves row 0 selected.
            listData.get(position).setSelect(!listData.get(position).isSelect());
            adapter.notifyItemChanged(position);
            // Writes the updated list under LIST_DATA so the next opening reads it from the cache
            // and shows this choice marked.
            MISACache.getInstance().putString("LIST_DATA", ContextCommon.convertJsonToString(listData));
            // The launching intent is returned, so its own extras travel back alongside KEY_DATA
            // and RelationshipID.
            Intent intent = getIntent();
            intent.putExtra("KEY_DATA",listData.get(position).getRelationshipName());
            intent.putExtra("RelationshipID",listData.get(position).getRelationshipID());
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
     * listData and adapter are created here; onViewCreated calls them without a null check, so
     * this has to run first.
     */
    @Override
    public void onCreateData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String title = intent.getStringExtra("KEY_TITLE");
                strFullName = intent.getStringExtra("FULL_NAME");
                customTabar.setContent(title);
            }
            rvListDetail.setLayoutManager(new LinearLayoutManager(this));
            listData = new ArrayList<>();
            adapter = new ListDataAdapter(this, (ArrayList<Relationship>) listData, this, strFullName);
            rvListDetail.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A non-null cached string is parsed and shown; the network load runs only when the key holds
     * nothing.
     */
    @Override
    public void onViewCreated() {
        try {
            String strData = misaCache.getString("LIST_DATA");
            if (strData != null) {
                // TypeToken carries the Relationship element type that Gson needs to build typed
                // objects.
                Type type = new TypeToken<List<Relationship>>() {
                }.getType();
                List<Relationship> cachedProductItems = new Gson().fromJson(strData, type);
                listData.addAll(cachedProductItems);
                adapter.notifyDataSetChanged();
            } else {
                loadRelaytionShip();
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
     * Sends a GET for relationships with no parameters; a parsed reply is appended, cached under
     * LIST_DATA and shown.
     */
    private void loadRelaytionShip() {
        new LoadRequest(Config.GET_METHOD, Config.URL_HRMRELATIONSHIP, null) {
            @Override
            public void onResponseMessageRespons(String results) {
                try {
                    // A null parse result skips both the cache write and the refresh.
                    Relationship.RelationshipData relationshipData = ContextCommon.<Relationship.RelationshipData>getGson(results, Relationship.RelationshipData.class);
                    if (relationshipData != null) {
                        listData.addAll(relationshipData.getRelationship());
                        if(listData!=null){
                            misaCache.putString("LIST_DATA", ContextCommon.convertJsonToString(listData));
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String message) {
            }
        };
    }

}
