/*
 * Builds the sticker and emotion picker and keeps its data in step with the server.
 * setUpEmotionAdaterViewPager reads categories from the local database and puts a recent-use slot
 * first. It pairs each position with an EmotionFragment and a TabLayoutCustom in the adapter, and
 * the last viewed page index is kept in MISACache under ITEM_SELECTED. checkKeyboardHeight watches
 * layout passes to size the sticker panel to the soft keyboard and to hide it when the keyboard
 * drops. The sync methods chain requests: categories first, then their emotions, which are grouped
 * per category and written in one database transaction, with sync times kept in MISACache.
 */
package vn.com.cyretro.amisworld.viewcontroller.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import misa.com.vn.sqlite.dao.MSDBManager;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.MISATabCustomAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.TabLayoutCustom;
import vn.com.cyretro.amisworld.customview.view.MISAViewPager;
import vn.com.cyretro.amisworld.database.EmotionCategoryDB;
import vn.com.cyretro.amisworld.entity.Emotion;
import vn.com.cyretro.amisworld.interfaces.ICheckKeyBoardHeight;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.news.EmotionFragment;

/**
 * dùng chung cho component chọn icon cảm xúc
 */
public class EmotionCommon {
    public static final String EMOJI_URL = "https://cdn-app.example/apps/newsfeed/assets/sticker/img/";
    public static final String EMOJI_MISA_URL = "https://cdn-internal.example/apps/newsfeed/assets/sticker/img/";
    /**
     * Callback told on each layout pass whether the keyboard is judged open; it is only called
     * when not null.
     */
    private static ICheckKeyBoardHeight iCheckKeyBoardHeight;

    /**
     * Per-category payload for postRequestToServer, holding the category ID, its sort order and
     * its entity state.
     */
    public static class EmotionSender {
        private String EmotionCategoryID;
        private int SortOrder;
        private int MISAEntityState;

        public EmotionSender(String emotionCategoryID, int sortOrder, int misaEntityState) {
            this.EmotionCategoryID = emotionCategoryID;
            this.SortOrder = sortOrder;
            this.MISAEntityState = misaEntityState;
        }

        public String getEmotionCategoryID() {
            return EmotionCategoryID;
        }

        public int getMISAEntityState() {
            return MISAEntityState;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public void setEmotionCategoryID(String emotionCategoryID) {
            EmotionCategoryID = emotionCategoryID;
        }

        public void setMISAEntityState(int MISAEntityState) {
            this.MISAEntityState = MISAEntityState;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }
    }

