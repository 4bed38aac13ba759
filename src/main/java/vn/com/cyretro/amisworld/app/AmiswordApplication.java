/*
 * Sets up process-wide state when the app starts: a crash-logging default exception handler, a
 * font override, the SQLite database manager and data-access layer, and shared static
 * DecimalFormat objects for showing percentages, counts and money. The number formats start from
 * fixed patterns in onCreate. They are then adjusted from settings cached as JSON under
 * NUMBER_FORMAT_INFO, and adjusted again when a server request returns fresh settings, which are
 * cached and re-applied. The instance is kept in a static field for getInstance. A lazily created
 * Volley queue is shared by callers, who tag their requests so they can be cancelled by tag.
 */
package vn.com.cyretro.amisworld.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import misa.com.vn.sqlite.IDAL;
import misa.com.vn.sqlite.SQLiteDAL;
import misa.com.vn.sqlite.dao.IBuilderDao;
import misa.com.vn.sqlite.dao.MSDBManager;

import vn.com.cyretro.amisworld.entity.CacheRequestEntity;
import vn.com.cyretro.amisworld.entity.NumberFormatInfo;
import vn.com.cyretro.amisworld.entity.StickerCategoryEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.TyfaceUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Lớp ứng dụng chính
 *
 */

public class AmiswordApplication extends MultiDexApplication {
    /**
     * Created empty in onCreate, so it is null until the application object has been created.
     */
    public static ArrayList<CacheRequestEntity> listCacheRequest;
    public static boolean isGetNewAuthen = false;
    public static boolean isOpenLogin = false;
    public static boolean isOpenChat = false;
    public static boolean isAppRunning = false;
    public static boolean needCheckUpdate = false;

    public static String jobOwnerID;
    public static ArrayList<StickerCategoryEntity> listMisaSticker;

    public static final String TAG = AmiswordApplication.class
            .getSimpleName();

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    /**
     * Set in onCreate; read by getInstance and by the database builder's getContext.
     */
    private static AmiswordApplication mInstance;

    private IDAL idal;
    private IBuilderDao builderDao;
    private static final String DB_NAME = "amis_mobile.sqlite";

    /**
     * Returns null if called before onCreate has assigned the instance.
     */
    public static synchronized AmiswordApplication getInstance() {
        return mInstance;
    }

