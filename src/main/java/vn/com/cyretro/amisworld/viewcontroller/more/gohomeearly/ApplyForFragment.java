/*
 * Lets the user choose weekdays from seven check marks and hands the chosen day codes back through
 * a callback. newInstance supplies the already-selected codes and the callback. initView binds the
 * views, lines the check images up with the day codes and shows a mark for every preselected day.
 * Tapping a day row toggles its mark; "select all" shows every mark. Done collects the codes of
 * the visible marks, refuses an empty choice, passes the list to the callback and pops the back
 * stack. Back pops without calling the callback.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ApplyForFragment extends BaseFragment {

    /**
     * These three-letter codes are the values read from arrDateSelected and sent to the callback,
     * so callers must use the same strings.
     */
    public static final String MONDAY = "MON";
    public static final String TUESDAY = "TUE";
    public static final String WEDNESDAY = "WED";
    public static final String THURSDAY = "THU";
    public static final String FRIDAY = "FRI";
    public static final String SATURDAY = "SAT";
    public static final String SUNDAY = "SUN";

    /**
     * arrDateSelected is only read, never changed. The live selection is held in the check images'
     * visibility, not in this list.
     */
    private ArrayList<String> arrDateSelected;
    private ArrayList<ImageView> arrCheckImage;
    /**
     * arrDay's order must match the order in which initView adds images to arrCheckImage: index i
     * links an image to its code. Reordering either one alone would report the wrong days.
     */
    private String[] arrDay = {MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY};
    private CallBackString callBackString;

    @BindView(R.id.ivCheckMonday)
    ImageView ivCheckMonday;
    @BindView(R.id.ivCheckTuesday)
    ImageView ivCheckTuesday;
    @BindView(R.id.ivCheckWednesday)
    ImageView ivCheckWednesday;
    @BindView(R.id.ivCheckThursday)
    ImageView ivCheckThursday;
    @BindView(R.id.ivCheckFriday)
    ImageView ivCheckFriday;
    @BindView(R.id.ivCheckSaturday)
    ImageView ivCheckSaturday;
    @BindView(R.id.ivCheckSunday)
    ImageView ivCheckSunday;

    /**
     * The selection list and callback are stored directly on the new instance rather than in
     * fragment arguments.
     */
    public static ApplyForFragment newInstance(ArrayList<String> arrDateSelected, CallBackString callBackString) {

        ApplyForFragment fragment = new ApplyForFragment();
        fragment.arrDateSelected = arrDateSelected;
        fragment.callBackString = callBackString;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_apply_for;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return ApplyForFragment.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            // The images are added Monday through Sunday so that each list index matches arrDay.
            // initData needs this list, which is why it runs only after it is filled.
            arrCheckImage = new ArrayList<>();
            arrCheckImage.add(ivCheckMonday);
            arrCheckImage.add(ivCheckTuesday);
            arrCheckImage.add(ivCheckWednesday);
            arrCheckImage.add(ivCheckThursday);
            arrCheckImage.add(ivCheckFriday);
            arrCheckImage.add(ivCheckSaturday);
            arrCheckImage.add(ivCheckSunday);

            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initData() {
        try {
            for (int i = 0; i < arrCheckImage.size(); i++) {
                // A mark is shown only when its code is in arrDateSelected. With ["MON","FRI"],
                // indexes 0 and 4 become VISIBLE and the rest GONE; unknown or duplicate codes
                // change nothing. A null list throws, and MISACommon.handleException receives the
                // exception.
                arrCheckImage.get(i).setVisibility(arrDateSelected.contains(arrDay[i]) ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The seven day rows toggle their own mark, select-all forces every mark on, back leaves
     * without a result and done validates before returning one.
     */
    @OnClick({R.id.ivBack, R.id.tvDone, R.id.rlMonday, R.id.rlTuesday, R.id.rlWednesday, R.id.rlThursday, R.id.rlFriday, R.id.rlSaturday, R.id.rlSunday, R.id.rlSelectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlMonday:
                actionClickMonday();
                break;
            case R.id.rlTuesday:
                actionClickTuesday();
                break;
            case R.id.rlWednesday:
                actionClickWednesday();
                break;
            case R.id.rlThursday:
                actionClickThursday();
                break;
            case R.id.rlFriday:
                actionClickFriday();
                break;
            case R.id.rlSaturday:
                actionClickSaturday();
                break;
            case R.id.rlSunday:
                actionClickSunday();
                break;
            case R.id.ivBack:
                getFragmentManager().popBackStack();
                break;
            case R.id.tvDone:
                // With no visible mark, validateApply shows a message and the screen stays open;
                // the callback and pop run only when at least one day is chosen.
                if (!validateApply()) {
                    break;
                }
                callBackString.callBackString(getArrayStringDate());
                getFragmentManager().popBackStack();
                break;
            case R.id.rlSelectAll:
                actionClickSelectAll();
                break;
            default:
                break;
        }
    }

    /**
     * This only turns marks on; a second tap on select-all leaves every day selected rather than
     * clearing them.
     */
    private void actionClickSelectAll() {
        try {
            ivCheckMonday.setVisibility(View.VISIBLE);
            ivCheckTuesday.setVisibility(View.VISIBLE);
            ivCheckWednesday.setVisibility(View.VISIBLE);
            ivCheckThursday.setVisibility(View.VISIBLE);
            ivCheckFriday.setVisibility(View.VISIBLE);
            ivCheckSaturday.setVisibility(View.VISIBLE);
            ivCheckSunday.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private boolean validateApply() {
        if (getArrayStringDate().size() == 0) {
            ContextCommon.showMessage(getActivity(), getString(R.string.go_home_early_please_choose_date));
            return false;
        }
        return true;
    }

    /**
     * Builds the result by walking the images in index order. With Tuesday and Sunday visible it
     * returns ["TUE","SUN"], always Monday-first whatever order they were tapped in.
     */
    private ArrayList<String> getArrayStringDate() {
        ArrayList<String> arrStringDate = new ArrayList<>();
        for (int i = 0; i < arrCheckImage.size(); i++) {
            if (arrCheckImage.get(i).getVisibility() == View.VISIBLE) {
                arrStringDate.add(arrDay[i]);
            }
        }
        return arrStringDate;
    }

    /**
     * Each day action flips one mark between VISIBLE and GONE; GONE, not INVISIBLE, is the off
     * state that getArrayStringDate ignores.
     */
    private void actionClickMonday() {
        try {
            ivCheckMonday.setVisibility(ivCheckMonday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void actionClickTuesday() {
        try {
            ivCheckTuesday.setVisibility(ivCheckTuesday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void actionClickWednesday() {
        try {
            ivCheckWednesday.setVisibility(ivCheckWednesday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void actionClickThursday() {
        try {
            ivCheckThursday.setVisibility(ivCheckThursday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void actionClickFriday() {
        try {
            ivCheckFriday.setVisibility(ivCheckFriday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void actionClickSaturday() {
        try {
            ivCheckSaturday.setVisibility(ivCheckSaturday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void actionClickSunday() {
        try {
            ivCheckSunday.setVisibility(ivCheckSunday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Receives the chosen day codes once Done passes validation, so the list it gets is never
     * empty.
     */
    public interface CallBackString {
        void callBackString(ArrayList<String> arrStringDate);
    }
}
