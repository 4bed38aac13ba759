/*
 * Shows a list of CategoryEntity items in a RecyclerView inside a transparent popup as wide as the
 * display. The constructor inflates the layout, sets the width from the activity's display
 * metrics, binds rcvData with ButterKnife, and fills it through a CategoryAdapter built from the
 * given list and listener. Item taps go to the supplied adapter listener. This class never calls
 * dismiss itself.
 */
package vn.com.cyretro.amisworld.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CategoryAdapter;
import vn.com.cyretro.amisworld.entity.CategoryEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CategoryPopupWindow extends PopupWindow {
    /**
     * Assigned by ButterKnife.bind in initView; it stays null until then, so initData must run
     * after binding.
     */
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    public LayoutInflater inflater;
    public Context context;
    public View rootView;
    private CategoryAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private CategoryAdapter.ICategoryAdapterListener categoryListener;
    /**
     * The caller's list is passed to the adapter as given.
     */
    private ArrayList<CategoryEntity> categoryEntityList;

    /**
     * khởi tạo popup window
     *
     * @param context
     */
    public CategoryPopupWindow(Context context, ArrayList<CategoryEntity> categoryEntityList, CategoryAdapter.ICategoryAdapterListener categoryListener) {
        super(context);
        this.context = context;
        this.categoryEntityList = categoryEntityList;
        this.categoryListener = categoryListener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }


    /**
     * khởi tạo data
     */
    private void initData() {
        try {
            // A vertical linear layout manager is attached before the adapter so the rows can be
            // laid out as soon as data is set.
            mLayoutManager = new LinearLayoutManager(context);
            rcvData.setLayoutManager(mLayoutManager);
            adapter = new CategoryAdapter(context, categoryListener);
            adapter.setData(categoryEntityList);
            rcvData.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void initView(View rootView) {
        try {
            // Binding must come first because initData dereferences rcvData; if binding throws,
            // initData is skipped and the list stays empty.
            ButterKnife.bind(this, rootView);
            initData();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void onCreate() {
        try {
            // The context must be an Activity for this cast. Any other Context throws
            // ClassCastException, which is handled, and the width and transparent background are
            // then never set.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            setWidth(metrics.widthPixels);
            setBackgroundDrawable(new ColorDrawable(0));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Empty hook; no extra loading happens after the list is built in initView.
     */
    public void onViewCreated(View rootView) {

    }

    public int getLayout() {
        return R.layout.popup_category;
    }
}