    /**
     * Reads the cached NUMBER_FORMAT_INFO list and rewrites the separators and fraction digits of
     * the shared formats. It needs the formats created in onCreate to be non-null, because it
     * always calls setDecimalFormatSymbols on them. If the cache is missing, cannot be parsed or
     * holds an empty list, the formats keep their current patterns and symbols.
     */
    public static void setNumberFormatInfo() {

        DecimalFormatSymbols formatSymbolPer;
        DecimalFormatSymbols formatSymbolCount;
        DecimalFormatSymbols formatSymbolMoney;
        DecimalFormatSymbols formatSymbolMoneyDashBoard;
        try {

            Type collectionTypeSC = new TypeToken<List<NumberFormatInfo.NumberFormatInfoData>>() {
            }.getType();
            String cache = MISACache.getInstance().getString("NUMBER_FORMAT_INFO");
            Gson gson = new GsonBuilder().create();
            ArrayList<NumberFormatInfo.NumberFormatInfoData> numberFormatInfoList = new ArrayList<>();
            // A parse failure is reported and leaves the list empty, so the block below is
            // skipped.
            try {
                numberFormatInfoList = gson.fromJson(cache, collectionTypeSC);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            if (numberFormatInfoList != null && !numberFormatInfoList.isEmpty()) {
                // Each symbol set starts from the default locale, so any separator not named in
                // the cached options keeps the locale's value.
                formatSymbolPer = new DecimalFormatSymbols(Locale.getDefault());
                formatSymbolCount = new DecimalFormatSymbols(Locale.getDefault());
                formatSymbolMoney = new DecimalFormatSymbols(Locale.getDefault());
                formatSymbolMoneyDashBoard = new DecimalFormatSymbols(Locale.getDefault());
                for (NumberFormatInfo.NumberFormatInfoData numberFormatData : numberFormatInfoList) {
                    // Only the first character of the option value is used, so "," gives ','. An
                    // empty value throws inside the outer try, and the options after it and the
                    // final symbol assignments are then skipped.
                    if (numberFormatData.getOptionID().equalsIgnoreCase("Common_DecimalSeparator")) {
                        formatSymbolPer.setDecimalSeparator(numberFormatData.getOptionValue().toCharArray()[0]);
                        formatSymbolCount.setDecimalSeparator(numberFormatData.getOptionValue().toCharArray()[0]);
                        formatSymbolMoney.setDecimalSeparator(numberFormatData.getOptionValue().toCharArray()[0]);
                        formatSymbolMoneyDashBoard.setDecimalSeparator(numberFormatData.getOptionValue().toCharArray()[0]);
                    } else if (numberFormatData.getOptionID().equalsIgnoreCase("Common_ThousanSeparator")) {
                        formatSymbolPer.setGroupingSeparator(numberFormatData.getOptionValue().toCharArray()[0]);
                        formatSymbolCount.setGroupingSeparator(numberFormatData.getOptionValue().toCharArray()[0]);
                        formatSymbolMoney.setGroupingSeparator(numberFormatData.getOptionValue().toCharArray()[0]);
                        formatSymbolMoneyDashBoard.setGroupingSeparator(numberFormatData.getOptionValue().toCharArray()[0]);
                    } else if (numberFormatData.getOptionID().equalsIgnoreCase("Common_PercentDecimalDigit")) {
                        // Falls back to 2 when the value is not an integer, which gives the
                        // pattern "###,###.##". A negative value leaves decimalFormatPercent
                        // unchanged.
                        int value = 2;
                        try {
                            value = Integer.parseInt(numberFormatData.getOptionValue());
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        if (value == 0) {
                            decimalFormatPercent = new DecimalFormat("###,###");
                        } else if (value > 0) {
                            // One optional '#' per digit: a value of 3 builds "###,###.###", so at
                            // most three fraction digits are shown and trailing zeros are dropped.
                            StringBuilder decimalFormatStr = new StringBuilder();
                            for (int i = 0; i < value; i++) {
                                decimalFormatStr.append("#");
                            }
                            decimalFormatPercent = new DecimalFormat("###,###." + decimalFormatStr.toString());
                        }
                    } else if (numberFormatData.getOptionID().equalsIgnoreCase("Common_NumberDecimalDigit")) {
                        // Same digit rule as the percent case, applied to decimalFormatCount.
                        int value = 2;
                        try {
                            value = Integer.parseInt(numberFormatData.getOptionValue());
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        if (value == 0) {
                            decimalFormatCount = new DecimalFormat("###,###");
                        } else if (value > 0) {
                            StringBuilder decimalFormatStr = new StringBuilder();
                            for (int i = 0; i < value; i++) {
                                decimalFormatStr.append("#");
                            }
                            decimalFormatCount = new DecimalFormat("###,###." + decimalFormatStr.toString());
                        }
                    } else if (numberFormatData.getOptionID().equalsIgnoreCase("Common_CurrencyDecimalDigit")) {
                        // Same digit rule, applied to decimalFormatMoney; for example "0" gives
                        // "###,###" with no fraction part.
                        int value = 2;
                        try {
                            value = Integer.parseInt(numberFormatData.getOptionValue());
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        if (value == 0) {
                            decimalFormatMoney = new DecimalFormat("###,###");
                        } else if (value > 0) {
                            StringBuilder decimalFormatStr = new StringBuilder();
                            for (int i = 0; i < value; i++) {
                                decimalFormatStr.append("#");
                            }
                            decimalFormatMoney = new DecimalFormat("###,###." + decimalFormatStr.toString());
                        }
                    }
                }
                // These calls run after the loop because patterns replaced inside it would
                // otherwise lose the symbols. The count symbols are shared with the task-report
                // format, and the money symbols with the dashboard and absent-day formats.
                decimalFormatPercent.setDecimalFormatSymbols(formatSymbolPer);
                decimalFormatCount.setDecimalFormatSymbols(formatSymbolCount);
                decimalFormatCountTaskReport.setDecimalFormatSymbols(formatSymbolCount);
                decimalFormatMoney.setDecimalFormatSymbols(formatSymbolMoney);
                decimalFormatMoneyDashBoard.setDecimalFormatSymbols(formatSymbolMoney);
                decimalFormatAbsentDay.setDecimalFormatSymbols(formatSymbolMoney);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Shared number formats. They are null until onCreate assigns the default patterns, and
     * setNumberFormatInfo may later replace or re-symbol them.
     */
    public static DecimalFormat decimalFormatPercent;
    public static DecimalFormat decimalFormatCount;
    public static DecimalFormat decimalFormatCountTaskReport;
    public static DecimalFormat decimalFormatMoney;
    public static DecimalFormat decimalFormatMoneyDashBoard;
    public static DecimalFormat decimalFormatAbsentDay;
    /**
     * Created at class load, unlike the others, and finished in onCreate: grouping off, '.' as
     * decimal separator and at most two fraction digits, so 1234.567 prints as "1234.57".
     */
    public static DecimalFormat decimalFormatOvertimeHour = new DecimalFormat("###,###.##");
    public static String listDataClone = "";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Sets the static instance and the cache list before anything else, because the
            // database builder and later callers read them.
            MultiDex.install(this);
            mInstance = this;
            listCacheRequest = new ArrayList<>();
            // This handler logs, then passes the exception on to the earlier handler.
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    e.printStackTrace();
                    Log.e("Error", String.valueOf(e.getMessage()));
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, e);
                    }
                }
            });
            // Replaces the "SANS" typeface with the bundled Roboto font for the whole app.
            TyfaceUtils.overrideFont(getApplicationContext(), "SANS", "font/Roboto.ttf");
            MISACache.getInstance();
            //Khai báo database builder
            try {
                // The builder gives the database manager the application context and the database
                // file name.
                builderDao = new IBuilderDao() {
                    @Override
                    public Context getContext() {
                        return mInstance;
                    }

                    @Override
                    public String getDatabaseName() {
                        return DB_NAME;
                    }
                };
                // Exceptions here are only printed. The data-access layer built next reads its
                // path from MSDBManager.getSingleton(), so a failure here would surface there and
                // be caught by the outer handler.
                MSDBManager.getSingleton(builderDao);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            idal = new SQLiteDAL.DaoBuilder(MSDBManager.getSingleton().getFullPath(), this.getApplicationContext()).setProcFolder("proc/").build();


            // Default patterns, set before setNumberFormatInfo, which calls
            // setDecimalFormatSymbols on these fields and would fail on null.
            decimalFormatPercent = new DecimalFormat("###,###.##");
            decimalFormatCount = new DecimalFormat("###,###.##");
            decimalFormatCountTaskReport = new DecimalFormat("###,###.##");
            decimalFormatMoney = new DecimalFormat("###,###.##");
            decimalFormatMoneyDashBoard = new DecimalFormat("###,###.#");
            // Minimum and maximum of one fraction digit, so 1234 prints as "1,234.0" under a
            // locale that uses ',' and '.'.
            decimalFormatMoneyDashBoard.setMaximumFractionDigits(1);
            decimalFormatMoneyDashBoard.setMinimumFractionDigits(1);
            decimalFormatAbsentDay = new DecimalFormat("###,###.##");
            // These symbols are replaced a few lines below by the explicit '.' and ',' set, so the
            // format does not depend on the device locale.
            decimalFormatOvertimeHour.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("vi")));
            decimalFormatOvertimeHour.setMaximumFractionDigits(2);
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.getDefault());
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
            decimalFormatOvertimeHour.setGroupingUsed(false);
            decimalFormatOvertimeHour.setDecimalFormatSymbols(decimalFormatSymbols);
            // Applies cached settings at once so formats are correct before the network reply,
            // then requests fresh settings, which are applied again when they arrive.
            setNumberFormatInfo();
            getNumberFormatInfo();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * A null or empty tag falls back to TAG, so such requests can be cancelled together with
     * cancelPendingRequests(TAG).
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request has ever been queued, because the queue is only created on first
     * use.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public IDAL getIdal() {
        return idal;
    }

    /**
     * Creates the Volley queue on first call and reuses it afterwards; the queue uses the
     * application context, not an activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }


    /**
     * Lấy danh sách đối tượng định dạng số theo các thiết lập
     */
    public void getNumberFormatInfo() {
        // Fetches number-format settings with a GET and an empty body. On an error nothing is
        // changed, and the cached settings stay in effect.
        new LoadRequest(Config.GET_METHOD,
                Config.URL_FORMAT_NUMBER, null) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    NumberFormatInfo objResponseData = ContextCommon.getGson(response, NumberFormatInfo.class);
                    // Caches the data only when it is non-empty, under the same key that
                    // setNumberFormatInfo reads. The static method then re-applies it to the
                    // shared formats.
                    if (objResponseData != null &&
                            objResponseData.getData() != null && !objResponseData.getData().isEmpty()) {
                        String json = new Gson().toJson(objResponseData.getData());
                        MISACache.getInstance().putString("NUMBER_FORMAT_INFO", json);
                        AmiswordApplication.setNumberFormatInfo();
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }

            @Override
            public void onError(String response) {
            }
        };
    }
}
