/*
 * Pages a ViewPager through sticker categories, one page per entry in emotionCategories, each with
 * a download header and a grid backed by MisaStickerGridAdapter. Page 0 always shows its grid;
 * other pages show the grid only when isStickerDownloaded finds enough files under
 * AMISSticker/<category> on external storage, and otherwise show the header with its download
 * button. Once both storage permissions are held, a tap on that button stores the page's views,
 * position and a copy of its sticker names in shared fields. processDownloadSticker and
 * DownloadPDFStream then alternate, fetching one sticker per round until the copy is empty and
 * OnDownloadStickerSuccess is posted, or until a failure ends the rounds. Because that state lives
 * in single fields, a new download tap replaces whatever download was being tracked.
 */
package vn.com.cyretro.amisworld.adapter;

import android.Manifest;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.dialog.DialogDownloadSticker;
import vn.com.cyretro.amisworld.entity.Emotion;
import vn.com.cyretro.amisworld.entity.StickerCategoryEntity;
import vn.com.cyretro.amisworld.event.OnDownloadStickerSuccess;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MisaStickerPagerAdapter extends PagerAdapter {
    /**
     * Categories in page order; a page's position is its index here.
     */
    ArrayList<StickerCategoryEntity> emotionCategories;
    FragmentActivity mActivity;
    MisaStickerGridAdapter.KeyClickListener mListener;
    /**
     * Grid adapter of whichever page was instantiated or refreshed last; each instantiateItem and
     * refesh call overwrites it, and processDownloadSticker notifies this one.
     */
    private MisaStickerGridAdapter adapter;
    private StickerCategoryEntity categoryForDownload;
    /**
     * Sticker names still to fetch; its first element is the one in flight and is removed once
     * written.
     */
    private ArrayList<String> listStickerForDownload;
    /**
     * Name of the sticker in flight, used both to build its URL and as its file name.
     */
    private String stickerDownloading;
    private int positionDownloading;
    /**
     * These three view fields hold the downloading page's views, so the asynchronous rounds can
     * switch that page's visibility after the click handler has returned.
     */
    private ProgressBar progressBarClone;
    private GridView gridClone;
    private RelativeLayout relDetailEmotionClone;
    /**
     * At most one dialog is tracked; a new download dismisses the previous one first.
     */
    private DialogDownloadSticker dialogDownloadSticker;

    public MisaStickerPagerAdapter(FragmentActivity activity, MisaStickerGridAdapter.KeyClickListener mListener, ArrayList<StickerCategoryEntity> emotionCategories) {
        this.emotionCategories = emotionCategories;
        this.mActivity = activity;
        this.mListener = mListener;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            // The page view is inflated without a parent and added to the ViewPager further down,
            // which holds it until destroyItem removes it.
            View view = mActivity.getLayoutInflater().inflate(R.layout.emoticons_grid, null);
            final RelativeLayout relDetailEmotion = (RelativeLayout) view.findViewById(R.id.relDetailEmotion);
            ImageView imgAvatarEmotion = (ImageView) view.findViewById(R.id.ivEmotionCategory);
            final TextView tvTitleEmotion = (TextView) view.findViewById(R.id.tvTitleEmotion);
            TextView tvNumberEmotion = (TextView) view.findViewById(R.id.tvNumberEmotion);
            TextView tvDownload = (TextView) view.findViewById(R.id.tvDownload);
            final StickerCategoryEntity emotionCategory = emotionCategories.get(position);
            // Header for normal categories shows the first sticker, the name and the count. With
            // an empty sticker list the header shows no image.
            if(emotionCategory!=null && !emotionCategory.getName().equalsIgnoreCase("st_recent")){
                if (!emotionCategory.getListSticker().isEmpty()) {
                    Glide.with(mActivity)
                            .load(MISACommon.getFullLinkSticker(emotionCategory.getName(),emotionCategory.getListSticker().get(0)))
                            .into(imgAvatarEmotion);
                }
                tvTitleEmotion.setText(emotionCategory.getName());
                if (!emotionCategory.getListSticker().isEmpty()) {
                    tvNumberEmotion.setText(mActivity.getString(R.string.string_emotion_number, String.valueOf(emotionCategory.getListSticker().size())));
                }
            }

            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            final GridView gridView = (GridView) view.findViewById(R.id.emoticons_grid);
            initView(progressBar, relDetailEmotion, gridView, position);
            // Columns fit stickers spaced at 1.5 times emotion_size, and the product is truncated
            // before dividing. Example: a 1080 px wide screen and a 45 px dimension give 45 * 1.5
            // = 67.5, cast to 67, and 1080 / 67 = 16 columns.
            int columnCount = ContextCommon.getScreenWidth(mActivity) / (int) (mActivity.getResources().getDimensionPixelOffset(R.dimen.emotion_size) * 1.5);
            gridView.setNumColumns(columnCount);
            adapter = new MisaStickerGridAdapter(mActivity, emotionCategory, position, mListener);
            gridView.setAdapter(adapter);

            // Only page 0 is tagged, so refesh can find it with findViewWithTag(0).
            if (position == 0) {
                view.setTag(0);
            }

            ((ViewPager) container).addView(view);
            tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without both storage permissions the tap only requests them, with request
                    // code 1234, and no download starts from this tap.
                    if (ContextCommon.isHavePermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && ContextCommon.isHavePermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (dialogDownloadSticker != null) {
                            dialogDownloadSticker.dismiss();
                        }
                        // The dialog is sized with the number of stickers, or with 0 when the
                        // category has no list.
                        dialogDownloadSticker = DialogDownloadSticker.newInstance(emotionCategory.getListSticker() != null ? emotionCategory.getListSticker().size() : 0);
                        dialogDownloadSticker.show(mActivity.getSupportFragmentManager());

                        // These assignments must come before processDownloadSticker, which reads
                        // them on its first round.
                        progressBarClone = progressBar;
                        gridClone = gridView;
                        relDetailEmotionClone = relDetailEmotion;
                        positionDownloading = position;
                        stickerDownloading = "";
                        categoryForDownload = emotionCategory;
                        // The names are copied into a new list, so removing finished ones leaves
                        // the category's own list intact.
                        listStickerForDownload = new ArrayList<>();
                        listStickerForDownload.addAll(emotionCategory.getListSticker() != null ? emotionCategory.getListSticker() : new ArrayList<>());
                        processDownloadSticker();
                    } else {
                        ContextCommon.requestPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
                    }
                }
            });
            return view;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            // Any failure while building the page is handed to handleException, and null is
            // returned as the page object.
            return null;
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return emotionCategories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Switches to the progress state, then defines a GET request to the recent-emotion URL. Its
     * success callback replaces result with each returned item's URL and notifies the given
     * adapter, and both callbacks restore the grid state.
     */
    private void getListEmotionRecent(final ProgressBar progressBar, final RelativeLayout relDetailEmotion, final GridView gridView, final EmoticonsGridAdapter adapter, final ArrayList<String> result) {
        setViewWhenLoadDone(progressBar, relDetailEmotion, gridView, false);
        LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_EMOTIONRENCENT, null) {
            @Override
            public void onResponseMessageRespons(String json) {
                try {
                    // Clearing first means a repeated load replaces the list instead of appending
                    // duplicates.
                    result.clear();
                    setViewWhenLoadDone(progressBar, relDetailEmotion, gridView, true);
                    Emotion.EmotionJsonEntity response = ContextCommon.getGson(json, Emotion.EmotionJsonEntity.class);
                    for (Emotion item : response.getData()) {
                        result.add(item.getURL());
                    }
                    adapter.notifyDataSetChanged();


                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
                setViewWhenLoadDone(progressBar, relDetailEmotion, gridView, true);
            }
        };
    }

    /**
     * Rebuilds the grid on the page tagged 0 with the first category, whatever position is passed;
     * position only steers initView. If that page has not been instantiated, findViewWithTag
     * returns null and the resulting exception goes to handleException.
     */
    public void refesh(ViewPager pager, int position) {
        try {
            View view = pager.findViewWithTag(0);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            final GridView gridView = (GridView) view.findViewById(R.id.emoticons_grid);
            final RelativeLayout relDetailEmotion = (RelativeLayout) view.findViewById(R.id.relDetailEmotion);
            initView(progressBar, relDetailEmotion, gridView, position);
            int columnCount = ContextCommon.getScreenWidth(mActivity) / (int) (mActivity.getResources().getDimensionPixelOffset(R.dimen.emotion_size) * 1.5);
            gridView.setNumColumns(columnCount);
            adapter = new MisaStickerGridAdapter(mActivity, emotionCategories.get(0), 0, mListener);
            gridView.setAdapter(adapter);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Position 0 always shows the grid. Other pages show the grid when isStickerDownloaded is true
     * and the download header otherwise, and the progress bar is hidden in every case.
     */
    private void initView(ProgressBar progressBar, RelativeLayout relDetailEmotion, GridView gridView, int position) {
        if (position == 0) {
            progressBar.setVisibility(View.GONE);
            relDetailEmotion.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            if (!isStickerDownloaded(emotionCategories.get(position))) {
                progressBar.setVisibility(View.GONE);
                relDetailEmotion.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                relDetailEmotion.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A true flag hides the progress bar and header and shows the grid; false shows only the
     * progress bar.
     */
    private void setViewWhenLoadDone(ProgressBar progressBar, RelativeLayout relDetailEmotion, GridView gridView, boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            relDetailEmotion.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            relDetailEmotion.setVisibility(View.GONE);
        }
    }

    public void updateEmotionRecentUse() {

    }

    /**
     * Returning POSITION_NONE makes the ViewPager drop and re-instantiate every page on
     * notifyDataSetChanged, so headers and grids are rebuilt from the current list and the files
     * on disk.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    private void downLoadEmotion(final ProgressBar progressBar, final RelativeLayout relDetailEmotion, final GridView gridView, final EmotionCategory emotionCategory, final List<String> listEmotionDownloaded, final EmoticonsGridAdapter adapter, final int position) {

    }

    /**
     * Downloads stickers one at a time. Each round starts a DownloadPDFStream for the first
     * remaining name, and its onPostExecute removes that name and calls back here, or ends the
     * download if that sticker failed. Once the list
     * is empty, this closes the dialog, refreshes the views and posts OnDownloadStickerSuccess
     * with the page position.
     */
    private void processDownloadSticker() {
        try {
            if (listStickerForDownload.isEmpty()) {
                if (dialogDownloadSticker != null) {
                    dialogDownloadSticker.dismiss();
                }
                adapter.notifyDataSetChanged();
                // initView re-checks the files on disk, so the page switches from the header to
                // the grid once enough stickers are stored.
                initView(progressBarClone, relDetailEmotionClone, gridClone, positionDownloading);
                // Subscribers receive the position of the page that finished downloading.
                EventBus.getDefault().post(new OnDownloadStickerSuccess(positionDownloading));
            } else {
                stickerDownloading = listStickerForDownload.get(0);
                String link = MISACommon.getFullLinkSticker(categoryForDownload.getName(), stickerDownloading);
                // An AsyncTask instance runs only once, so each round creates a new task.
                new DownloadPDFStream().execute(link);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Reads the stream through a 4 KB buffer until read returns -1, then returns the bytes
     * collected; a 10,000 byte stream takes reads of 4096, 4096 and 1808. The input stream is
     * closed in every case. If reading failed and closing also fails, the close error is attached
     * as suppressed to the read error; if only closing fails, its IOException is thrown instead of
     * the result.
     */
    public byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 4 * 0x400; // 4KB
        byte[] buf = new byte[bufLen];
        int readLen;
        IOException exception = null;

        try {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                while ((readLen = inputStream.read(buf, 0, bufLen)) != -1)
                    outputStream.write(buf, 0, readLen);

                return outputStream.toByteArray();
            }
        } catch (IOException e) {
            // Kept so the finally block knows whether a close error must be suppressed rather than
            // thrown.
            exception = e;
            throw e;
        } finally {
            if (exception == null) inputStream.close();
            else try {
                inputStream.close();
            } catch (IOException e) {
                exception.addSuppressed(e);
            }
        }
    }


    /**
     * On a background thread, fetches one URL and writes it to <external
     * storage>/AMISSticker/<category>/<sticker>. The returned stream has already been read, and is
     * null on failure.
     */
    public class DownloadPDFStream extends AsyncTask<String, Void, InputStream> {

        @Override
        public InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            HttpURLConnection urlConnection = null;
            try {
                // Only the first URL passed to execute is used.
                URL url = new URL(strings[0]);

                urlConnection = (HttpURLConnection) url.openConnection();

                // On a non-200 response null is returned before any file is created.
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    urlConnection.disconnect();
                    return null;
                }
            } catch (IOException e) {
                // On a connection error, null is returned and onPostExecute ends the download.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                return null;
            }
            try {
                // mkdir creates one level only, so the root folder must exist before the category
                // folder is made.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker");
                if (!folder.exists()) {
                    folder.mkdir();
                }
                File folderCategory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker/" + categoryForDownload.getName());
                if (!folderCategory.exists()) {
                    folderCategory.mkdir();
                }
                // categoryForDownload and stickerDownloading are read here on the background
                // thread; they were set on the main thread before execute was called.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker/" + categoryForDownload.getName() + "/" + stickerDownloading);
                // Any earlier file with this name is deleted, so the new download replaces it.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // The whole response is read into memory, which also closes the stream, before
                    // it is written out.
                    fos.write(readAllBytes(inputStream));
                    fos.flush();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
                return null;
            } finally {
                // The finally block disconnects whether writing succeeded or the catch returned
                // null.
                urlConnection.disconnect();
            }
            // onPostExecute only checks whether the result is null; the stream has already been
            // closed by readAllBytes.
            return inputStream;
        }

        @Override
        public void onPostExecute(InputStream s) {
            try {
                // On failure the dialog closes and the page is reset through initView. The
                // remaining names stay in the list but no further round starts, and a new tap
                // rebuilds the list from the full category.
                if (s == null) {
                    if (dialogDownloadSticker != null) {
                        dialogDownloadSticker.dismiss();
                    }
                    initView(progressBarClone, relDetailEmotionClone, gridClone, positionDownloading);
                    return;
                }
                // Removing by value drops the first entry equal to the finished name, which is the
                // head of the list, since the name was taken from there.
                listStickerForDownload.remove(stickerDownloading);
                if (dialogDownloadSticker != null) {
                    // The dialog is told that one sticker finished before the next round begins.
                    dialogDownloadSticker.downloadSuccess();
                }
                processDownloadSticker();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Returns true only when storage write permission is held and the category folder holds at
     * least as many files as the category lists stickers; file names are not compared. Example: 12
     * listed stickers and 12 files give true, while 11 files give false. Without the permission it
     * returns false, and when the root folder is missing it is created and false is returned. If
     * listFiles returns null, requireNonNull throws and the catch returns false.
     */
    private boolean isStickerDownloaded(StickerCategoryEntity emotionCategory) {
        try {
            if (ContextCommon.isHavePermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker");
                if (folder.exists()) {
                    File folderCategory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker/" + emotionCategory.getName());
                    if (folderCategory.exists()) {
                        int countSticker = Objects.requireNonNull(folderCategory.listFiles()).length;
                        if (countSticker >= emotionCategory.getListSticker().size()) {
                            return true;
                        }
                    }
                } else {
                    folder.mkdir();
                }
            }
            return false;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            return false;
        }
    }

}
