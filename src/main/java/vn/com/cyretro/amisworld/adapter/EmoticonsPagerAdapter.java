/*
 * Builds one ViewPager page per emotion category, each holding a header (thumbnail, name, count),
 * a download panel, a progress bar and a grid of emotion image URLs. Page 0 always fills its grid
 * from the recent-emotions request. Other pages show the grid from the category's stored JSON list
 * when the category is downloaded, and the download panel when it is not. A download fetches the
 * category's emotions, stores them as JSON on the category, marks it downloaded, saves it through
 * EmotionCategoryDB, refills the grid and posts OnUpdateEmotionCategory on EventBus. initView and
 * setViewWhenLoadDone decide which of the three views is visible.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.database.EmotionCategoryDB;
import vn.com.cyretro.amisworld.entity.Emotion;
import vn.com.cyretro.amisworld.event.OnUpdateEmotionCategory;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmoticonsPagerAdapter extends PagerAdapter {
    EmoticonsGridAdapter.KeyClickListener mListener;
    FragmentActivity mActivity;
    List<EmotionCategory> emotionCategories;
    /**
     * Holds the grid adapter built most recently by instantiateItem or refesh, which is not
     * necessarily the page on screen; the download click reads the page's own adapter from its
     * GridView instead of this field.
     */
    private EmoticonsGridAdapter adapter;
    /**
     * A downloaded category gets this value plus one as its sort order.
     */
    int sortOrderOfLastest;

    public EmoticonsPagerAdapter(FragmentActivity activity, EmoticonsGridAdapter.KeyClickListener keyClickListener, List<EmotionCategory> mListEmotionCategory, int sortOrderOfLastest) {
        emotionCategories =  mListEmotionCategory;
        mActivity = activity;
        mListener = keyClickListener;
        this.sortOrderOfLastest = sortOrderOfLastest;
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE, ViewPager treats every page as gone on notifyDataSetChanged, so all
        // pages are destroyed and instantiated again and pick up changed category state such as
        // isDownloaded.
        return POSITION_NONE;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public Object instantiateItem(View collection, final int position) {
        try {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            // Inflated without a parent; the page is attached to the ViewPager further down, after
            // its grid is set up.
            View view = inflater.inflate(R.layout.emoticons_grid, null);
            final RelativeLayout detailLayout = (RelativeLayout) view.findViewById(R.id.relDetailEmotion);
            final ImageView ivCategory = (ImageView) view.findViewById(R.id.ivEmotionCategory);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitleEmotion);
            TextView tvNumber = (TextView) view.findViewById(R.id.tvNumberEmotion);
            final TextView tvDownload = (TextView) view.findViewById(R.id.tvDownload);
            // Position must be below getCount. A null category leaves the header with the layout's
            // defaults and the grid empty.
            final EmotionCategory category = emotionCategories.get(position);
            if (category != null) {
                //set thumnail
                if (category.getThumbnailURL() != null) {
                    EmotionCommon.setEmotionIconCategory(mActivity, category.getThumbnailURL(), ivCategory);
                }
                //set ten category
                if (category.getEmotionCategoryName() != null) {
                    tvTitle.setText(category.getEmotionCategoryName());
                }
                // so luong
                if (category.getEmotionNumber() != -1) {
                    tvNumber.setText(mActivity.getString(R.string.string_emotion_number, String.valueOf(category.getEmotionNumber())));
                }
            }
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            final GridView gridView = (GridView) view.findViewById(R.id.emoticons_grid);
            // Sets the starting visibility before the grid is filled: loading for page 0,
            // otherwise the download panel or the grid, depending on isDownloaded.
            initView(progressBar, detailLayout, gridView, position);
            // set column gridview
            int numColum = ContextCommon.getScreenWidth(mActivity) / (int) (mActivity.getResources().getDimensionPixelOffset(R.dimen.emotion_size) * 1.5);
            gridView.setNumColumns(numColum);
            // This list object is shared with the grid adapter and the network callbacks, which
            // clear and refill it in place and then call notifyDataSetChanged, so it must not be
            // swapped for a new list.
            final ArrayList<String> emotions = new ArrayList<>();
            if (category != null) {
                String data = category.getListEmotion();
                if (!Util_String.isNullOrEmpty(data)) {
                    // The TypeToken keeps the generic List<Emotion> type for Gson; only each
                    // emotion's URL is kept for the grid.
                    Type listType = new TypeToken<List<Emotion>>() {
                    }.getType();
                    List<Emotion> emotionList = new Gson().fromJson(data, listType);
                    for (Emotion emotion : emotionList) {
                        emotions.add(emotion.getURL());
                    }
                }
            }
            adapter = new EmoticonsGridAdapter(mActivity, emotions, position, mListener);
            gridView.setAdapter(adapter);
            // The recent page is first filled from any stored list and then replaced by the server
            // response. The tag lets refesh find this page with findViewWithTag(0).
            if (position == 0) {
                getListEmotionRecent(progressBar, detailLayout, gridView, adapter, emotions);
                view.setTag(position);
            }
            ((ViewPager) collection).addView(view);
            // The click shows the progress bar first, then starts the download with the adapter
            // that is attached to this page's grid.
            tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setViewWhenLoadDone(progressBar, detailLayout, gridView, false);
                    downLoadEmotion(progressBar, detailLayout, gridView, category, emotions, (EmoticonsGridAdapter) gridView.getAdapter(), position);
                }
            });

            return view;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    /**
     * Reloads the recent page. This needs the page tagged 0 to be attached to viewPager. The
     * initView result is overridden at once by getListEmotionRecent, which shows the progress bar,
     * and a fresh adapter over an empty list is attached before the reload.
     */
    public void refesh(ViewPager viewPager, int position) {
        View listViewRecent = viewPager.findViewWithTag(0);
        final ProgressBar progressBar = (ProgressBar) listViewRecent.findViewById(R.id.progress_bar);
        final GridView gvRecent = (GridView) listViewRecent.findViewById(R.id.emoticons_grid);
        final RelativeLayout detailLayout = (RelativeLayout) listViewRecent.findViewById(R.id.relDetailEmotion);
        initView(progressBar, detailLayout, gvRecent, position);
        final ArrayList<String> emoticons = new ArrayList<>();
        adapter = new EmoticonsGridAdapter(mActivity, emoticons, position, mListener);
        gvRecent.setAdapter(adapter);
        getListEmotionRecent(progressBar, detailLayout, gvRecent, adapter, emoticons);
    }

    //lay danh sach emotion moi nhat
    private void getListEmotionRecent(final ProgressBar progressBar, final RelativeLayout detailLayout, final GridView gridView,
                                      final EmoticonsGridAdapter adapter, final ArrayList<String> emoticons) {
        // Loading state (progress bar only) is shown until one of the callbacks below runs.
        setViewWhenLoadDone(progressBar, detailLayout, gridView, false);
        new LoadRequest(Config.GET_METHOD, Config.URL_EMOTIONRENCENT, null) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    // Clearing first keeps repeated loads from appending duplicates to the shared
                    // list.
                    emoticons.clear();
                    // The grid is shown before parsing, so a response that fails to parse leaves a
                    // visible but empty grid.
                    setViewWhenLoadDone(progressBar, detailLayout, gridView, true);
                    for (Emotion emotion: ContextCommon.getGson(response, Emotion.EmotionJsonEntity.class).getData()) {
                        emoticons.add(emotion.getURL());
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String response) {
                // On failure the grid is shown with whatever the list held before.
                LogUtil.e(response);
                setViewWhenLoadDone(progressBar, detailLayout, gridView, true);
            }
        };
    }

    public void updateEmotionRecentUse() {
    }

    /**
     * Position 0 starts in the loading state. A category that is not downloaded shows only the
     * download panel, and a downloaded one shows only the grid.
     */
    private void initView(ProgressBar progressBar, RelativeLayout detailLayout, GridView gvRecent, int position) {
        //xu ly hien thi
        if (position == 0) {
            progressBar.setVisibility(View.VISIBLE);
            gvRecent.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
        } else if (!emotionCategories.get(position).isDownloaded()) {
            progressBar.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            gvRecent.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
            gvRecent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true means loading finished (grid only); false means loading (progress bar only). The
     * download panel is hidden in both cases.
     */
    private void setViewWhenLoadDone(ProgressBar progressBar, RelativeLayout detailLayout, GridView gvRecent, boolean status) {
        if (status) {
            progressBar.setVisibility(View.GONE);
            gvRecent.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            gvRecent.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
        }
    }


    private void downLoadEmotion(final ProgressBar progressBar, final RelativeLayout detailLayout, final GridView gridView,
                                 final EmotionCategory category, final List<String> emoticons, final EmoticonsGridAdapter adapter, final int position) {
        // The request parameters are built from the category ID and sent with the GET method.
        java.util.Map<String, String> body = SystaxBusiness.downloadEmotionCategory(category.getEmotionCategoryID());
        new LoadRequest(Config.GET_METHOD, Config.URL_DOWNLOADEMOTIONCATEGORY, body) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    setViewWhenLoadDone(progressBar, detailLayout, gridView, true);
                    List<Emotion> datas = new ArrayList<>();
                    datas = ContextCommon.getGson(response, Emotion.EmotionJsonEntity.class).getData();
                    // With no data the download panel comes back so the user can try again, and
                    // the category is left unchanged.
                    if (datas == null) {
                        gridView.setVisibility(View.GONE);
                        detailLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The category is updated and saved to the database before the grid list is
                    // refilled, so the stored state holds the downloaded emotions.
                    String dataJson = ContextCommon.convertJsonToString(datas);
                    category.setListEmotion(dataJson);
                    category.setDownloaded(true);
                    // Puts the newly downloaded category one place after sortOrderOfLastest.
                    category.setSortOrder(sortOrderOfLastest + 1);
                    EmotionCategoryDB.getInstance().update(category);
                    emoticons.clear();
                    if (datas != null) {
                        for (Emotion emotion : datas) {
                            emoticons.add(emotion.getURL());
                        }
                        adapter.notifyDataSetChanged();
                        // The event carries this page's position so subscribers know which
                        // category changed.
                        EventBus.getDefault().post(new OnUpdateEmotionCategory(position));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String response) {
                LogUtil.e(response);
                // The grid stays hidden from the click handler; only the progress bar is swapped
                // for the download panel.
                progressBar.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
            }
        };

    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public int getCount() {
        return emotionCategories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem uses the page view itself as the key, so identity comparison is enough.
        return view == object;
    }

}
