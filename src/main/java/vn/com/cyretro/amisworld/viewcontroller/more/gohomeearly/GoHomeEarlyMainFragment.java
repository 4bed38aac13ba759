/*
 * Hosts a three-page ViewPager of register, approve and history lists for going-home-early
 * requests, and keeps the toolbar, tab highlights and the approve tab's count badge in step with
 * the visible page. initView binds the views, asks the server for the waiting count and builds the
 * pager. From then on, page swipes and tab clicks both end in the selectedTab* methods. The
 * isSelectAll flag and the popup drive bulk selection on the approve page, while EventBus events
 * and the add/edit callbacks refresh the badge and reload each child list through the three child
 * fragment fields that initViewPager sets.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.customview.CustomTabText;
import vn.com.cyretro.amisworld.entity.AcceptOvertimeCountResult;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.event.CountApproveEvent;
import vn.com.cyretro.amisworld.event.DeleteLastOutEvent;
import vn.com.cyretro.amisworld.event.OnCountSelectTabApproveEvent;
import vn.com.cyretro.amisworld.event.OnReloadLastInEarlyOutEvent;
import vn.com.cyretro.amisworld.event.OnSuccessApproveOrNotApprove;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.popup.SinglePopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class GoHomeEarlyMainFragment extends BaseFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvChooseNumber)
    TextView tvChooseNumber;
    @BindView(R.id.tabRegister)
    CustomTabText tabRegister;
    @BindView(R.id.tabAccept)
    CustomTabText tabAccept;
    @BindView(R.id.tabHistory)
    CustomTabText tabHistory;
    @BindView(R.id.vpData)
    ViewPager vpData;
    @BindView(R.id.ivChooseMore)
    ImageView ivChooseMore;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.lnChooseMode)
    LinearLayout lnChooseMode;
    private ViewPagerBaseAdapter adapter;
    private SinglePopupWindow singlePopupWindow;
    private RegisterGoHomeEarlyFragment registerGoHomeEarlyFragment;
    private ConfirmRegisterGoHomeEarlyFragment confirmRegisterGoHomeEarlyFragment;
    private HistoryGoHomeEarlyFragment historyGoHomeEarlyFragment;
    /**
     * True means the next bulk action offered is "choose all". It turns false once choose all runs
     * and back to true after deselect, on leaving choose mode and after an approve result.
     */
    private boolean isSelectAll = true;
    /**
     * Page to open: 0 register, 1 approve, 2 history. Any value above 2 opens history with popup
     * type 1 instead of 0.
     */
    private int typeTab;
    /**
     * A non-empty value carries a LateInEarlyOutID to open directly; it must not be null because
     * initViewPager calls equals on it.
     */
    private String notificationId;

    /**
     * The arguments go straight into fields that initViewPager reads when the view is built, not
     * into a Bundle.
     */
    public static GoHomeEarlyMainFragment newInstance(int typeTab, String value) {
        GoHomeEarlyMainFragment fragment = new GoHomeEarlyMainFragment();
        fragment.typeTab = typeTab;
        fragment.notificationId = value;
        return fragment;
    }

    /**
     * call service get waitting info count
     */
    private void callServiceGetWaitingInFoCount() {
        try {
            // GET for the waiting count, whose callback drives the approve tab badge.
            new LoadRequest(Config.GET_METHOD, Config.URL_LATER_IN_EARLY_OUT_GET_WATTING_INFO_COUNT, null) {
                @Override
                public void onResponseMessageRespons(String response) {
                    AcceptOvertimeCountResult result = ContextCommon.getGson(response, AcceptOvertimeCountResult.class);
                    // Only a successful result touches the badge: data 5 shows "5", data 0 or
                    // below hides it, and a failed result leaves the badge as it was.
                    if (result.isSuccess()) {
                        if (result.getData() > 0) {
                            tabAccept.setShowNumber(true);
                            tabAccept.setNumber(String.valueOf(result.getData()));
                        } else {
                            tabAccept.setShowNumber(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * create popup with type
     *
     * @param v
     * @param value
     */
    private void createPopup(View v, final String value) {
        // A new popup replaces any earlier one on every call, so the isShowing check in
        // onViewClicked only ever sees the latest popup.
        try {
            singlePopupWindow = new SinglePopupWindow(getActivity());
            singlePopupWindow.setValue(value);
            singlePopupWindow.setiSelectAllListenner(new ISelectAllListenner() {
                @Override
                public void onSelectAllListener() {
                    // nếu nhấn vào trong này thì tát bàn phím
                    ContextCommon.hideKeyBoard(getActivity());

                    if (singlePopupWindow.isShowing()) {
                        singlePopupWindow.dismiss();
                    }
                    // Example: with isSelectAll true and the adapter not fully selected, the tap
                    // selects everything and sets isSelectAll false. The next lnChooseMode tap
                    // then builds the popup with the unchoose label, and tapping it deselects all
                    // and resets the flag to true.
                    if (isSelectAll && !confirmRegisterGoHomeEarlyFragment.isSelectAllAdapter()) {
                        isSelectAll = false;
                        confirmRegisterGoHomeEarlyFragment.isSelectAll(true);
                    } else {
                        // The deselect branch is chosen by comparing the popup's label with the
                        // unchoose string, so the label passed in from onViewClicked decides the
                        // action.
                        if (value.equalsIgnoreCase(getString(R.string.string_unchoose))) {
                            confirmRegisterGoHomeEarlyFragment.isSelectAll(false);
                            isSelectAll = true;
                        }
                    }
                }
            });
            singlePopupWindow.showAsDropDown(v, 0, -20);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initViewPager() {
        try {
            // Insertion order fixes the page indexes 0 register, 1 approve, 2 history, which
            // typeTab, the tab clicks and processViewWithPosition all rely on.
            ArrayList<BaseFragment> fragments = new ArrayList<>();
            registerGoHomeEarlyFragment = RegisterGoHomeEarlyFragment.newInstance(callBackEditDetail);
            confirmRegisterGoHomeEarlyFragment = ConfirmRegisterGoHomeEarlyFragment.newInstance();
            historyGoHomeEarlyFragment = HistoryGoHomeEarlyFragment.newInstance(0);
            fragments.add(registerGoHomeEarlyFragment);
            fragments.add(confirmRegisterGoHomeEarlyFragment);
            fragments.add(historyGoHomeEarlyFragment);
            adapter = new ViewPagerBaseAdapter(getChildFragmentManager(), fragments);
            vpData.setAdapter(adapter);
            // With three pages, a limit of 3 keeps every page retained once created instead of
            // being destroyed when it scrolls out of range.
            vpData.setOffscreenPageLimit(3);
            // The listener is added before setCurrentItem below, so a jump to page 1 or 2 already
            // runs the matching selectedTab method.
            vpData.addOnPageChangeListener(onPageChangeListener);
            // typeTab : 0- đăng kí
            //           1- xác nhận đăng kí
            //           2- lịch sử đăng kí
            if (typeTab <= 2) {
                vpData.setCurrentItem(typeTab);
                if (typeTab == 2) {
                    historyGoHomeEarlyFragment.chooseTypePopup(0);
                }
            }
            // if trường hợp khác thì chỉ có thể là lịch sử duyệt.
            else {
                vpData.setCurrentItem(2);
                historyGoHomeEarlyFragment.chooseTypePopup(1);
            }
            // A non-empty notificationId opens the target record. For typeTab 1 this means pushing
            // the approval detail screen for that ID; otherwise the history popup type is set
            // again.
            if(!notificationId.equals("")) {
                if (typeTab == 1) {
                    LastInEarlyOutEntity entity = new LastInEarlyOutEntity();
                    entity.setLateInEarlyOutID(notificationId);
                    // The detail is added only when the host is GoHomeEarlyActivity; under any
                    // other activity nothing opens.
                    if (getActivity() instanceof GoHomeEarlyActivity) {
                        ((GoHomeEarlyActivity) getActivity()).addFragment(DetailAcceptGoHomeEarlyFragment.newInstance(entity, true, DetailAcceptGoHomeEarlyFragment.NONE), true, DetailAcceptGoHomeEarlyFragment.class.getSimpleName());
                    }
                }
                else if (typeTab == 2)
                    historyGoHomeEarlyFragment.chooseTypePopup(0);
                else
                    historyGoHomeEarlyFragment.chooseTypePopup(1);

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_main;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return GoHomeEarlyMainFragment.class.getSimpleName();
    }

    /**
     * ivArrow is bound to this handler but has no case below, so its clicks do nothing.
     */
    @OnClick({R.id.ivChooseMore, R.id.ivAdd, R.id.ivArrow, R.id.tabAccept, R.id.tabHistory, R.id.ivBack, R.id.ivClose, R.id.lnChooseMode, R.id.tabRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Enters choose mode: the toolbar swaps back for close and title for the selection
            // bar, and the approve list shows check boxes.
            case R.id.ivChooseMore: {
                ivBack.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
                ivChooseMore.setVisibility(View.INVISIBLE);
                lnChooseMode.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                confirmRegisterGoHomeEarlyFragment.isEnableCheckAdapter(true);
                break;
            }
            case R.id.ivAdd: {
                // The add screen gets callBackEntity so that a saved entry can flow back into the
                // register list.
                if (getActivity() instanceof GoHomeEarlyActivity) {
                    ((GoHomeEarlyActivity) getActivity()).addFragment(AddGoHomeEarlyFragment.newInstance(null, false, callBackEntity), true, AddGoHomeEarlyFragment.class.getSimpleName());
                }
                break;
            }
            case R.id.ivBack: {
                getActivity().finish();
                break;
            }
            // Leaves choose mode and clears every selection. isSelectAll is reset so the next
            // popup offers choose all again.
            case R.id.ivClose: {
                ivBack.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
                ivChooseMore.setVisibility(View.VISIBLE);
                lnChooseMode.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                confirmRegisterGoHomeEarlyFragment.isEnableCheckAdapter(false);
                confirmRegisterGoHomeEarlyFragment.setGoneView();
                confirmRegisterGoHomeEarlyFragment.setSelectAllAdapter(false);
                isSelectAll = true;
                break;
            }

            // setCurrentItem does not fire onPageSelected when the page is already current, so the
            // selectedTab call is made here as well to restyle the tabs in that case.
            case R.id.tabRegister: {
                vpData.setCurrentItem(0);
                selectedTabRegister();
                break;
            }
            case R.id.tabAccept: {
                vpData.setCurrentItem(1);
                selectedTabAccept();
                break;
            }
            case R.id.tabHistory: {
                vpData.setCurrentItem(2);
                selectedTabHistory();
                break;
            }
            // A second tap while the popup is open returns early rather than stacking another
            // popup.
            case R.id.lnChooseMode: {
                MISACommon.disableView(view);
                if (singlePopupWindow != null) {
                    if (singlePopupWindow.isShowing())
                        return;
                }
                // The same test as in createPopup picks the label, so the popup always offers the
                // action its click will perform.
                if (isSelectAll && !confirmRegisterGoHomeEarlyFragment.isSelectAllAdapter()) {
                    createPopup(tvChooseNumber, getString(R.string.string_choose_all));
                } else {
                    createPopup(tvChooseNumber, getString(R.string.string_unchoose));
                }
                break;
            }
        }

    }

    /**
     * Maps a pager position to its tab styling; positions outside 0–2 change nothing.
     */
    private void processViewWithPosition(final int position) {
        try {
            switch (position) {
                case 0: {
                    selectedTabRegister();
                    break;
                }
                case 1: {
                    selectedTabAccept();
                    break;
                }

                case 2: {
                    selectedTabHistory();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void selectedTabAccept() {
        try {
            tabRegister.setSelected(false);
            tabAccept.setSelected(true);
            tabHistory.setSelected(false);
            // Approve is the only page that shows the choose-more icon and the only one without
            // the add icon.
            ivAdd.setVisibility(View.GONE);
            ivChooseMore.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void selectedTabHistory() {
        try {
            tabRegister.setSelected(false);
            tabAccept.setSelected(false);
            tabHistory.setSelected(true);
            ivAdd.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            lnChooseMode.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            ivChooseMore.setVisibility(View.INVISIBLE);
            // Leaving the approve page drops its check boxes, so choose mode never survives a page
            // change.
            confirmRegisterGoHomeEarlyFragment.hideCheck();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void selectedTabRegister() {
        try {
            tabRegister.setSelected(true);
            tabAccept.setSelected(false);
            tabHistory.setSelected(false);
            ivAdd.setVisibility(View.VISIBLE);
            ivChooseMore.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            lnChooseMode.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            // ivChooseMore is set to GONE twice in this method; the second call changes nothing.
            ivChooseMore.setVisibility(View.GONE);
            confirmRegisterGoHomeEarlyFragment.hideCheck();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            tvTitle.setText(getString(R.string.go_home_early_title_toolbar));
            callServiceGetWaitingInFoCount();
            initViewPager();
            tvChooseNumber.setText(getString(R.string.string_number_chooses, "0"));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // call back
    private RegisterGoHomeEarlyFragment.CallBackEditDetail callBackEditDetail=new RegisterGoHomeEarlyFragment.CallBackEditDetail() {
        // Called by the register page after an edit; it refreshes the badge and restores register
        // styling.
        @Override
        public void callBackEditDetail() {
            try {
                callServiceGetWaitingInFoCount();
                selectedTabRegister();


            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Routes swipes to the same styling as tab clicks; only onPageSelected does work.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            processViewWithPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private AddGoHomeEarlyFragment.CallBackEntity callBackEntity=new AddGoHomeEarlyFragment.CallBackEntity() {
        // After the add screen saves, the new entity goes to the register list first, then the
        // badge and all three lists reload.
        @Override
        public void callBackDataRegister(LastInEarlyOutEntity entity) {
            try {
                registerGoHomeEarlyFragment.callBackData(entity);
                callServiceGetWaitingInFoCount();
                confirmRegisterGoHomeEarlyFragment.callServiceNeedApprove(false);
                registerGoHomeEarlyFragment.callServiceNotApprove(false);
                historyGoHomeEarlyFragment.callServiceHistory(false);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Registration here must stay paired with the unregister in onDetach, because EventBus rejects
     * registering the same subscriber twice.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEvent(CountApproveEvent event) {
        try {
            // Only positive counts update the badge; a count of zero leaves the previous number
            // showing.
            if (event.getCount() > 0) {
                tabAccept.setShowNumber(true);
                tabAccept.setNumber(String.valueOf(event.getCount()));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * After an approve or reject, the toolbar leaves choose mode. The choose-more icon stays
     * visible only if the approve page is current, and every list plus the badge reloads.
     */
    @Subscribe
    public void onEvent(OnSuccessApproveOrNotApprove approveOrNotApprove) {
        try {
            ivBack.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            if (vpData.getCurrentItem() == 1) {
                ivChooseMore.setVisibility(View.VISIBLE);
            } else {
                ivChooseMore.setVisibility(View.GONE);
            }

            isSelectAll = true;
            lnChooseMode.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            callServiceGetWaitingInFoCount();
            registerGoHomeEarlyFragment.callServiceNotApprove(false);
            confirmRegisterGoHomeEarlyFragment.callServiceNeedApprove(false);
            historyGoHomeEarlyFragment.callServiceHistory(false);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(OnCountSelectTabApproveEvent countSelectTabApproveEvent) {
        try {
            // Example: a count of 3 fills the string_number_chooses format with "3".
            tvChooseNumber.setText(getString(R.string.string_number_chooses, String.valueOf(countSelectTabApproveEvent.getCount())));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    @Subscribe
    public void onEvent(DeleteLastOutEvent deleteLastOutEvent) {
        try {
            callServiceGetWaitingInFoCount();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(OnReloadLastInEarlyOutEvent onReloadLastInEarlyOutEvent) {
        try {
            callServiceGetWaitingInFoCount();
            registerGoHomeEarlyFragment.callServiceNotApprove(false);
            confirmRegisterGoHomeEarlyFragment.callServiceNeedApprove(false);
            historyGoHomeEarlyFragment.callServiceHistory(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
