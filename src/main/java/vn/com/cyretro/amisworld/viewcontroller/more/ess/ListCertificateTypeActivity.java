/*
 * Shows a single-choice list of certificate types and returns the chosen one to the screen that
 * opened it. onCreateData reads the title and the current type from the launching intent, then
 * attaches an empty list to the adapter. onViewCreated fills that same list from the JSON cached
 * under KEY_DATA_CETIFICATION, or asks the server when nothing is cached. A tap clears every mark
 * and marks the tapped row. It then saves the whole list back to the cache and finishes with
 * RESULT_OK, carrying the type's name and ID.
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
import vn.com.cyretro.amisworld.adapter.ListCertificateAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.CertificateType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Handed to the adapter as its click listener, so row taps arrive in OnItemClick with the tapped
 * position.
 */
public class ListCertificateTypeActivity extends BaseActivity implements ListCertificateAdapter.ItemClick {
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.rvListDetail)
    RecyclerView rvListDetail;
    /**
     * Created in onCreateData and passed to the adapter; onViewCreated, the network callback and
     * OnItemClick all read or change this one list and then notify the adapter.
     */
    private List<CertificateType> listData;
    private ListCertificateAdapter adapter;
    /**
     * Type the caller reports as current; it is only handed on to the adapter.
     */
    private String strCertificationType;

    @Override
    public void OnItemClick(final int position) {
        try {
            // Deselect all items
            CollectionUtils.select(listData, new Predicate<CertificateType>() {
                @Override
                public boolean evaluate(CertificateType object) {
                    object.setSelect(false);
                    return false;
                }
            });
            // Every flag was just cleared, so this toggle always ends with the tapped item
            // selected; tapping an already selected row 2 still leaves row 2 selected.
            listData.get(position).setSelect(!listData.get(position).isSelect());
            adapter.notifyItemChanged(position);
            // Storing the list with the new flag lets the next opening read it back from the cache
            // in onViewCreated and show this row as chosen.
            MISACache.getInstance().putString("KEY_DATA_CETIFICATION", ContextCommon.convertJsonToString(listData));
            // Reuses the launching intent, so the caller's extras come back with the result and
            // CERTIFICATION_TYPE is overwritten with the chosen name.
            Intent intent = getIntent();
            intent.putExtra("CERTIFICATION_TYPE",listData.get(position).getCertificateTypeName());
            intent.putExtra("CertificateID",listData.get(position).getCertificateTypeID());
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
     * Has to run before onViewCreated, which uses the listData and adapter built here without a
     * null check.
     */
    @Override
    public void onCreateData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String title = intent.getStringExtra("KEY_TITLE");
                strCertificationType = intent.getStringExtra("CERTIFICATION_TYPE");
               customTabar.setContent(title);
            }
            rvListDetail.setLayoutManager(new LinearLayoutManager(this));
            // Built as an ArrayList because the field is cast to ArrayList when passed to the
            // adapter constructor.
            listData = new ArrayList<>();
            adapter = new ListCertificateAdapter(this, (ArrayList<CertificateType>) listData, this, strCertificationType);
            rvListDetail.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Any non-null cached string wins, so the server is asked only when nothing is stored under
     * the key; a parse error goes to handleException and the back button is then left unset.
     */
    @Override
    public void onViewCreated() {
        try {
            String strData = misaCache.getString("KEY_DATA_CETIFICATION");
            if (strData != null) {
                // The anonymous TypeToken keeps the element type so Gson builds CertificateType
                // objects rather than generic maps.
                Type type = new TypeToken<List<CertificateType>>() {
                }.getType();
                List<CertificateType> cachedProductItems = new Gson().fromJson(strData, type);
                listData.addAll(cachedProductItems);
                adapter.notifyDataSetChanged();
            } else {
                loadListCertificationType();
            }
            // The header's back button acts like the system back; no result is set on this path.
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
     * Builds a GET request with no parameters; its callbacks fill the list. On error only the
     * message is logged and the list stays as it was.
     */
    private void loadListCertificationType() {
        new LoadRequest(Config.GET_METHOD, Config.URL_CERTIFICATETYPE, null) {
            @Override
            public void onResponseMessageRespons(String results) {
                try {
                    // A null parse result leaves the list, the cache and the rows untouched.
                    CertificateType.CertificationTypeData certificationTypeData = ContextCommon.<CertificateType.CertificationTypeData>getGson(results, CertificateType.CertificationTypeData.class);
                    if (certificationTypeData != null) {
                        listData.addAll(certificationTypeData.getCertificateTypes());
                        if(listData!=null){
                            // Caches under the key that onViewCreated reads, so later openings
                            // skip this request.
                            misaCache.putString("KEY_DATA_CETIFICATION", ContextCommon.convertJsonToString(listData));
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
