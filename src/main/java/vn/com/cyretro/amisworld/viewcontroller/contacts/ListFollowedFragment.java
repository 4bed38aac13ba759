/*
 * Shows a list of employee follow links in a RecyclerView, in one of two modes chosen by
 * isFollowMe, and lets the user change each row through the server. newInstance hands in the list
 * and the mode. initView then binds the views, builds the adapter and registers with EventBus, and
 * onDestroy unregisters. A row action goes through itemListener: in follower mode it flips the
 * row's allowed flag, otherwise it removes the row, in both cases only after the update request
 * succeeds, and the result is posted as an OnFollowOrUnFollowDone event. Changes made elsewhere
 * arrive as OnFollowOrUnFollowInDetail and are applied to the adapter's data in the same way.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ListFollowedAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BooleanResponseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeFollower;
import vn.com.cyretro.amisworld.event.OnFollowOrUnFollowDone;
import vn.com.cyretro.amisworld.event.OnFollowOrUnFollowInDetail;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListFollowedFragment extends BaseFragment {
    /**
     * Set only by newInstance and handed to the adapter in initView; in followed mode initView
     * sets the allowed flag of every entry in this same list to true.
     */
    private ArrayList<EmployeeFollower> listEmployeeFollowed;
    private ListFollowedAdapter adapter;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    /**
     * true selects follower mode, where a row is toggled and kept; false selects followed mode,
     * where an unfollow removes the row. Set only by newInstance.
     */
    private boolean isFollowMe;

    /**
     * Closes the hosting activity as a whole rather than popping this fragment.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_list_followed;
    }

    /**
     * The adapter reports a row action with the row object and its index; the index is used later
     * to reach the same entry in adapter.getData().
     */
    private ListFollowedAdapter.IListFollowedListener itemListener = new ListFollowedAdapter.IListFollowedListener() {
        @Override
        public void onUnFollowed(EmployeeFollower employeeFollower, int postion) {
            try {
                if (isFollowMe) {
                    callServiceFollowOrUnFollow(employeeFollower, postion);
                } else {
                    callServiceUnFollowed(employeeFollower, postion);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Sends the opposite of the row's current allowed flag and flips the flag locally only inside
     * the done listener. For example, a row with allowed true sends false, and after success the
     * row shows false. The failure branches only dismiss the hud and never call showDoneStatus.
     */
    private void callServiceFollowOrUnFollow(final EmployeeFollower employeeFollower, final int position) {
        try {
            final ProgressHUD hud = MISACommon.createProgressDialog(getActivity());
            hud.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    try {
                        // The captured object is flipped first and its new value is then copied
                        // onto the adapter entry at position, so both agree even if they are
                        // different objects.
                        employeeFollower.setAllowed(!employeeFollower.isAllowed());
                        adapter.getData().get(position).setAllowed(employeeFollower.isAllowed());
                        adapter.notifyDataSetChanged();
                        // Posts the person, the mode and the changed row so that other screens can
                        // mirror the new state.
                        EventBus.getDefault().post(new OnFollowOrUnFollowDone(employeeFollower.getAllowedPerson(), isFollowMe, employeeFollower));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // The parameter is computed before any local change, so it carries the target state,
            // not the current one.
            new LoadRequest(Config.GET_METHOD, Config.URL_UPDATE_FOLLOW_EMPLOYEE, SystaxBusiness.getUpdateAllowedPersonsParam(employeeFollower.getAllowedPerson(), !employeeFollower.isAllowed())) {
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    hud.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BooleanResponseEntity reponse = ContextCommon.getGson(message, BooleanResponseEntity.class);
                        // A null parse result, a Success text other than "true" (compared ignoring
                        // case) or a false data flag all count as failure; a null Success throws
                        // and is handled below.
                        if (reponse == null || !reponse.Success.equalsIgnoreCase("true") || !reponse.isData()) {
                            hud.dismiss();
                        } else {
                            hud.showDoneStatus();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        hud.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Followed-mode unfollow: always sends false for the row's person and, after success, removes
     * the row at position.
     */
    private void callServiceUnFollowed(final EmployeeFollower employeeFollowed, final int position) {
        try {
            final ProgressHUD hud = MISACommon.createProgressDialog(getActivity());
            hud.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    try {
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        // When the last row is removed the activity closes, and the event carries
                        // a null person with true; otherwise it carries the removed person with
                        // false.
                        if (adapter.getData().isEmpty()) {
                            EventBus.getDefault().post(new OnFollowOrUnFollowDone(null, true));
                            getActivity().finish();
                        } else {
                            EventBus.getDefault().post(new OnFollowOrUnFollowDone(employeeFollowed.getAllowedPerson(), false));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            new LoadRequest(Config.GET_METHOD, Config.URL_UPDATE_FOLLOW_EMPLOYEE, SystaxBusiness.getUpdateAllowedPersonsParam(employeeFollowed.getAllowedPerson(), false)) {
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    hud.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BooleanResponseEntity reponse = ContextCommon.getGson(message, BooleanResponseEntity.class);
                        if (reponse == null || !reponse.Success.equalsIgnoreCase("true") || !reponse.isData()) {
                            hud.dismiss();
                        } else {
                            hud.showDoneStatus();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        hud.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * The list is stored by reference, not copied, and both values live only in fields, so
     * initView has to run on this same instance.
     */
    public static ListFollowedFragment newInstance(ArrayList<EmployeeFollower> listEmployeeFollowed, boolean isFollowMe) {
        ListFollowedFragment fragment = new ListFollowedFragment();
        fragment.listEmployeeFollowed = listEmployeeFollowed;
        fragment.isFollowMe = isFollowMe;
        return fragment;
    }

    @Override
    public void initView(View view) {
        try {
            // Views are bound before anything touches ivBack, tvTitle or rcvData; the register
            // call here is paired with the unregister in onDestroy.
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter = new ListFollowedAdapter(getActivity(), itemListener);
            adapter.setData(listEmployeeFollowed);
            rcvData.setAdapter(adapter);
            if (isFollowMe) {
                tvTitle.setText(getString(R.string.list_follower_title));
            } else {
                tvTitle.setText(getString(R.string.list_followed_title));
                // In followed mode each listed person starts as allowed; this changes the caller's
                // list object as well.
                for (EmployeeFollower employeeFollower : listEmployeeFollowed) {
                    employeeFollower.setAllowed(true);
                }
            }
            initListener();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching this fragment once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does nothing; the only exit path shown here is ivBack, which finishes the activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return ListFollowedFragment.class.getSimpleName();
    }


    @Subscribe
    public void onEvent(OnFollowOrUnFollowInDetail event) {
        try {
            if (event != null) {
                final EmployeeFollower employeeFollower = event.getEmployeeFollower();
                // Follower mode updates the matching row in place; followed mode removes it from
                // the list.
                boolean isSearchAllowMe = isFollowMe;
                if (isSearchAllowMe) {
                    for (EmployeeFollower employeeFollower1 : adapter.getData()) {
                        // Matches on allowedPerson ignoring case and stops at the first hit, so
                        // later duplicates stay unchanged.
                        if (employeeFollower1.getAllowedPerson().equalsIgnoreCase(employeeFollower.getAllowedPerson())) {
                            employeeFollower1.setAllowed(employeeFollower.isAllowed());
                            break;
                        }
                    }
                } else {
                    // Scans from the end and removes only the last matching row.
                    for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                        if (adapter.getData().get(i).getAllowedPerson().equalsIgnoreCase(employeeFollower.getAllowedPerson())) {
                            adapter.getData().remove(i);
                            break;
                        }
                    }
                }
            }
            // The refresh runs even when the event is null or no row matched.
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
