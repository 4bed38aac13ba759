/*
 * Static helpers for the news feed: inserting comments into a dialog adapter's list, loading
 * avatars with Glide, and sending like and comment requests to the server. Each network helper
 * builds an anonymous LoadRequest for a Config URL with parameters from SystaxBusiness, and
 * handles the reply in onResponseMessageRespons. Every onError body is empty, so failures show
 * nothing to the user. The two like-list loaders parse the reply into JournalLike.JournalJsonLike
 * and show its Data in a ListLikeDialog kept in a static field. postNewsLike reports success to
 * other screens through EventBus.
 */
package vn.com.cyretro.amisworld.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CommentDialogAdapter;
import vn.com.cyretro.amisworld.adapter.ListDialogAdapter;
import vn.com.cyretro.amisworld.customview.dialog.ListLikeDialog;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.JournalLike;
import vn.com.cyretro.amisworld.event.OnLikeOrCommentNewDone;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JournalUtil {

    private static List<JournalEntity> journalList = new ArrayList<>();
    /**
     * Holds the most recently shown like-list dialog; each load replaces it.
     */
    private static ListLikeDialog lsPersonLikeDialog;

    /**
     * Inserts at index 0, 1, 2 and so on, so new comments go in front of the existing items and
     * keep their own order: existing [x, y] plus new [a, b] gives [a, b, x, y]. The adapter is
     * notified once, after all inserts.
     */
    public static void addJournalComment(List<IBaseNewFeedItem> journalComments, List<JournalCommentEntity> journalCommentList, CommentDialogAdapter journalCommentDialogAdapter) {
        int i = 0;
        for (JournalCommentEntity temp : journalCommentList) {
            journalComments.add(i, temp);
            i++;
        }
        journalCommentDialogAdapter.notifyDataSetChanged();
    }

    /**
     * @param context
     * @param user     entity Nguoi dung
     * @param imgUser
     */

    public static void setAvatar(Context context, EmployeeEntity user, ImageView imgUser) {
        try{
            // The URL is filled from a string resource with the base URL, the employee ID, the
            // cached company code, two 100 values and today's date as ddMMyyyy. Because of the
            // date, the URL, and with it Glide's cache key, changes each day, so a cached avatar
            // is fetched again on a new day.
            String urlImage = context.getString(R.string.string_image_handler,
                    Config.BASE_URL, user.EmployeeID, MISACache.getInstance().getString("CompanyCode"),
                    String.valueOf(100), String.valueOf(100), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
            Glide.with(context).load(urlImage).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgUser);
        }catch (Exception e){
            // A null user, for example, throws before Glide is reached and is passed to
            // handleException.
            MISACommon.handleException(e);
        }

    }

    /**
     * Same as the entity overload, but takes the employee ID directly.
     */
    public static void setAvatar(Context context, String userID, ImageView imgUser) {
        try{
            String urlImage = context.getString(R.string.string_image_handler,
                    Config.BASE_URL, userID, MISACache.getInstance().getString("CompanyCode"),
                    String.valueOf(100), String.valueOf(100), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
            Glide.with(context).load(urlImage).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgUser);

        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * load journal Like
     *
     * @param journalId
     */
    public static void loadJournalLike(final long journalId, final Activity activity) {
        // The ID is sent as text; errors are ignored, so a failed load shows no dialog.
        new LoadRequest(Config.GET_METHOD, Config.URL_JOURNAL_LIKE, SystaxBusiness.loadJournalLike(journalId + "")) {

            @Override
            public void onError(String message) {

            }

            @Override
            public void onResponseMessageRespons(String message) {
                try {
                    JournalLike.JournalJsonLike iem = ContextCommon.getGson(message, JournalLike.JournalJsonLike.class);
                    ListDialogAdapter listDialogAdapter = new ListDialogAdapter(iem.Data, activity);
                    LogUtil.e(message);
                    // The title is the liker count followed by a fixed Vietnamese label; for
                    // example, three likers give "3 người thích".
                    lsPersonLikeDialog = new ListLikeDialog(activity, iem.Data.size() + " người thích");
                    lsPersonLikeDialog.setAdapter(listDialogAdapter);
                    lsPersonLikeDialog.show();
                }catch (Exception e){
                    MISACommon.handleException(e);
                }

            }
        };
    }

    /**
     * load tin tuc like tin
     * @param idMessage
     */
    public static void loadNewLike(final long idMessage, final Activity activity, boolean isLike){
        // Same flow as loadJournalLike, but against the news like URL.
        new LoadRequest(Config.GET_METHOD,Config.URL_NEWS_LIKE,SystaxBusiness.loadNew(idMessage+"")) {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onResponseMessageRespons(String message) {
                try{
                    JournalLike.JournalJsonLike iem=ContextCommon.getGson(message,JournalLike.JournalJsonLike.class);
                    ListDialogAdapter listLikeDialogAdapter=new ListDialogAdapter(iem.Data,activity);
                    lsPersonLikeDialog=new ListLikeDialog(activity,iem.Data.size()+ " người thích");
                    lsPersonLikeDialog.setAdapter(listLikeDialogAdapter);
                    lsPersonLikeDialog.show();
                }catch (Exception e){
                    MISACommon.handleException(e);
                }

            }
        };

    }

    /**
     * posJournalLike
     */
    public static void postJournalLike(long idJournal, boolean isLike, final Activity activity) {
        // isLike is sent as the text "true" or "false"; the reply is ignored, so the caller gets
        // no confirmation.
        new LoadRequest(Config.POST_METHOD, Config.URL_JOURNAL_LIKE, SystaxBusiness.addJournalLike(idJournal + "", isLike + "")) {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onResponseMessageRespons(String message) {

            }
        };
    }

    /**
     * postNewsLike
     */
    public static void postNewsLike(final long newsId, final boolean isLike, final Activity activity) {
        new LoadRequest(Config.POST_METHOD, Config.URL_NEWS_LIKE, SystaxBusiness.postNewsLike(newsId + "", isLike + "")) {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onResponseMessageRespons(String message) {
                try {
                    // Subscribers receive the news ID as text and LIKE or DISLIKE to match isLike,
                    // so they can update their own display; nothing is posted when the request
                    // fails.
                    EventBus.getDefault().post(new OnLikeOrCommentNewDone(String.valueOf(newsId), isLike ? OnLikeOrCommentNewDone.LIKE : OnLikeOrCommentNewDone.DISLIKE));

                }catch (Exception ex){
                    MISACommon.handleException(ex);
                }

            }
        };
    }

    /**
     * post photo comment
     * @param messId   id  tn
     */
    public static void postPhotoComment(String messId, Map<String, String> parameReq) {
        // parameReq is sent as the request's parameter map alongside the comment URL's parameters;
        // replies and errors are ignored.
        new LoadRequest(Config.POST_METHOD, Config.URL_JOURNAL_COMMENT, SystaxBusiness.postPhotoComment(messId + ""), parameReq) {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onResponseMessageRespons(String message) {

            }
        };
    }
}
