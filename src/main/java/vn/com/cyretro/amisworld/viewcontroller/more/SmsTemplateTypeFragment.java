/*
 * Lists the SMS template types from SmsTemplateType.getListTypeEntity in a vertical RecyclerView
 * and scrolls to the type that is currently chosen. Picking a type reports it to the caller's
 * listener and pops the fragment. newInstance must set currentType and the listener before
 * initView runs, because initView builds the adapter with currentType. It then wires the back
 * button and loads the data, which scrolls to the match.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SmsTemplateTypeAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.SmsTemplateTypeEntity;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SmsTemplateTypeFragment extends BaseFragment {

    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rcvData;
    /**
     * Only newInstance sets this. The adapter and scrollToCurrentSelected both read it.
     */
    private  int currentType;
    private OnChooseTypeListener mListener;
    private SmsTemplateTypeAdapter adapter;
    /**
     * The listener is called before the fragment is popped, so the caller gets the choice first.
     * With no listener set, a tap only closes the screen.
     */
    private SmsTemplateTypeAdapter.ISmsTemplateTypeListener iItemSelectedListener = new SmsTemplateTypeAdapter.ISmsTemplateTypeListener() {
        @Override
        public void onSelected(SmsTemplateTypeEntity type) {
            if (mListener != null) {
                mListener.onChooseType(type);
            }
            onBackPressed();
        }
    };

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            tvTitle = view.findViewById(R.id.tvTitle);
            rcvData = view.findViewById(R.id.rcvData);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setItemAnimator(null);
            // The adapter gets currentType at construction time, so a later change to the field
            // does not reach it.
            adapter = new SmsTemplateTypeAdapter(getActivity(), iItemSelectedListener,currentType);
            rcvData.setAdapter(adapter);
            initListener();
            initData();

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initData() {
        try {
            ArrayList<SmsTemplateTypeEntity> listType = new ArrayList<>();
            listType = SmsTemplateType.getListTypeEntity(getActivity());
            tvTitle.setText(getString(R.string.sms_template_type_title));
            adapter.setData(listType);
            adapter.notifyDataSetChanged();
            // This has to run after setData, because the scroll walks the adapter's data list.
            scrollToCurrentSelected();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return SmsTemplateTypeFragment.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        // This layout must define ivBack, tvTitle and rcvData. A missing id gives null views, and
        // the resulting exception is passed to handleException.
        return R.layout.fragment_job_criteria;
    }

    @Override
    public void onBackPressed() {
        getFragmentManager().popBackStack();
    }

    public static SmsTemplateTypeFragment newInstance(int currentType,OnChooseTypeListener listener) {
        SmsTemplateTypeFragment fragment = new SmsTemplateTypeFragment();
        fragment.currentType = currentType;
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * Linear search that stops at the first item whose type equals currentType. If no item
     * matches, the list is not scrolled. For example, with types [1, 2, 3] and currentType 3, it
     * scrolls to position 2.
     */
    private void scrollToCurrentSelected() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (currentType == adapter.getItem(i).getType()) {
                rcvData.scrollToPosition(i);
                break;
            }
        }
    }

    /**
     * Receives the entity the user tapped, before the fragment closes.
     */
    public interface OnChooseTypeListener {
        void onChooseType(SmsTemplateTypeEntity typeEntity);
    }
}
