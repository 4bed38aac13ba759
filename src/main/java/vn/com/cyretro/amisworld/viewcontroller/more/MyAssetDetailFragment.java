/*
 * Shows the fields of one MyAssetEntity; the asset list opens it through newInstance. The entity
 * is kept both in a field and as a JSON string in the arguments. initView restores the field from
 * that string when it is null, binds the views and fills them in initData. It also wires the back
 * icon to pop the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.MyAssetEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MyAssetDetailFragment extends BaseFragment {
    private static final String ARG_ASSET = "ARG_ASSET";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ctvCode)
    CustomTextView ctvCode;
    @BindView(R.id.ctvName)
    CustomTextView ctvName;
    @BindView(R.id.ctvStatus)
    CustomTextView ctvStatus;
    @BindView(R.id.ctvDate)
    CustomTextView ctvDate;
    @BindView(R.id.ctvEmployeeStatus)
    CustomTextView ctvEmployeeStatus;
    @BindView(R.id.ctvNote)
    CustomTextView ctvNote;
    private MyAssetEntity myAssetEntity;

    public static MyAssetDetailFragment newInstance(MyAssetEntity entity) {
        MyAssetDetailFragment detailFragment = new MyAssetDetailFragment();
        // initData reads the entity. A copy goes into the arguments, so a fragment the system
        // recreates reads it back in initView.
        detailFragment.myAssetEntity = entity;
        Bundle args = new Bundle();
        args.putString(ARG_ASSET, ContextCommon.convertJsonToString(entity));
        detailFragment.setArguments(args);
        return detailFragment;
    }

    /**
     * khởi tạo các view
     */
    @Override
    public void initView(View view) {
        try {
            // The field is null when the system recreated the fragment through its empty
            // constructor, so the entity is parsed back from ARG_ASSET. This must run before
            // initData reads it.
            if (myAssetEntity == null && getArguments() != null) {
                myAssetEntity = ContextCommon.getGson(getArguments().getString(ARG_ASSET), MyAssetEntity.class);
            }
            // Binding must precede initData, which writes into the bound views.
            ButterKnife.bind(view);
            initData();
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo dữ liệu hiển thị màn hình
     */
    private void initData() {
        // If myAssetEntity is still null, the first getter throws, this catch reports it and no
        // row is filled.
        try {
            // The asset name appears twice: as the title and in the name row.
            tvTitle.setText(MISACommon.getStringData(myAssetEntity.getAssetName()));
            ctvCode.setContent(MISACommon.getStringData(myAssetEntity.getAssetCode()));
            ctvName.setContent(MISACommon.getStringData(myAssetEntity.getAssetName()));
            ctvStatus.setContent(MISACommon.getStringData(myAssetEntity.getAssetStatusName()));
            // The received date is shown as "dd/MM/yyyy". If parsing throws, the catch leaves only
            // this row unset.
            try {
                String staticDate = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(myAssetEntity.getReceivedDate()).toDate(), "dd/MM/yyyy");
                ctvDate.setContent(staticDate);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            ctvEmployeeStatus.setContent(MISACommon.getStringData(myAssetEntity.getEmployeeAssetStatusName()));
            ctvNote.setContent(MISACommon.getStringData(myAssetEntity.getEmployeAssetDescription()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_asset_detail;
    }

    @Override
    public String getTAG() {
        return MyAssetDetailFragment.class.getSimpleName();
    }

    /**
     * Bắt sự kiện back
     */
    @Override
    public void onBackPressed() {

    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Pops the entry that MoreItemActivity.addFragment recorded, returning to the
                // asset list that stayed underneath.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
