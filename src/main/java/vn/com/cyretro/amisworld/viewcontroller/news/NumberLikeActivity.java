/*
 * Shows who liked an item. bindData reads an id and a type from the launching intent and picks one
 * of eight requests, which differ only in URL and parameter builder. Each successful response goes
 * through loadListNumberLike, which appends one summary item holding the whole like list, then one
 * person item per like, to journalPersonLike. That is the list the adapter was built on, and the
 * adapter is then refreshed. The requests write into the list and adapter that onCreateData
 * creates, so onCreateData must run before onViewCreated.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ListJournalLikeAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.entity.JournalLike;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.model.LikeDetailPersonItem;
import vn.com.cyretro.amisworld.model.LikeJournalItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.CommentType;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity;

public class NumberLikeActivity extends BaseActivity implements IDetailListenner {

    @BindView(R.id.lnHeader)LinearLayout lnHeader;
    @BindView(R.id.ivBack)ImageView ivBack;
    @BindView(R.id.edSearch)MISAEditText edSearch;
    @BindView(R.id.prLoad) ProgressBar prLoad;
    @BindView(R.id.rvNumberLikePerson) RecyclerView rvNumberLikePerson;

    private Activity mActivity;
    private long journalID;
    /**
     * This is -1 when the intent has no JOURNAL_TYPE, which falls to the default case, so nothing
     * is loaded.
     */
    private int type;
    /**
     * This is the backing list shared with the adapter. It is only ever appended to here, so a
     * second load would add rows after the first.
     */
    private List<IBaseNewFeedItem> journalPersonLike;

    ListJournalLikeAdapter adapter;

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreateData() {
        mActivity = this;
        journalPersonLike = new ArrayList<>();
        rvNumberLikePerson.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ListJournalLikeAdapter(journalPersonLike, mActivity);
        adapter.setiDetailListenner(this);
        rvNumberLikePerson.setAdapter(adapter);
        lnHeader.setVisibility(View.VISIBLE);

    }

    @Override
    public void onViewCreated() {
        bindData();
        initListener();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_like_number;
    }

    @Override
    public void onDetailEmployee(String employeeID) {

    }

    private void bindData(){
        Intent intent = getIntent();
        // The int lookup is the fallback default: a long extra is used if present, otherwise an
        // int extra, otherwise -1.
        journalID = intent.getLongExtra("JOURNAL_ID", intent.getIntExtra("JOURNAL_ID", -1));
        type = intent.getIntExtra("JOURNAL_TYPE", -1);
        switch (type){
            case 1000:
                loadJournalLike(journalID);
                break;
            case 1:
                loadJournalContentLike(journalID);
                break;
            case 17:
                //video
                loadVideoLike(journalID);
                break;
            case 18:
                //photo
                loadPhotoLike(journalID);
                break;
            case CommentType.COMMENT_TYPE_JOURNAL:
                    loadJournalCommentLike(journalID);
                break;
            case CommentType.COMMENT_TYPE_NEWS:
                loadNewsCommentLike(journalID);
                break;
            case CommentType.COMMENT_TYPE_PHOTO:
                loadPhotoCommentLike(journalID);
                break;
            case CommentType.COMMENT_TYPE_VIDEO:
                loadVideoCommentLike(journalID);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        edSearch.addKeyBoardListener();
        edSearch.setOnSearchDoneClick(new MISAEditText.OnSearchDoneClick() {
            @Override
            public void OnSearchDoneClickListener() {
                try {
                    // Contact search opens only when the cached permission equals
                    // Constants.CONTACT_PERMISSION; the box is cleared once the search screen is
                    // started.
                    if (misaCache.getString("KEY_CONTACT_PERMISION").equals(Constants.CONTACT_PERMISSION)) {
                        Intent intent = new Intent(NumberLikeActivity.this, SearchActivity.class);
                        intent.putExtra("input", edSearch.getText().toString());
                        startActivity(intent);
                        edSearch.setText("");
                    } else {
                        ContextCommon.showToastError(NumberLikeActivity.this, getString(R.string.string_no_permission));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void createNumberLike(List<JournalLike> listJournal){
        LikeJournalItem item = new LikeJournalItem();
        item.setJournalLike(listJournal);
        journalPersonLike.add(item);
    }

    private void createDetailLikePerson(JournalLike journalLike){
        LikeDetailPersonItem item = new LikeDetailPersonItem();
        item.setJournalLike(journalLike);
        journalPersonLike.add(item);
    }

    public void loadJournalLike(long journalID) {
        // journalID + "" turns the id into a string, the same as String.valueOf in the other
        // loaders.
        new LoadRequest(Config.GET_METHOD, Config.URL_JOURNAL_LIKE, SystaxBusiness.loadJournalLike(journalID + "")) {
            @Override
            public void onError(String messErr) {
                LogUtil.e(messErr);
                // On error, only the loader is hidden and the list stays empty; the same holds for
                // every loader below.
                prLoad.setVisibility(View.GONE);
            }

            @Override
            public void onResponseMessageRespons(String mess) {
                loadListNumberLike(mess);
            }
        };
    }

    public void loadVideoLike(long journalID) {
        new LoadRequest(Config.GET_METHOD, Config.URL_VIDEO_LIKE, SystaxBusiness.loadVideoLike(journalID + "")) {
            @Override
            public void onError(String messErr) {
                LogUtil.e(messErr);
                prLoad.setVisibility(View.GONE);
            }

            @Override
            public void onResponseMessageRespons(String mess) {
                try {
                    // Only the video and photo handlers catch parsing exceptions; in the other
                    // loaders, an exception from loadListNumberLike is not caught here.
                    loadListNumberLike(mess);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    public void loadPhotoLike(long journalID) {
        new LoadRequest(Config.GET_METHOD, Config.URL_PHOTO_LIKE, SystaxBusiness.loadPhotoLike(String.valueOf(journalID ))) {
            @Override
            public void onError(String messErr) {
                LogUtil.e(messErr);
                prLoad.setVisibility(View.GONE);
            }

            @Override
            public void onResponseMessageRespons(String mess) {
                try {
                    loadListNumberLike(mess);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    public void loadJournalContentLike(long journalID) {
        new LoadRequest(Config.GET_METHOD, Config.URL_NEWS_LIKE, SystaxBusiness.loadNewLike(journalID + "")) {
            @Override
            public void onError(String messErr) {
                LogUtil.e(messErr);
                prLoad.setVisibility(View.GONE);
            }

            @Override
            public void onResponseMessageRespons(String mess) {
                loadListNumberLike(mess);
            }
        };
    }

    private void loadJournalCommentLike(long journalID) {
        // The four comment-like loaders pass the id through SystaxBusiness.mapCommentID instead of
        // a per-type parameter builder.
        new LoadRequest(Config.GET_METHOD, Config.URL_JOURNAL_COMMENT_LIKE, SystaxBusiness.mapCommentID(String.valueOf(journalID))) {
            @Override
            public void onError(String messErr) {
                LogUtil.e(messErr);
                prLoad.setVisibility(View.GONE);
            }

            @Override
            public void onResponseMessageRespons(String mess) {
                loadListNumberLike(mess);
            }
        };
    }

    private void loadPhotoCommentLike(long journalID){
        new LoadRequest(Config.GET_METHOD, Config.URL_PHOTO_COMMENT_LIKE, SystaxBusiness.mapCommentID(String.valueOf(journalID))) {
            @Override
            public void onError(String messErr) {
                LogUtil.e(messErr);
                prLoad.setVisibility(View.GONE);
            }

            @Override
            public void onResponseMessageRespons(String mess) {
               loadListNumberLike(mess);
            }
        };
    }

    private void loadNewsCommentLike(long journalID){
        new LoadRequest(Config.GET_METHOD, Config.URL_NEW_COMMENT_LIKE, SystaxBusiness.mapCommentID(String.valueOf(journalID))) {
            @Override
            public void onError(String messErr) {
                LogUtil.e(messErr);
                prLoad.setVisibility(View.GONE);
            }

            @Override
            public void onResponseMessageRespons(String mess) {
                loadListNumberLike(mess);
            }
        };
    }

    private void loadVideoCommentLike(long journalID){
        new LoadRequest(Config.GET_METHOD, Config.URL_VIDEO_COMMENT_LIKE, SystaxBusiness.mapCommentID(String.valueOf(journalID))) {
            @Override
            public void onError(String messErr) {
                LogUtil.e(messErr);
                prLoad.setVisibility(View.GONE);
            }

            @Override
            public void onResponseMessageRespons(String mess) {
                loadListNumberLike(mess);
            }
        };
    }

    /**
     * Lay danh sach so like
     * @param mess
     */
    private void loadListNumberLike(String mess){
        // Example: a response with 3 likes adds 4 items, one LikeJournalItem holding all 3 and
        // then 3 LikeDetailPersonItem rows in response order. A null Data makes the loop throw.
        JournalLike.JournalJsonLike journalJsonLike = ContextCommon.getGson(mess, JournalLike.JournalJsonLike.class);
        createNumberLike(journalJsonLike.Data);
        for (JournalLike journalLike: journalJsonLike.Data) {
            createDetailLikePerson(journalLike);
        }
        adapter.notifyDataSetChanged();
        LogUtil.e(mess);
        // The loader is hidden only after the list has been filled and the adapter notified.
        prLoad.setVisibility(View.GONE);
    }
}
