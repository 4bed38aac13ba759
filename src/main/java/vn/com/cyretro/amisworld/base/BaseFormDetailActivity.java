/*
 * Base for detail screens whose layout has a back button, a title and a list. Its bound view
 * fields must be set before onViewCreated, which BaseActivity calls after initView. onViewCreated
 * then gives the list a vertical LinearLayoutManager, hides it until setUIWhenLoadData(true) is
 * called, and makes the back button call onBackPressed.
 */
package vn.com.cyretro.amisworld.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public abstract class BaseFormDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    protected TextView tvTitle;
    @BindView(R.id.rvDetail)
    protected RecyclerView rvDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // BaseActivity.onCreate already catches errors from its own steps; this adds another
            // catch around the whole super call.
            super.onCreate(savedInstanceState);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý khởi tạo Recyclerview
     */
    @Override
    public void onViewCreated() {
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        //Trạng thái ban đầu
        setUIWhenLoadData(false);
        initListener();
    }

    /**
     * Xử lý giao diện khi bất đầu load data
     *
     * @param isLoadData
     */
    public void setUIWhenLoadData(boolean isLoadData) {
        // true shows the list and false removes it from layout with GONE, which is the state
        // onViewCreated starts in.
        if (isLoadData) {
            rvDetail.setVisibility(View.VISIBLE);
        } else {
            rvDetail.setVisibility(View.GONE);
        }
    }

    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets the text of the tvTitle view, not the activity's window title.
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }
}
