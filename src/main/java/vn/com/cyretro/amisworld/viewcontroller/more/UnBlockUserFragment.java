/*
 * Shows a list of blocked employees fetched from the server, with a progress bar while loading and
 * a text shown instead of the list when nothing comes back. initView binds views, creates an
 * adapter over an empty list and shows the spinner; onViewCreated then wires the back button and
 * sends a GET request whose callbacks fill the shared list and switch the views. The adapter and
 * the fragment hold the same list object, so adding to it and calling notifyDataSetChanged is how
 * results reach the screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.UnBlockUserAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.database.entities.EmployeeEntityBase;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class UnBlockUserFragment extends BaseFragment {
    @BindView(R.id.lvBlockUser)
    ListView lvBlockUser;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnBlockUser)
    LinearLayout lnBlockUser;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;
    @BindView(R.id.tvNoBlockUser)
    TextView tvNoBlockUser;
    List<EmployeeEntityBase> lsEmployeeBlock;
    Activity activity;
    UnBlockUserAdapter adapter;

    private void createAdapter() {
        lsEmployeeBlock = new ArrayList<>();
        // lsEmployeeBlock is created here, before the request is sent, because both callbacks read
        // it.
        adapter = new UnBlockUserAdapter(activity,lsEmployeeBlock,tvNoBlockUser);
        lvBlockUser.setAdapter(adapter);
    }

    @Override
    public void initView(View view) {
        // Binding must come before createAdapter, which sets the adapter on lvBlockUser.
        ButterKnife.bind(this,view);
        activity = getActivity();
        createAdapter();
        setVisibilityView(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        loadListBockUser();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCurrentFragment();
            }
        });
    }

    private void loadListBockUser() {
        new LoadRequest(Config.GET_METHOD,Config.URL_BLOCK_JOURNAL_REPORT,null){
            @Override
            public void onResponseMessageRespons(String message) {
                setVisibilityView(true);
                EmployeeEntity.EmployeeJsonEntity entity = ContextCommon.getGson(message,EmployeeEntity.EmployeeJsonEntity.class);
                // Results are appended to whatever the list already holds rather than swapped in;
                // an empty Data leaves the list empty and leads to the no-blocked-user text.
                lsEmployeeBlock.addAll(entity.Data);
                adapter.notifyDataSetChanged();
                showListEmployeeBock();


            }

            @Override
            public void onError(String error) {
               // On failure the spinner is still hidden and, with nothing added, the list stays
               // empty, so the no-blocked-user text shows next to an error toast.
               setVisibilityView(true);
                showListEmployeeBock();
                ContextCommon.showToastError(activity,activity.getString(R.string.string_error));

            }
        };
    }
    private void showListEmployeeBock(){
        if(!lsEmployeeBlock.isEmpty()){
            lvBlockUser.setVisibility(View.VISIBLE);
            tvNoBlockUser.setVisibility(View.GONE);
        }else {
            lvBlockUser.setVisibility(View.GONE);
            tvNoBlockUser.setVisibility(View.VISIBLE);
        }
    }
    /**
     * false shows only the spinner, true hides it and reveals the list container; the two views
     * are never visible together.
     */
    private void setVisibilityView(boolean visible){
        if(visible){
            prLoad.setVisibility(View.GONE);
            lnBlockUser.setVisibility(View.VISIBLE);
        }else {
            prLoad.setVisibility(View.VISIBLE);
            lnBlockUser.setVisibility(View.GONE);
        }

    }
    @Override
    public int getLayout() {
        return R.layout.fragment_unblock_user;
    }

    @Override
    public String getTAG() {
        return UnBlockUserFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        removeCurrentFragment();
    }

    /**
     * Both back paths, the icon and the system back, pop the fragment back stack.
     */
    private void removeCurrentFragment() {
        getFragmentManager().popBackStack();
    }
}
