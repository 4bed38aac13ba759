/*
 * Shows a grid of emotion items, either from one category stored on the device or, when no
 * category is set, the recently used emotions fetched from the server. When a category has no
 * stored emotions, a detail panel shows its thumbnail, name and count with a download action.
 * Tapping that action fetches the category's emotions, saves them as JSON on the category with the
 * downloaded flag and a new sort order, writes the category to the database, fills the grid and
 * hides the download icon on the selected tab. initView builds the shared list and adapter, and
 * bindData uses that list to decide whether the panel shows. The send-action listener reaches only
 * adapters created after it is set.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmotionAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.database.EmotionCategoryDB;
import vn.com.cyretro.amisworld.entity.Emotion;
import vn.com.cyretro.amisworld.interfaces.IEmotionSendActionListenner;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

public class EmotionFragment extends BaseFragment {
    /**
     * Bundle keys under which the three-argument constructor stores the category and sort order,
     * and under which onCreate reads them back.
     */
    private static final String ARG_EMOTION_CATEGORY = "ARG_EMOTION_CATEGORY";
    private static final String ARG_SORT_ORDER = "ARG_SORT_ORDER";

    @BindView(R.id.rvEmotion)
    RecyclerView rvEmotion;
    @BindView(R.id.relDetailEmotion)
    RelativeLayout relDetailEmotion;
    @BindView(R.id.ivEmotionCategory)
    ImageView ivEmotionCategory;
    @BindView(R.id.tvTitleEmotion)
    TextView tvTitleEmotion;
    @BindView(R.id.tvDownload)
    TextView tvDownload;
    @BindView(R.id.tvNumberEmotion)
    TextView tvNumberEmotion;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Shared list behind the adapter: initView creates it, the history load clears and refills it,
     * and a download appends to it, so the adapter sees each change in place once notified.
     */
    List<Emotion> listEmotion;
    EmotionAdapter adapter;
    /**
     * Passed to each EmotionAdapter only when that adapter is created, so setting it later does
     * not reach an existing adapter.
     */
    IEmotionSendActionListenner iEmotionSendActionListenner;
    /**
     * Set in initView and used for the adapter, string resources and the back-press cast, so it is
     * null before initView runs.
     */
    private Activity mActivity;
    /**
     * Only the three-argument constructor sets this and it is not put in the arguments, so it
     * stays null for an instance built with the no-argument constructor.
     */
    TabLayout tabLayout;
    /**
     * Null selects history mode in initView; non-null selects category mode and supplies the id
     * used for the download request.
     */
    EmotionCategory emotionCategory;
    /**
     * Leaves emotionCategory and tabLayout null, so initView fetches recent emotions instead of
     * reading a category, unless the system recreates the fragment: onCreate then reads the
     * category back from the arguments.
     */
    public EmotionFragment() {

    }

    /**
     * Needs a non-null emotionCategory for its id. It shows the spinner and hides the panel while
     * the GET runs, and the anonymous LoadRequest's callbacks handle the reply.
     */
    private void downLoadEmotion() {
        progressBar.setVisibility(View.VISIBLE);
        relDetailEmotion.setVisibility(View.GONE);

        new LoadRequest(Config.GET_METHOD, Config.URL_DOWNLOADEMOTIONCATEGORY, SystaxBusiness.downloadEmotionCategory(emotionCategory.getEmotionCategoryID())){

            @Override
            public void onResponseMessageRespons(String messageRespon) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // This local list hides the field of the same name, which is why the code
                    // below reaches the field through EmotionFragment.this.
                    List<Emotion> listEmotion = new ArrayList<>();
                    Emotion.EmotionJsonEntity jsonEntity = ContextCommon.getGson(messageRespon, Emotion.EmotionJsonEntity.class);
                    listEmotion = jsonEntity.getData();
                    // With no data in the reply, the panel is shown again so the user can retry,
                    // and nothing is stored.
                    if(listEmotion == null) {
                        relDetailEmotion.setVisibility(View.VISIBLE);
                        return;
                    }
                    String emotionString = ContextCommon.convertJsonToString(listEmotion);
                    // The category is stored as a JSON string, marked downloaded and written to
                    // the database.
                    emotionCategory.setListEmotion(emotionString);
                    emotionCategory.setDownloaded(true);
                    // The category is placed one step after the value passed in; for example, a
                    // value of 5 gives this category sort order 6.
                    emotionCategory.setSortOrder(sortOderOfEmotionLastest + 1);
                    EmotionCategoryDB.getInstance().update(emotionCategory);
                    if(listEmotion != null) {
                        EmotionFragment.this.listEmotion.addAll(listEmotion);
                        // Reuses the adapter from initView when there is one, so the recycler view
                        // keeps the same adapter and only refreshes. A new adapter is built only
                        // when none exists.
                        if(adapter == null) {
                            adapter = new EmotionAdapter(mActivity, EmotionFragment.this.listEmotion);
                            adapter.setiEmotionSendActionListenner(iEmotionSendActionListenner);
                            rvEmotion.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                        // Hides the download icon on the tab that is currently selected, which is
                        // taken to be this category's tab.
                        hideDownloadIconOnTabLayout(tabLayout);
                    }
                }catch (Exception e){
                    // On any exception here, the spinner may already be hidden while the panel
                    // stays hidden.
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                // A failed request hides the spinner and shows the panel again, so the download
                // button can be tapped once more.
                LogUtil.e(error);
                progressBar.setVisibility(View.GONE);
                relDetailEmotion.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Needs a non-null tab layout and a selected tab whose custom view contains ivDownloadEmotion;
     * otherwise a call in this chain gets null.
     */
    private void hideDownloadIconOnTabLayout(TabLayout tabLayout) {
        View customView = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView();
        ImageView ivDownloadEmotion = customView.findViewById(R.id.ivDownloadEmotion);
        ivDownloadEmotion.setVisibility(View.GONE);
    }

    /**
     * A null list changes nothing, and a non-empty list hides the panel. An empty list shows the
     * panel only in category mode, filling each of the thumbnail, name and count that is present.
     * A count of -1 leaves the count text unchanged.
     */
    private void setVisibilityEmotionCategoryDownLoad(List<Emotion> listEmotion) {
        if(listEmotion != null) {
            if (!listEmotion.isEmpty()) {
                relDetailEmotion.setVisibility(View.GONE);
            } else {
                if(emotionCategory!= null) {
                    relDetailEmotion.setVisibility(View.VISIBLE);
                    if (emotionCategory.getThumbnailURL() != null)
                        EmotionCommon.setEmotionIconCategory(mActivity, emotionCategory.getThumbnailURL(), ivEmotionCategory);
                    if (emotionCategory.getEmotionCategoryName() != null)
                        tvTitleEmotion.setText(emotionCategory.getEmotionCategoryName());
                    if (emotionCategory.getEmotionNumber() != -1)
                        tvNumberEmotion.setText(mActivity.getString(R.string.string_emotion_number, emotionCategory.getEmotionNumber()));
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_emotion;
    }

    @Override
    public String getTAG() {
        return EmotionFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The window pixel format is set to translucent before the base onCreate runs.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        // Reads the arguments only when the field is still null, which happens for an instance
        // made with the no-argument constructor. The three-argument constructor has already set
        // both values.
        if (emotionCategory == null && getArguments() != null) {
            emotionCategory = (EmotionCategory) getArguments().getSerializable(ARG_EMOTION_CATEGORY);
            sortOderOfEmotionLastest = getArguments().getInt(ARG_SORT_ORDER);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The download click listener is attached before bindData decides whether the panel
        // holding the download button is visible.
        initListener();
        bindData();
    }

    @Override
    public void onBackPressed() {
        ((MainActivity)mActivity).callParentOnBackPressed();
    }

    @Override
    public void initView(View root) {
        try {
            mActivity = getActivity();
            int widthScreen = ContextCommon.getScreenWidth(mActivity);
            // Column count is screen width divided by twice the avatar size, using integer
            // division; for example, 1080 px and a 90 px avatar give 1080 / 180 = 6 columns. A
            // screen narrower than twice the avatar size gives 0, which GridLayoutManager rejects
            // by throwing, so control ends up in the catch.
            int numberColumn = widthScreen / (2 * mActivity.getResources().getDimensionPixelOffset(R.dimen.avatar_size));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, numberColumn);
            rvEmotion.setLayoutManager(gridLayoutManager);
            listEmotion = new ArrayList<>();
            if(emotionCategory != null) {
                String listEmotionString = emotionCategory.getListEmotion();
                // A null or empty stored string leaves the list empty, which later makes bindData
                // show the download panel.
                if (!Util_String.isNullOrEmpty(listEmotionString)) {
                    List listEntity = ContextCommon.getGson(listEmotionString);
                    List<Emotion> listCategoryEmotion = ContextCommon.getListFromBase(listEntity, Emotion.class);
                    listEmotion.addAll(listCategoryEmotion);
                }
            }else{
                // The reply handler calls adapter.notifyDataSetChanged, so it depends on the
                // adapter created a few lines below.
                loadEmotionHistory();
            }
            progressBar.setVisibility(View.GONE);
            rvEmotion.setItemAnimator(new DefaultItemAnimator());
            adapter = new EmotionAdapter(mActivity, listEmotion);
            adapter.setiEmotionSendActionListenner(iEmotionSendActionListenner);
            rvEmotion.setAdapter(adapter);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    private void bindData() {
        setVisibilityEmotionCategoryDownLoad(listEmotion);
    }

    private void initListener() {
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadEmotion();
            }
        });

    }

    /**
     * Fetches the recent emotions into the shared list, then updates the panel and the grid. An
     * error is only logged, so the list keeps its previous contents.
     */
    private void loadEmotionHistory() {
        new LoadRequest(Config.GET_METHOD, Config.URL_EMOTIONRENCENT, null) {
            @Override
            public void onResponseMessageRespons(String messageRespon) {
                try {
                    // Clearing first means a reload replaces the list instead of adding duplicates
                    // to it.
                    listEmotion.clear();
                    Emotion.EmotionJsonEntity emotion = ContextCommon.getGson(messageRespon, Emotion.EmotionJsonEntity.class);
                    // A reply without data makes addAll throw, and the catch leaves the list
                    // cleared with the adapter not notified.
                    listEmotion.addAll(emotion.getData());
                    setVisibilityEmotionCategoryDownLoad(listEmotion);
                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }
        };
    }

    /**
     * Refetches the recent emotions into the same list in either mode, so in category mode the
     * category's items are replaced.
     */
    public void onReloadData() {
        loadEmotionHistory();
    }

    @Override
    public void setiEmotionSendActionListenner(IEmotionSendActionListenner iEmotionSendActionListenner) {
        this.iEmotionSendActionListenner = iEmotionSendActionListenner;
    }

    /**
     * The category and tab layout are used by the download path; sortOderOfEmotionLastest sets the
     * order given to a freshly downloaded category. The category and the order are also kept in
     * the arguments for a fragment the system recreates.
     */
    public EmotionFragment(EmotionCategory emotionCategory, TabLayout tabLayout, int sortOderOfEmotionLastest) {
        this.tabLayout = tabLayout;
        this.emotionCategory = emotionCategory;
        this.sortOderOfEmotionLastest = sortOderOfEmotionLastest;
        Bundle args = new Bundle();
        args.putSerializable(ARG_EMOTION_CATEGORY, emotionCategory);
        args.putInt(ARG_SORT_ORDER, sortOderOfEmotionLastest);
        setArguments(args);
    }

    /**
     * Zero for an instance built with the no-argument constructor until onCreate restores it from
     * the arguments, if they exist.
     */
    private int sortOderOfEmotionLastest;
}