    /**
     * lấy ra ds EmotionCategory từ DB
     *
     * @return output
     */
    public static List<EmotionCategory> getListEmotionFromDB() {
        // Starts as an empty list, so a failed query returns empty rather than null; the procedure
        // is called with an empty parameter list.
        List<EmotionCategory> listEmotionCategory = new ArrayList<>();
        ArrayList<String> params = new ArrayList<>();
        try {
            String sqlCommand = "dbo.Proc_GetEmotionCategoryByID";
            // The query result replaces the empty list, and callers still check it for null as
            // well as empty.
            listEmotionCategory = AmiswordApplication.getInstance().getIdal().excuteDataTable(sqlCommand, params, EmotionCategory.class);
            return listEmotionCategory;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listEmotionCategory;
    }

    public static void createEmotion(Fragment fragment, MISAViewPager viewPager, View viewRoot, TabLayout tabLayout) {
        // Tab styling is applied before the adapter is built; an exception from either step goes
        // to MISACommon.handleException instead of reaching the caller.
        try {
            initTablayout(tabLayout);
            setUpEmotionAdaterViewPager(fragment, viewPager, tabLayout);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Ẩn/hiện UI chọn cảm xúc
     *
     * @param emotionLayout view của UI chọn cảm xúc
     * @param visibility    trạng thái hiển thị
     */
    public static void setVisibilityEmotionUI(View emotionLayout, int visibility) {
        emotionLayout.setVisibility(visibility);
    }

    /**
     * Khoi tao tablayout
     *
     * @param tabLayout view Tablayout
     */
    private static void initTablayout(TabLayout tabLayout) {
        try {
            // Fill gravity with scrollable mode lets any number of category tabs scroll sideways;
            // a null tabLayout is skipped.
            if (tabLayout != null) {
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabLayout.setElevation(5);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Lấy SortOrder của category đã tải nằm ngay trước category chưa tải
     *
     * @return int
     */
    public static int getSortOrderOfLastest(List<EmotionCategory> listEmotionCategory, int sortOrder) {
        // Scans adjacent pairs for the first downloaded category followed by one not downloaded
        // and returns the first one's sort order. Pairs with a null entry, such as the recent-use
        // slot at position 0, are skipped. Example: [null, A downloaded sort 3, B downloaded sort
        // 5, C not downloaded sort 7] gives 5. When no such pair is found, or the scan throws, 0
        // is returned after handleException.
        try {
            for (int i = 0; i < listEmotionCategory.size(); i++) {
                if (listEmotionCategory.get(i) != null && listEmotionCategory.get(i + 1) != null) {
                    if (listEmotionCategory.get(i).isDownloaded() && !listEmotionCategory.get(i + 1).isDownloaded()) {
                        return listEmotionCategory.get(i).getSortOrder();
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return 0;
    }

    /**
     * khoi tao adapter viewpager cac emotionFragment
     *
     * @param fragment
     * @param viewPager
     * @param tabLayout
     * @return void
     *
     */
    public static void setUpEmotionAdaterViewPager(Fragment fragment, MISAViewPager viewPager, TabLayout tabLayout) {
        // Fragments and tab layouts are added in the same loop so adapter.fragments and
        // adapter.LayoutCustoms stay aligned by position. The child fragment manager ties the
        // pages to the host fragment.
        MISATabCustomAdapter adapter = new MISATabCustomAdapter(fragment.getChildFragmentManager(), fragment.getActivity());
        List<EmotionCategory> listEmotionCategory = getListEmotionFromDB();
        if (listEmotionCategory != null && !listEmotionCategory.isEmpty()) {
            // The null at position 0 becomes the recent-use tab: its EmotionFragment gets a null
            // category and setupTabLayout gives it the history icon. It is inserted before the
            // sort order lookup, which therefore skips position 0.
            listEmotionCategory.add(0, null);
            int sortOrder = EmotionCommon.getSortOrderOfLastest(listEmotionCategory, 0);
            for (int i = 0; i < listEmotionCategory.size(); i++) {
                EmotionFragment emotionFragment = new EmotionFragment(listEmotionCategory.get(i), tabLayout, sortOrder);
                // The send-action listener comes from the host: a BaseFragment's listener is tried
                // first, then a BaseDialogFragment's; with neither, the page gets none.
                if (fragment instanceof BaseFragment && ((BaseFragment) fragment).getiEmotionSendActionListenner() != null) {
                    emotionFragment.setiEmotionSendActionListenner(((BaseFragment) fragment).getiEmotionSendActionListenner());
                } else if (fragment instanceof BaseDialogFragment && ((BaseDialogFragment) fragment).getiEmotionSendActionListenner() != null) {
                    emotionFragment.setiEmotionSendActionListenner(((BaseDialogFragment) fragment).getiEmotionSendActionListenner());
                }
                adapter.fragments.add(emotionFragment);
                addNewTab(adapter, listEmotionCategory, i);
            }
            viewPager.setAdapter(adapter);
            // Every scroll callback stores the current page position under ITEM_SELECTED, so the
            // last viewed page is restored the next time the picker is built.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    MISACache.getInstance().putInt(Constants.ITEM_SELECTED, i);
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Linking the tabs to the pager rebuilds one tab per adapter page, so the custom views
            // have to be set after this call.
            tabLayout.setupWithViewPager(viewPager);
            // Runs from last to first, selecting each tab as its custom view is set, so tab 0 ends
            // up selected before the cached position is applied below.
            for (int i = tabLayout.getTabCount() - 1; i >= 0; i--) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && adapter.getTabView(i) != null) {
                    tab.setCustomView(adapter.getTabView(i));
                    tab.select();

                    View customView = tab.getCustomView();
                    if (customView != null) {
                        // Copied into an effectively final local so the click listener can record
                        // this tab's position.
                        int index = i;
                        customView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A tab click records its position, closes the soft keyboard
                                    // and then switches to that page.
                                    MISACache.getInstance().putInt(Constants.ITEM_SELECTED, index);
                                    ContextCommon.hideKeyBoard(fragment.getActivity(), customView);
                                    tab.select();
                                } catch (Exception ex) {
                                    MISACommon.handleException(ex);
                                }
                            }
                        });
                    }
                }
            }
            // Restores the cached page, or Constants.FIRST_EMOTION_POS when none is stored; the
            // result is used directly, so the stored index must still be within the tab count.
            TabLayout.Tab tab = tabLayout.getTabAt(MISACache.getInstance().getInt(Constants.ITEM_SELECTED, Constants.FIRST_EMOTION_POS));
            tab.select();
        }
    }

    /**
     * themtab layout vao adatper
     *
     * @param adapter
     * @param listEmotionCategory
     * @param index
     * @return void
     *
     */
    private static void addNewTab(MISATabCustomAdapter adapter, List<EmotionCategory> listEmotionCategory, int index) {
        // Builds the TabLayoutCustom for one position and appends it, so calls must run in index
        // order to stay parallel to the fragments; a failure is handled and that tab is skipped.
        try {
            TabLayoutCustom tabLayoutCustom = new TabLayoutCustom();
            setupTabLayout(tabLayoutCustom, listEmotionCategory, index);
            adapter.LayoutCustoms.add(tabLayoutCustom);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Cau hinh 1 tablayout
     *
     * @param tabLayoutCustom
     * @param listEmotionCategory
     * @param index               void
     */
    private static void setupTabLayout(TabLayoutCustom tabLayoutCustom, List<EmotionCategory> listEmotionCategory, int index) {
        // A null entry marks the recent-use tab with the local history icon; a real category shows
        // its thumbnail URL and a download icon while it is not yet downloaded.
        if (listEmotionCategory.get(index) == null) {
            tabLayoutCustom.setSettingOrRecentUse(true);
            tabLayoutCustom.setDrawableID(R.drawable.ic_sticker_history);
        } else {
            tabLayoutCustom.setSettingOrRecentUse(false);
            tabLayoutCustom.setEnableDownIcon(!listEmotionCategory.get(index).isDownloaded());
            tabLayoutCustom.setUrlImage(listEmotionCategory.get(index).getThumbnailURL());
        }
    }

    /**
     * Kiem tra chieu cao banj phim
     *
     * @param currentView thang hien tai dang dung
     * @param viewSticker khi dang goi banj phim thi an di
     */
    public static void checkKeyboardHeight(View currentView, View viewSticker) {
        // Each call adds a new listener with its own previousHeight starting at 0; all heights are
        // in pixels.
        currentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                currentView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = currentView.getRootView().getHeight();
                // The keyboard height is the part of the root view below the visible frame.
                // Example: root height 2000 and visible bottom 1200 give 800, which is over 100,
                // so the callback gets true and the sticker panel is set to 800 high.
                int keypadHeight = screenHeight - rect.bottom;
                //keyboard down
                int value = previousHeight - keypadHeight;
                // A drop of more than 50 since the last pass means the keyboard went down, so the
                // panel is hidden; for example 800 then 0 gives 800.
                if (value > 50) {
                    viewSticker.setVisibility(View.GONE);
                }
                // Stored before the threshold check so the next pass compares against this height
                // whichever branch runs.
                previousHeight = keypadHeight;
                // Heights of 100 or less count as keyboard closed, and the panel keeps its last
                // height.
                if (keypadHeight > 100) {
                    if (iCheckKeyBoardHeight != null) {
                        iCheckKeyBoardHeight.checkKeyBoardHeight(true);
                    }
                    changeKeyboardHeight(keypadHeight, viewSticker);
                } else {
                    if (iCheckKeyBoardHeight != null) {
                        iCheckKeyBoardHeight.checkKeyBoardHeight(false);
                    }
                }
            }
        });
    }

    /**
     * Neu chieu cao bang phim hien tai lon hon 100 thi thay doi chieu cao bang sticker = chieu cao bang phim
     *
     * @param height      chieu cao cua keybroad
     * @param viewSticker bang sticker
     */
    private static void changeKeyboardHeight(int height, View viewSticker) {
        // LinearLayout params are set, so the sticker panel's parent has to be a LinearLayout;
        // width fills the parent and height matches the keyboard.
        if (height > 100) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            viewSticker.setLayoutParams(linearParams);
        }
    }

    /**
     * cau hinh lai icon cho sicker loai tra ve tu api
     *
     * @param imgEmotionCategory
     * @param context
     * @param imgChatIconLeft    void
     */
    public static void setEmotionIconCategory(Context context, String imgEmotionCategory, ImageView imgChatIconLeft) {
        try {
            int transparentColor = context.getColor(android.R.color.transparent);
            // A value starting with '<' is treated as markup naming a sticker and resolved to a
            // server URL; anything else is loaded directly as an image URL.
            if (imgEmotionCategory.startsWith("<")) {
                setEmojiFromMisaAmis(context, imgEmotionCategory, imgChatIconLeft, transparentColor);
            } else {
                // Loaded as a bitmap with the source image cached on disk. Both listener methods
                // return false, so Glide still shows the image or handles the failure in its usual
                // way; a loaded image also turns the view's background transparent.
                Glide.with(context)
                        .load(imgEmotionCategory)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                imgChatIconLeft.setBackgroundColor(transparentColor);
                                return false;
                            }
                        })
                        .into(imgChatIconLeft);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);

        }
    }

