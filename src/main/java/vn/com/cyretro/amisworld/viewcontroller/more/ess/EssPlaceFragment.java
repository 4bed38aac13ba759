/*
 * Shows a searchable list of locations fetched from the server and hands the chosen location name
 * back to the caller. initView hides the cancel button, wires the listeners, creates the adapter
 * and then issues the request. The response fills both the adapter and locationResponsesLocal, the
 * unfiltered list that every search filters against. Typing runs processSearch, which after a
 * delay shows either the whole list or the entries whose accent-stripped names contain the
 * accent-stripped query. Tapping an item passes its LocationName to the CallBackPlace given to
 * newInstance and then calls the activity's onBackPressed.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ess.LocationResponse;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.adapter.LocationPlaceAdapter;

public class EssPlaceFragment extends BaseFragment {

    @BindView(R.id.tvCancel)
    AppCompatTextView tvCancel;
    @BindView(R.id.edSearch)
    AppCompatEditText edSearch;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.lnLayout)
    LinearLayout lnLayout;
    @BindView(R.id.ivClearText)
    AppCompatImageView ivClearText;
    /**
     * Created in initRecyclerview; both the response and the search call it, so it must exist
     * before either runs.
     */
    private LocationPlaceAdapter adapter;
    /**
     * Set only through newInstance and may be null, in which case a tap just goes back without
     * reporting a name.
     */
    private CallBackPlace callBackPlace;
    /**
     * Unfiltered results of the last response; searches only read it, so clearing the query
     * restores the full list.
     */
    private List<LocationResponse> locationResponsesLocal = new ArrayList<>();

    /**
     * Builds a comparison key: NFD splits accented letters into a base letter plus combining
     * marks, the regex deletes the marks, then the string is lowercased, spaces become hyphens and
     * đ becomes d, which needs its own replace because đ has no NFD decomposition. For example "Hà
     * Nội" becomes "ha-noi". Lowercasing first means Đ is mapped too. On any exception it returns
     * an empty string.
     */
    private String deAccent(String str) {
        try {
            String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            return pattern.matcher(nfdNormalizedString).replaceAll("").toLowerCase().replace(" ", "-").replace("đ", "d");
        } catch (Exception e) {
            MISACommon.handleException(e);
            return "";
        }

    }

    /**
     * Lấy địa chỉ làm đến
     */
    private void getIdentifyNumberPlaceLocation() {
        try {
            // Dismissed in both callbacks, so the dialog closes on success and on error alike.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // Sent with no parameters; the result arrives through one of the two callbacks below.
            new LoadRequest(Config.GET_METHOD, Config.URL_IDENTIFY_NUMBER_PLACE_LOCATION, null) {
                @Override
                public void onResponseMessageRespons(String response) {
                    progressHUD.dismiss();
                    LocationResponse.LocationEssData gson = ContextCommon.getGson(response, LocationResponse.LocationEssData.class);
                    adapter.setData(gson.data);
                    // The same list object goes to the adapter and to the local copy;
                    // processSearch later gives the adapter other lists but keeps filtering this
                    // one.
                    locationResponsesLocal = gson.data;
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Bắt sự kiện click vào các view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(view -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
            ivClearText.setOnClickListener(view -> {
                edSearch.setText("");
            });
            // The cancel button is visible only while the search box has focus.
            edSearch.setOnFocusChangeListener((view, hasFocus) -> {
                tvCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            });
            tvCancel.setOnClickListener(view -> {
                tvCancel.setVisibility(View.GONE);
                // The keyboard is hidden 300 ms later and the typed text is kept, so the current
                // filter stays applied.
                new Handler().postDelayed(() -> {
                    ContextCommon.hideKeyBoardWithoutCleanText(getContext(), edSearch);
                }, 300);
            });
            // Registering a listener makes lnLayout clickable, so taps on it are consumed there.
            lnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            edSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Filtering runs on every change, and the clear button is shown only while the
                    // box holds text.
                    processSearch(editable);
                    ivClearText.setVisibility(StringUtils.isNotEmpty(editable.toString()) ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Khởi tạo recyclerview
     */
    private void initRecyclerview() {
        try {
            rcvData.setLayoutManager(new LinearLayoutManager(getContext()));
            rcvData.setHasFixedSize(true);
            // The name is reported first, so the caller receives it before the activity handles
            // back.
            adapter = new LocationPlaceAdapter(getContext(), new LocationPlaceAdapter.OnClickItem() {
                @Override
                public void onClickItem(LocationResponse data) {
                    //Gọi qua interface callback đi
                    if (callBackPlace != null) {
                        callBackPlace.callBackPlace(data.LocationName);
                    }
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            // Starts with an empty list so the adapter has data to show before the response
            // arrives.
            adapter.setData(new ArrayList<>());
            rcvData.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }


    /**
     * Khởi tạo đối tượng của bản thân
     */
    public static EssPlaceFragment newInstance(CallBackPlace callBackPlace) {
        // The callback is stored directly on the new instance; no arguments Bundle is set.
        EssPlaceFragment fragment = new EssPlaceFragment();
        fragment.callBackPlace = callBackPlace;
        return fragment;
    }

    /**
     * Sự kiện search địa chỉ
     */
    private void processSearch(Editable editable) {
        try {
            // Each change posts its own filter to run 500 ms later on the current thread's queue;
            // the live Editable is read when the filter runs, so it uses the text at that moment
            // rather than at the keystroke.
            new Handler().postDelayed(() -> {
                // StringUtils.isEmpty takes the CharSequence directly, so null or no text both
                // restore the full list.
                if (StringUtils.isEmpty(editable)) {
                    adapter.setData(locationResponsesLocal);
                } else {
                    List<LocationResponse> locationResponses = new ArrayList<>();
                    for (LocationResponse item : locationResponsesLocal) {
                        // Both sides go through deAccent, making this a case- and
                        // accent-insensitive substring match: query "noi" matches "Hà Nội" because
                        // "ha-noi" contains "noi", and "ha noi" matches since spaces become
                        // hyphens on both sides.
                        if (deAccent(item.LocationName).contains(deAccent(editable.toString()))) {
                            locationResponses.add(item);
                        }
                    }
                    adapter.setData(locationResponses);
                }
                // Needed after either branch because setData alone is not followed by a redraw
                // here.
                adapter.notifyDataSetChanged();
            }, 500);
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Override
    public void initView(View view) {
        try {
            // Order matters: the adapter must exist before the response calls setData, and the
            // cancel button starts hidden until the box gains focus.
            tvCancel.setVisibility(View.GONE);
            initListener();
            initRecyclerview();
            getIdentifyNumberPlaceLocation();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Lấy đối tượng để quay trở về
     */
    public interface CallBackPlace {
        void callBackPlace(String address);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_ess_place;
    }

    @Override
    public String getTAG() {
        return EssPlaceFragment.class.getSimpleName();
    }

    /**
     * Does nothing for this fragment.
     */
    @Override
    public void onBackPressed() {

    }
}
