/*
 * Hosts the overtime screen's three-page pager (my overtime, approval list, history) and keeps the
 * header, the tab highlights and the approval-count badge in step with the selected page. initView
 * registers with EventBus, builds the pages, wires the click listeners and can open the add screen
 * at once. The type passed to newInstance picks the starting page and the history page's filter
 * index. Every page change, from a swipe, a tab click or the start jump, runs through
 * onPageSelected into processViewWithPosition, which sets the tab selection and which header
 * controls show. Choose mode on the approval page swaps the title and back button for a selection
 * counter and a close button, with a popup to select or clear all items. An OnRefreshOvertime
 * event reloads the count and every page's data.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.customview.CustomTabText;
import vn.com.cyretro.amisworld.entity.AcceptOvertimeCountResult;
import vn.com.cyretro.amisworld.event.OnRefreshOvertime;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.popup.SinglePopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn quản lý tăng ca
 */
public class OvertimeMainFragment extends BaseFragment {

    /**
     * khai báo biến
     */
    public static final int TYPE_APPROVE = 1; // phân vùng phê duyệt
    /**
     * These type codes are given to newInstance and decide two things: the start page in
     * processWithType and the history page's filter index in initViewpager.
     */
    public static final int TYPE_ACCEPT = 2; // phân vùng chấp nhân
    public static final int TYPE_DECLINE = 3; //phân vùng từ chối

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lnChooseMode)
    LinearLayout lnChooseMode;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvChooseNumber)
    TextView tvChooseNumber;
    @BindView(R.id.ivChooseMore)
    ImageView ivChooseMore;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tabRegister)
    CustomTabText tabRegister;
    @BindView(R.id.tabAccept)
    CustomTabText tabAccept;
    @BindView(R.id.tabHistory)
    CustomTabText tabHistory;
    @BindView(R.id.vpData)
    ViewPager vpData;
    private ViewPagerBaseAdapter adapter;// adapter đổ viewpager
    /**
     * The three page fragments are kept in fields because choose mode, select-all and the refresh
     * event call into them directly; they stay null until initViewpager runs.
     */
    private MyOvertimeListFragment myOvertimeFragment;// view danh sách tăng ca của tôi
    private AcceptOvertimeListFragment acceptOvertimeFragment; //view chấp nhận tăng ca
    private OvertimeHistoryListFragment overtimeHistoryFragment;//view lịch sử tăng ca
    /**
     * Only onPageSelected does any work. Each page change re-runs processViewWithPosition with the
     * new index, whether it comes from a swipe, a tab click or processWithType.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        //sự kiện khi scroll viewpager  sang vị trị khác
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        //sự kiện khi scroll viewpager vào vị trị được chọn
        public void onPageSelected(int position) {
            try {
                processViewWithPosition(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Start-page code, set in newInstance and read when the pager is built; it may be one of the
     * TYPE_ constants or any other value.
     */
    private int type;
    /**
     * When true, initView pushes the add screen on top right after the pager and listeners are set
     * up.
     */
    private boolean isOpenAdd;
    /**
     * sự kiện click nút back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Finishes the host activity instead of popping the fragment back stack.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * đổi type tướng ứng
     */
    private void processWithType() {
        try {
            // Maps the start type to a page. TYPE_APPROVE goes to page 1, while both TYPE_ACCEPT
            // and TYPE_DECLINE go to page 2 (history). Any other value leaves the pager where it
            // is.
            switch (type) {
                case TYPE_ACCEPT://nếu là tab chấp nhận
                    vpData.setCurrentItem(2);
                    break;
                case TYPE_APPROVE://nếu là tab phê duyệt
                    vpData.setCurrentItem(1);
                    break;
                case TYPE_DECLINE://nếu là tab từ chối
                    vpData.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches the approval count with a GET request and shows it as a badge on the approval tab.
     * The anonymous LoadRequest is not stored; its callbacks do the update. For example, a
     * successful reply whose data is 5 shows "5" on tabAccept and a data of 0 hides the badge. An
     * error callback or a parse failure also hides it.
     */
    private void callServiceGetOvertimeAcceptCount() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_ACCEPT_OVERTIME_COUNT, null) {

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        AcceptOvertimeCountResult data = ContextCommon.getGson(result, AcceptOvertimeCountResult.class);
                        // Success is a string compared to "true" ignoring case. Any other value,
                        // or a null parse result, leaves the badge as it was.
                        if (data != null && data.Success.equalsIgnoreCase("true")) {
                            if (data.getData() > 0) {
                                tabAccept.setShowNumber(true);
                                tabAccept.setNumber(String.valueOf(data.getData()));
                            } else {
                                tabAccept.setShowNumber(false);
                            }
                        }
                    } catch (Exception e) {
                        tabAccept.setShowNumber(false);
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    tabAccept.setShowNumber(false);
                    LogUtil.e(errorMessage);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * sự kiện click nút add
     */
    private View.OnClickListener addListener = new View.OnClickListener() {
        // Pushes a new OvertimeAddFragment through the host, which must be an OvertimeActivity;
        // with any other host the cast fails and the exception goes to handleException.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                ((OvertimeActivity) getActivity()).addFragment(new OvertimeAddFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * sự kiện click nút close
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                processClose();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * sự kiện bật chế độ chọn tăng ca
     */
    private View.OnClickListener chooseModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Turns on choose mode in the approval page and swaps the header. The more icon turns
            // INVISIBLE so its space is kept, the title and back button are removed, and the
            // selection bar and close button appear. The counter text is reset to show 0.
            try {
                MISACommon.disableView(view);
                acceptOvertimeFragment.setChooseMode(true);
                ivChooseMore.setVisibility(View.INVISIBLE);
                lnChooseMode.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                setChooseNumber(0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * sự kiện click nút chọn tất cả
     */
    private View.OnClickListener chooseModePopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // A popup is opened only when none exists or the last one is closed, so repeated
                // taps do not stack windows. Its label offers to unchoose when everything is
                // already selected, and to choose all otherwise.
                if (singlePopupWindow == null || !singlePopupWindow.isShowing()) {
                    if (acceptOvertimeFragment.isSelectAll()) {
                        createPopup(tvChooseNumber, getString(R.string.string_unchoose));
                    } else {
                        createPopup(tvChooseNumber, getString(R.string.string_choose_all));
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * sự kiện click các tab
     */
    private View.OnClickListener tabListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Tab ids map to pages 0, 1 and 2. The header and highlight update happens in
                // onPageSelected, not here.
                switch (view.getId()) {
                    case R.id.tabRegister:
                        vpData.setCurrentItem(0);
                        break;
                    case R.id.tabAccept:
                        vpData.setCurrentItem(1);
                        break;
                    case R.id.tabHistory:
                        vpData.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * The most recently created popup; it is null until the first tap on the selection bar and is
     * replaced by each createPopup call.
     */
    private SinglePopupWindow singlePopupWindow;

    /**
     * khởi tạo adapter vieiwpager và set data cho adapter
     */
    private void initViewpager() {
        try {
            myOvertimeFragment = new MyOvertimeListFragment();
            acceptOvertimeFragment = AcceptOvertimeListFragment.newInstance(this);
            // The history filter index is 1 only for TYPE_DECLINE and 0 for every other type; for
            // example, TYPE_ACCEPT gives 0.
            overtimeHistoryFragment = OvertimeHistoryListFragment.newInstance(type == TYPE_APPROVE ? 0 : type == TYPE_ACCEPT ? 0 : type == TYPE_DECLINE ? 1 : 0);
            ArrayList<BaseFragment> pages = new ArrayList<>();
            // Page order fixes the indexes used everywhere else: 0 is my overtime, 1 is approval
            // and 2 is history.
            pages.add(myOvertimeFragment);
            pages.add(acceptOvertimeFragment);
            pages.add(overtimeHistoryFragment);
            adapter = new ViewPagerBaseAdapter(getChildFragmentManager(), pages);
            vpData.setAdapter(adapter);
            // With three pages, an offscreen limit of 3 keeps every page fragment retained while
            // the user moves between tabs.
            vpData.setOffscreenPageLimit(3);
            // The listener is added before processWithType so that the jump to the start page also
            // updates the header and the tab highlight.
            vpData.addOnPageChangeListener(onPageChangeListener);
            // The badge request starts while the pages are being set up; its callbacks write to
            // tabAccept whenever the reply arrives.
            callServiceGetOvertimeAcceptCount();
            processWithType();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Both values are written straight into fields and read later in initView and initViewpager,
     * so they must be set here before the fragment's view is built.
     */
    public static OvertimeMainFragment newInstance(int type, boolean isOpenAdd) {
        OvertimeMainFragment fragment = new OvertimeMainFragment();
        fragment.type = type;
        fragment.isOpenAdd = isOpenAdd;
        return fragment;
    }

    /**
     * Xử lý view theo position
     */
    private void processViewWithPosition(int position) {
        try {
            // Each case sets all three tab selections and the same header controls, so no state
            // from the previous page lingers. Page 0 shows the add icon, page 1 removes it with
            // GONE, and page 2 hides it with INVISIBLE so its space is kept.
            switch (position) {
                case 0://nếu là vị trí đăng ký
                    tabRegister.setSelected(true);
                    tabAccept.setSelected(false);
                    tabHistory.setSelected(false);
                    ivAdd.setVisibility(View.VISIBLE);
                    ivChooseMore.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    lnChooseMode.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                    break;
                case 1://nếu là vị trí phê duyệt
                    tabRegister.setSelected(false);
                    tabAccept.setSelected(true);
                    tabHistory.setSelected(false);
                    ivAdd.setVisibility(View.GONE);
                    // On the approval page, the choose-mode header comes back if the approval
                    // fragment is still in choose mode, so swiping away and back keeps the
                    // selection bar. Pages 0 and 2 only hide the bar and do not end choose mode.
                    if (acceptOvertimeFragment.isChooseMode()) {
                        ivChooseMore.setVisibility(View.INVISIBLE);
                        tvTitle.setVisibility(View.GONE);
                        lnChooseMode.setVisibility(View.VISIBLE);
                        ivClose.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.GONE);
                    } else {
                        ivChooseMore.setVisibility(View.VISIBLE);
                        tvTitle.setVisibility(View.VISIBLE);
                        lnChooseMode.setVisibility(View.GONE);
                        ivClose.setVisibility(View.GONE);
                        ivBack.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://nếu là vị trí lịch sử
                    tabRegister.setSelected(false);
                    tabAccept.setSelected(false);
                    tabHistory.setSelected(true);
                    ivAdd.setVisibility(View.INVISIBLE);
                    ivChooseMore.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    lnChooseMode.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo listener view
     */
    private void initListener() {
        try {
            // The close button and the selection bar get their listeners here, but they only
            // become visible once choose mode is turned on.
            ivBack.setOnClickListener(backListener);
            ivAdd.setOnClickListener(addListener);
            ivChooseMore.setOnClickListener(chooseModeListener);
            lnChooseMode.setOnClickListener(chooseModePopupListener);
            ivClose.setOnClickListener(closeListener);
            tabRegister.setOnClickListener(tabListener);
            tabAccept.setOnClickListener(tabListener);
            tabHistory.setOnClickListener(tabListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            // The fragment is registered here and unregistered in onDestroy, so refresh events
            // reach it between the two calls.
            EventBus.getDefault().register(this);
            initViewpager();
            initListener();
            // The add screen is opened last, so it sits on top of a pager that is already built.
            if (isOpenAdd) {
                ((OvertimeActivity) getActivity()).addFragment(new OvertimeAddFragment());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khi thoát màn thì hủy đăng ký sự kiện
     */
    @Override
    public void onDestroy() {
        try {
            // Unregistering before super.onDestroy stops further events from reaching this
            // fragment. If unregistering fails, the error is handled and super still runs.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        super.onDestroy();
    }

    /**
     * sự kiện refesh lại màn
     */
    @Subscribe
    public void onEvent(OnRefreshOvertime event) {
        try {
            // Reloads the approval badge and then all three pages. If an event arrives before
            // initViewpager has set the page fields, the first null page call throws and the catch
            // skips the remaining calls.
            callServiceGetOvertimeAcceptCount();
            myOvertimeFragment.callServiceGetMyOvertime(false);
            acceptOvertimeFragment.callServiceGetOvertime(false);
            overtimeHistoryFragment.callServiceGetOvertime(false, false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý đóng mode chọn tăng ca
     */
    public void processClose() {
        // Leaves choose mode and restores the normal header, the reverse of chooseModeListener.
        // The counter text is not reset here.
        try {
            acceptOvertimeFragment.setChooseMode(false);
            ivChooseMore.setVisibility(View.VISIBLE);
            lnChooseMode.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * tạo popup chọn tất cả
     */
    private void createPopup(View anchor, String value) {
        try {
            // A fresh popup is built on every call. Its single action hides the keyboard, closes
            // the popup and then toggles the approval page's selection. It reads isSelectAll again
            // at click time instead of relying on the label chosen earlier.
            singlePopupWindow = new SinglePopupWindow(getActivity());
            singlePopupWindow.setValue(value);
            singlePopupWindow.setiSelectAllListenner(new ISelectAllListenner() {
                @Override
                public void onSelectAllListener() {
                    ContextCommon.hideKeyBoard(getActivity());
                    if (singlePopupWindow.isShowing()) {
                        singlePopupWindow.dismiss();
                    }
                    if (acceptOvertimeFragment.isSelectAll()) {
                        acceptOvertimeFragment.unSelectAll();
                    } else {
                        acceptOvertimeFragment.selectAll();
                    }
                }
            });
            // Anchored to the counter text with an x offset of 0 and a y offset of -20.
            singlePopupWindow.showAsDropDown(anchor, 0, -20);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * set số lượng được chọn
     */
    public void setChooseNumber(int number) {
        try {
            // Fills the count into the string_number_chooses format; for example, 3 puts "3" in
            // its placeholder, and entering choose mode shows 0.
            tvChooseNumber.setText(String.format(getString(R.string.string_number_chooses), String.valueOf(number)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_main;
    }

    @Override
    public String getTAG() {
        return OvertimeMainFragment.class.getSimpleName();
    }
}