    /**
     * dung rieng cho sticker cua misa
     *
     * @param context
     * @param imgEmotionCategory
     * @param imgChatIconLeft
     * @param transparentColor
     * @return void
     *
     */
    private static void setEmojiFromMisaAmis(Context context, String imgEmotionCategory, ImageView imgChatIconLeft, int transparentColor) {
        try {

            if (!MISACommon.isNullOrEmpty(imgEmotionCategory)) {
                // The markup is split on double quotes and the fourth piece, the value of the
                // second quoted attribute, is taken as the sticker name; its text before the first
                // underscore names the server folder. Example: a name tet_03 gives folder tet and
                // file tet_03.gif. With fewer than four pieces both names stay empty.
                String[] arrayAvartarHtml = imgEmotionCategory.split("\"");
                String stickerName = "";
                String folderName = "";
                if (arrayAvartarHtml.length >= 4) {
                    stickerName = arrayAvartarHtml[3];
                    String[] stickerNameArray = stickerName.split("_");
                    if (stickerNameArray.length > 0) {
                        folderName = stickerNameArray[0];
                    }
                    stickerName = getStickerNameFromTemp(stickerName);
                }
                Glide.with(context)
                        .load(getLinkEmoji(folderName, stickerName))
                        .listener(new com.bumptech.glide.request.RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                imgChatIconLeft.setBackgroundColor(transparentColor);
                                return false;
                            }
                        })
                        .into(imgChatIconLeft);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * lấy đường lẫn Emoji
     *
     * @param folder folder tren server
     * @param img    name file
     */
    private static String getLinkEmoji(String folder, String img) {
        try {
            String url = "";
            String companyCode = MISACache.getInstance().getString("CompanyCode", "");
            // The base URL depends on the cached CompanyCode: one fixed code, compared ignoring
            // case, gets EMOJI_MISA_URL, and every other value, including none, gets EMOJI_URL.
            // The result is base + folder + '/' + file.
            if (companyCode.equalsIgnoreCase("examplecorp")) {
                url = EmotionCommon.EMOJI_MISA_URL + folder + "/" + img;
            } else {
                url = EmotionCommon.EMOJI_URL + folder + "/" + img;
            }
            return url;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // Reached only when building the URL throws.
        return "";
    }

    /**
     * xu li tra ve stickername
     *
     * @param name ten sticker
     */
    private static String getStickerNameFromTemp(String name) {
        String newName = "";
        // These are substring checks, so any name containing one of the listed words gets a .gif
        // file and every other name gets .png.
        if (name.contains("ghost") || name.contains("girl") || name.contains("hipig") || name.contains("longhairgirl") || name.contains("seal")
                || name.contains("smalldog") || name.contains("trashrobot")
                || name.contains("tet")
                || name.contains("buffalo")) {
            newName = name + ".gif";
        } else {
            newName = name + ".png";
        }
        return newName;
    }

    /**
     * lấy ds cần đồng bộ theo thời gian của thg EmotionCategoryEntity
     *
     * @param timeToSynsEmotionCategory thời gian gần nhất cần lấy của EmotionCategoryEntity
     */
    public static void storeEmotionCategorytoDB(String timeToSynsEmotionCategory, Activity activity) {
        // Requests the categories changed since the given time, then from that response fetches
        // the emotions changed since LAST_SYNC_EMOTION and stores both together. A failed category
        // request does nothing, so both cached times stay as they were.
        new LoadRequest(Config.GET_METHOD, Config.URL_EMOTIONCATEGORY, SystaxBusiness.getEmotionCategory(timeToSynsEmotionCategory)) {
            @Override
            public void onResponseMessageRespons(String responseBody) {
                EmotionCategory.EmotionJsonEntity emotionJsonEntity = ContextCommon.getGson(responseBody, EmotionCategory.EmotionJsonEntity.class);
                List<EmotionCategory> emotionCategoryList = emotionJsonEntity.getData();
                //lay ds emotion theo last SyncEmotion
                String timeToSynsEmotion = String.valueOf(MISACache.getInstance().getLong("LAST_SYNC_EMOTION"));
                loadCurrentListEmotion(timeToSynsEmotion, activity, emotionCategoryList);
                // The category sync time comes from the server's clock and is saved in this
                // callback after the emotion request is issued; LAST_SYNC_EMOTION is saved
                // separately by loadCurrentListEmotion.
                MISACache.getInstance().putLong("LAST_SYNC_EMOTION_CATEGORY", emotionJsonEntity.ServerTime);
            }

            @Override
            public void onError(String error) {

            }
        };
    }

    /**
     * Gửi thứ tự sắp xếp và trạng thái của các EmotionCategory lên server
     *
     * @param emotionCategoryList
     */
    public static void postRequestToServer(List<EmotionCategory> emotionCategoryList) {
        //Gen ra mảng đối tượng có EmotionCategory , Sort order , EntitySate
        List<EmotionSender> emotionSenders = new ArrayList<EmotionSender>();
        // One sender per category, in list order; the JSON of this list is the POST body, and the
        // response or error is only logged.
        for (EmotionCategory emotionCategory : emotionCategoryList) {
            emotionSenders.add(new EmotionSender(emotionCategory.getEmotionCategoryID(), emotionCategory.getSortOrder(), emotionCategory.getMISAEntityState()));
        }
        String jsonString = ContextCommon.convertJsonToString(emotionSenders);
        new LoadRequest(Config.POST_METHOD, Config.URL_EMOTIONCATEGORY, null, jsonString) {
            @Override
            public void onResponseMessageRespons(String responseBody) {
                LogUtil.e(responseBody);
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }
        };
    }

    /**
     * lưu lại nội dung trong danh sách sau khi tải từ server về db
     *
     * @param timeToSynsEmotion
     * @param acti
     * @param emotionCategoryList
     */
    private static void loadCurrentListEmotion(String timeToSynsEmotion, Activity acti, List<EmotionCategory> emotionCategoryList) {
        new LoadRequest(Config.GET_METHOD, Config.URL_EMOTION, SystaxBusiness.getEmotion(timeToSynsEmotion)) {
            @Override
            public void onResponseMessageRespons(String responseBody) {
                // All category inserts share one transaction. It is marked successful only after
                // the emotion list parses non-null and every insert finishes, and endTransaction
                // in finally commits or rolls back, so a failure leaves the stored rows and
                // LAST_SYNC_EMOTION as they were.
                MSDBManager.getSingleton().database.beginTransaction();
                try {
                    Emotion.EmotionJsonEntity emotionJsonEntity = ContextCommon.getGson(responseBody, Emotion.EmotionJsonEntity.class);
                    List<Emotion> emotionList = emotionJsonEntity.getData();
                    if (emotionList != null) {
                        // Each category gets the emotions whose category ID matches its own,
                        // ignoring case, stored on it as one JSON string; a category with no
                        // matching emotion is still written, with an empty group.
                        for (EmotionCategory emotionCategory : emotionCategoryList) {
                            List<Emotion> listDataAss = new ArrayList<>();
                            for (Emotion emotion : emotionList) {
                                if (emotionCategory.getEmotionCategoryID().equalsIgnoreCase(emotion.getEmotionCategoryID())) {
                                    listDataAss.add(emotion);
                                }
                            }
                            String currentNews = ContextCommon.convertJsonToString(listDataAss);
                            emotionCategory.setListEmotion(currentNews);
                        }
                        if (emotionCategoryList != null && !emotionCategoryList.isEmpty()) {
                            EmotionCategoryDB.getInstance().insert(emotionCategoryList);
                        }
                        MSDBManager.getSingleton().database.setTransactionSuccessful();
                        // Saved only after the transaction is marked successful, so after a
                        // failure the next sync starts from the same time.
                        MISACache.getInstance().putLong("LAST_SYNC_EMOTION", emotionJsonEntity.ServerTime);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                } finally {
                    MSDBManager.getSingleton().database.endTransaction();
                }
            }

            @Override
            public void onError(String error) {

            }
        };
    }

    /**
     * tải ds emotion của từng category rồi lưu vào db, lần lượt từ index đến hết ds
     *
     * @param listEmotionCategory
     * @param index
     */
    private static void loadEmotionByEmotionCategory(List<EmotionCategory> listEmotionCategory, int index) {
        // Fetches one category's emotions and stores them in that category's row, then starts the
        // next index from the success callback. Requests therefore run one at a time to the end of
        // the list, and an error is logged and ends the chain. The index must be a valid position.
        EmotionCategory emotionCategory = listEmotionCategory.get(index);
        new LoadRequest(Config.GET_METHOD, Config.URL_EMOTION, SystaxBusiness.getEmotionByCategory(emotionCategory.getEmotionCategoryID())) {
            @Override
            public void onResponseMessageRespons(String responseBody) {
                String listEmotion = ContextCommon.convertJsonToString(ContextCommon.getGson(responseBody, Emotion.EmotionJsonEntity.class).getData());
                emotionCategory.setListEmotion(listEmotion);
                EmotionCategoryDB.getInstance().insert(emotionCategory);
                if (index < listEmotionCategory.size() - 1) {
                    EmotionCommon.loadEmotionByEmotionCategory(listEmotionCategory, index + 1);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }
        };
    }
}
