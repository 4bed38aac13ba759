package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * màn hình lặp lại công việc
 *
 */
public class JobRepeatFragment extends BaseFragment {

    /**
     * Called only from the Done action, after a full week or month selection has been turned into
     * daily repeat.
     */
    public interface OnJobRepeatListener {
        void onChooseJobRepeat(JobCriteriaEntity jobType);
    }

    //các kiểu lặp lại
    private static final int JOB_REPEAT_DEFAULT = 0;
    /**
     * These values are stored in JobCriteriaEntity's type. Anything outside 0 to 3 is shown as
     * repeat switched off.
     */
    private static final int JOB_REPEAT_DAY = 1;
    private static final int JOB_REPEAT_WEEK = 2;
    private static final int JOB_REPEAT_MONTH = 3;

    private ImageView ivBack;
    private TextView tvDone, btnDone;
    private LinearLayout lnJobRepeat, lnFrequency, lnEveryWeek, lnMonday,
            lnTuesday, lnWednesday, lnThursday, lnFriday, lnSaturday, lnSunday, lnEveryMonth;
    private SwitchCompat swJobRepeat;
    private RadioGroup groupFrequency;
    private TextView tvFrequencyDescription;
    private ToggleButton btnDay1, btnDay2, btnDay3, btnDay4, btnDay5, btnDay6, btnDay7,
            btnDay8, btnDay9, btnDay10, btnDay11, btnDay12, btnDay13, btnDay14, btnDay15,
            btnDay16, btnDay17, btnDay18, btnDay19, btnDay20, btnDay21, btnDay22, btnDay23,
            btnDay24, btnDay25, btnDay26, btnDay27, btnDay28, btnDay29, btnDay30, btnDay31;
    private ImageView ivTickMonday, ivTickTuesday, ivTickWednesday, ivTickThursday, ivTickFriday,
            ivTickSaturday, ivTickSunday;
    private String[] arrDayInWeekValue;
    private ArrayList<ToggleButton> listButtonDayInMonth;
    private ArrayList<ImageView> listDayInWeek;
    /**
     * đối tượng nghe lắng
     */
    private OnJobRepeatListener mListener;
    /**
     * loại lặp lại hiện tại
     */
    private JobCriteriaEntity currentType;

    @Override
    public void initView(View mView) {
        try {
            // A fragment the system recreates has neither the repeat nor the listener, which only
            // newInstance gives, so it closes as back does instead of taking a choice nobody gets.
            if (mListener == null) {
                onBackPressed();
                return;
            }
            ivBack = mView.findViewById(R.id.ivBack);
            tvDone = mView.findViewById(R.id.tvDone);
            btnDone = mView.findViewById(R.id.btnDone);
            lnJobRepeat = mView.findViewById(R.id.lnJobRepeat);
            swJobRepeat = mView.findViewById(R.id.swJobRepeat);
            lnFrequency = mView.findViewById(R.id.lnFrequency);
            groupFrequency = mView.findViewById(R.id.groupFrequency);
            tvFrequencyDescription = mView.findViewById(R.id.tvFrequencyDescription);
            lnEveryWeek = mView.findViewById(R.id.lnEveryWeek);
            lnMonday = mView.findViewById(R.id.lnMonday);
            ivTickMonday = mView.findViewById(R.id.ivTickMonday);
            lnTuesday = mView.findViewById(R.id.lnTuesday);
            ivTickTuesday = mView.findViewById(R.id.ivTickTuesday);
            lnWednesday = mView.findViewById(R.id.lnWednesday);
            ivTickWednesday = mView.findViewById(R.id.ivTickWednesday);
            lnThursday = mView.findViewById(R.id.lnThursday);
            ivTickThursday = mView.findViewById(R.id.ivTickThursday);
            lnFriday = mView.findViewById(R.id.lnFriday);
            ivTickFriday = mView.findViewById(R.id.ivTickFriday);
            lnSaturday = mView.findViewById(R.id.lnSaturday);
            ivTickSaturday = mView.findViewById(R.id.ivTickSaturday);
            lnSunday = mView.findViewById(R.id.lnSunday);
            ivTickSunday = mView.findViewById(R.id.ivTickSunday);
            lnEveryMonth = mView.findViewById(R.id.lnEveryMonth);
            btnDay1 = mView.findViewById(R.id.btnDay1);
            btnDay2 = mView.findViewById(R.id.btnDay2);
            btnDay3 = mView.findViewById(R.id.btnDay3);
            btnDay4 = mView.findViewById(R.id.btnDay4);
            btnDay5 = mView.findViewById(R.id.btnDay5);
            btnDay6 = mView.findViewById(R.id.btnDay6);
            btnDay7 = mView.findViewById(R.id.btnDay7);
            btnDay8 = mView.findViewById(R.id.btnDay8);
            btnDay9 = mView.findViewById(R.id.btnDay9);
            btnDay10 = mView.findViewById(R.id.btnDay10);
            btnDay11 = mView.findViewById(R.id.btnDay11);
            btnDay12 = mView.findViewById(R.id.btnDay12);
            btnDay13 = mView.findViewById(R.id.btnDay13);
            btnDay14 = mView.findViewById(R.id.btnDay14);
            btnDay15 = mView.findViewById(R.id.btnDay15);
            btnDay16 = mView.findViewById(R.id.btnDay16);
            btnDay17 = mView.findViewById(R.id.btnDay17);
            btnDay18 = mView.findViewById(R.id.btnDay18);
            btnDay19 = mView.findViewById(R.id.btnDay19);
            btnDay20 = mView.findViewById(R.id.btnDay20);
            btnDay21 = mView.findViewById(R.id.btnDay21);
            btnDay22 = mView.findViewById(R.id.btnDay22);
            btnDay23 = mView.findViewById(R.id.btnDay23);
            btnDay24 = mView.findViewById(R.id.btnDay24);
            btnDay25 = mView.findViewById(R.id.btnDay25);
            btnDay26 = mView.findViewById(R.id.btnDay26);
            btnDay27 = mView.findViewById(R.id.btnDay27);
            btnDay28 = mView.findViewById(R.id.btnDay28);
            btnDay29 = mView.findViewById(R.id.btnDay29);
            btnDay30 = mView.findViewById(R.id.btnDay30);
            btnDay31 = mView.findViewById(R.id.btnDay31);
            //khởi tạo danh sách lặp lại theo tháng
            listButtonDayInMonth = new ArrayList<>();
            // The listeners are attached before initData so the setChecked and check calls in
            // displayWithType reach them. Those calls set the visibility of the frequency panels
            // and the type.
            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * khởi tạo sự kiện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            lnJobRepeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        swJobRepeat.setChecked(!swJobRepeat.isChecked());
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            swJobRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked) {
                        lnFrequency.setVisibility(View.VISIBLE);
                        // If no radio button is checked, the id matches no case and the type keeps
                        // its previous value.
                        switch (groupFrequency.getCheckedRadioButtonId()) {
                            case R.id.rabEveryDay:
                                currentType.setType(JOB_REPEAT_DAY);
                                break;
                            case R.id.rabEveryWeek:
                                currentType.setType(JOB_REPEAT_WEEK);
                                break;
                            case R.id.rabEverymonth:
                                currentType.setType(JOB_REPEAT_MONTH);
                                break;
                        }
                    } else {
                        lnFrequency.setVisibility(View.GONE);
                        // Only the type is reset. The name keeps the last week or month list,
                        // which no longer matters because Done is always enabled for type 0.
                        currentType.setType(JOB_REPEAT_DEFAULT);
                    }
                    // This must follow the type change, because the Done state depends on the
                    // type.
                    checkEnableOrDisableDone();
                }
            });

            groupFrequency.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int position) {
                    processFrequencyChecked(position);
                }
            });

            lnMonday.setOnClickListener(everyWeekListener);
            lnTuesday.setOnClickListener(everyWeekListener);
            lnWednesday.setOnClickListener(everyWeekListener);
            lnThursday.setOnClickListener(everyWeekListener);
            lnFriday.setOnClickListener(everyWeekListener);
            lnSaturday.setOnClickListener(everyWeekListener);
            lnSunday.setOnClickListener(everyWeekListener);

            tvDone.setOnClickListener(doneListener);
            btnDone.setOnClickListener(doneListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * sự kiện xử lý với lặp lại theo tuần
     */
    private View.OnClickListener everyWeekListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lnMonday:
                        // The visibility of the tick image is itself the selection state. Every
                        // read of the week choice checks for VISIBLE.
                        ivTickMonday.setVisibility(ivTickMonday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                    case R.id.lnTuesday:
                        ivTickTuesday.setVisibility(ivTickTuesday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                    case R.id.lnWednesday:
                        ivTickWednesday.setVisibility(ivTickWednesday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                    case R.id.lnThursday:
                        ivTickThursday.setVisibility(ivTickThursday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                    case R.id.lnFriday:
                        ivTickFriday.setVisibility(ivTickFriday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                    case R.id.lnSaturday:
                        ivTickSaturday.setVisibility(ivTickSaturday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                    case R.id.lnSunday:
                        ivTickSunday.setVisibility(ivTickSunday.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                }
                // Every tap rebuilds the description, the name and the Done state from the current
                // ticks.
                checkDisplayFrequencyDescription();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện xử lý với lặp lại theo tháng
     */
    private CompoundButton.OnCheckedChangeListener everyMonthListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // This also fires for programmatic setChecked calls, but only after initData has
            // attached it.
            checkDisplayFrequencyDescription();
        }
    };

    /**
     * sự kiện khi nhấn vào nút xong
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                //khi lặp lại theo tuần
                if (currentType.getType() == 2) {
                    //tổng số lượng tick
                    int count = 0;
                    //duyệt danh sách ngày trong tuần đã chọn
                    for (ImageView iv : listDayInWeek) {
                        //nếu đã chọn
                        if (iv.getVisibility() == View.VISIBLE) {
                            //tăng biến đếm lên 1
                            count++;
                        }
                    }
                    //nếu chọn tất cả các ngày thì gán lại kiểu lặp lại theo ngày
                    if (count == listDayInWeek.size()) {
                        // When all seven days are ticked, the choice is saved as daily repeat with
                        // an empty name instead of a weekly list.
                        currentType.setType(JOB_REPEAT_DAY);
                        currentType.setName("");
                    }
                } else if (currentType.getType() == 3) {
                    //tổng lượng toogle button đã bật
                    int count = 0;
                    //duyệt danh sách toggle button
                    for (ToggleButton button : listButtonDayInMonth) {
                        //nếu có bật
                        if (button.isChecked()) {
                            //tăng biến đếm lên 1
                            count++;
                        }
                    }
                    //nếu chọn tất cả các ngày thì gán lại kiểu lặp lại theo ngày
                    if (count == listButtonDayInMonth.size()) {
                        // When all 31 day toggles are on, the choice is saved as daily repeat with
                        // an empty name.
                        currentType.setType(JOB_REPEAT_DAY);
                        currentType.setName("");
                    }
                }
                //call back qua màn hình trước
                if (mListener != null) {
                    // The listener gets the same object that was passed to newInstance, already
                    // changed in place by this screen.
                    mListener.onChooseJobRepeat(currentType);
                }
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * xử lý hiển thị mô tả khi thay đổi một giá trị lựa chọn có thể thay đổi mô tả
     */
    private void checkDisplayFrequencyDescription() {
        try {
            //kiểm tra kiểu lặp lại
            switch (groupFrequency.getCheckedRadioButtonId()) {
                case R.id.rabEveryDay:
                    //lặp lại hàng ngày thì ko hiển thị mô tả và gán giá trị hiện tại ở option trống
                    tvFrequencyDescription.setVisibility(View.GONE);
                    // Daily repeat carries no day list, so the name is cleared. The week ticks and
                    // month toggles stay as they are and come back if the user switches frequency
                    // again.
                    currentType.setName("");
                    break;
                case R.id.rabEveryWeek:
                    //lặp lại theo tuần thì hiển thị mô tả
                    setDescriptionText(getDescriptionWithEveryWeek());
                    //gán giá trị hiện tại với lặp lại theo tuần
                    setWeekRepeatValue();
                    break;
                case R.id.rabEverymonth:
                    //lặp lại theo tháng thì hiển thị mô tả
                    setDescriptionText(getDescriptionWithEveryMonth());
                    // gán giá trị hiện tại với lặp lại theo tháng
                    setMonthRepeatValue();
                    break;
            }
            // This must run after the name is rebuilt, because for week and month the Done state
            // depends on whether the name is empty.
            checkEnableOrDisableDone();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * kiểm tra bật hoặc tắt nút xong
     */
    private void checkEnableOrDisableDone() {
        try {
            // No repeat and daily repeat need no day list. Weekly and monthly repeat enable Done
            // only once the name holds at least one day.
            if (currentType.getType() == JOB_REPEAT_DEFAULT || currentType.getType() == JOB_REPEAT_DAY) {
                enableDone();
            } else if (MISACommon.isNullOrEmpty(currentType.getName())) {
                disableDone();
            } else {
                enableDone();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * làm mờ nút xong
     */
    private void disableDone() {
        tvDone.setEnabled(false);
        // Lowered alpha shows the disabled state; enableDone sets it back to 1.
        tvDone.setAlpha(0.6f);
        btnDone.setEnabled(false);
        btnDone.setAlpha(0.6f);
    }

    /**
     * khởi tạo dữ liệu
     */
    private void initData() {
        try {
            //khởi tạo danh sách hiển thị tuần
            listDayInWeek = new ArrayList<>();
            // The order Monday to Sunday defines the week encoding used by setWeekRepeat and
            // setWeekRepeatValue. It must also match the order of arrDayInWeekValue, which is read
            // with the same index.
            listDayInWeek.add(ivTickMonday);
            listDayInWeek.add(ivTickTuesday);
            listDayInWeek.add(ivTickWednesday);
            listDayInWeek.add(ivTickThursday);
            listDayInWeek.add(ivTickFriday);
            listDayInWeek.add(ivTickSaturday);
            listDayInWeek.add(ivTickSunday);
            //danh sách giá trị để tạo mô tả của thứ
            arrDayInWeekValue = getResources().getStringArray(R.array.job_repeat_every_week_value);
            //khởi tạo danh sách ngày lặp theo tháng
            listButtonDayInMonth = new ArrayList<>();
            // Index i holds the button for day i + 1. The Done check counts all 31 of them to
            // detect a full month.
            listButtonDayInMonth.add(btnDay1);
            listButtonDayInMonth.add(btnDay2);
            listButtonDayInMonth.add(btnDay3);
            listButtonDayInMonth.add(btnDay4);
            listButtonDayInMonth.add(btnDay5);
            listButtonDayInMonth.add(btnDay6);
            listButtonDayInMonth.add(btnDay7);
            listButtonDayInMonth.add(btnDay8);
            listButtonDayInMonth.add(btnDay9);
            listButtonDayInMonth.add(btnDay10);
            listButtonDayInMonth.add(btnDay11);
            listButtonDayInMonth.add(btnDay12);
            listButtonDayInMonth.add(btnDay13);
            listButtonDayInMonth.add(btnDay14);
            listButtonDayInMonth.add(btnDay15);
            listButtonDayInMonth.add(btnDay16);
            listButtonDayInMonth.add(btnDay17);
            listButtonDayInMonth.add(btnDay18);
            listButtonDayInMonth.add(btnDay19);
            listButtonDayInMonth.add(btnDay20);
            listButtonDayInMonth.add(btnDay21);
            listButtonDayInMonth.add(btnDay22);
            listButtonDayInMonth.add(btnDay23);
            listButtonDayInMonth.add(btnDay24);
            listButtonDayInMonth.add(btnDay25);
            listButtonDayInMonth.add(btnDay26);
            listButtonDayInMonth.add(btnDay27);
            listButtonDayInMonth.add(btnDay28);
            listButtonDayInMonth.add(btnDay29);
            listButtonDayInMonth.add(btnDay30);
            listButtonDayInMonth.add(btnDay31);
            //nếu lịch sử lặp lại là theo tuần
            if (currentType.getType() == JOB_REPEAT_WEEK) {
                // gán lựa chọn là lặp lại theo tuần
                setWeekRepeat();
            } else if (currentType.getType() == JOB_REPEAT_MONTH) {
                // gán lựa chọn là lặp lại theo tháng
                setMonthRepeat();
            }

            //duyệt danh sách lịch lặp lại theo tháng
            for (ToggleButton button : listButtonDayInMonth) {
                //gán sự kiện bật tắt
                button.setOnCheckedChangeListener(everyMonthListener);
            }

            // This must run after the ticks and toggles are restored above. Setting the switch and
            // radio group fires their listeners, which rebuild currentType's name from what is
            // shown, so restoring later would read an empty selection.
            displayWithType();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * gán lựa chọn lặp lại theo tháng
     */
    private void setMonthRepeat() {
        // The month name uses the same ";" format that setMonthRepeatValue writes, matched against
        // the buttons' on-text. A null name throws and is caught, leaving no day selected.
        try {
            //danh sách giá trị lặp lại theo tháng
            String[] arrValue = currentType.getName().split(";");
            for (int i = 0; i < arrValue.length; i++) {
                // A stored value selects every button whose on-text matches it, ignoring case.
                // Values that match no button are ignored. The month toggles get their listener
                // only after this restore, so setChecked here does not rebuild the description for
                // each button.
                for (ToggleButton button : listButtonDayInMonth) {
                    //nếu có giá trị trong nút lặp thì lựa chọn
                    if (button.getTextOn().toString().equalsIgnoreCase(arrValue[i])) {
                        button.setChecked(true);
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * gán lựa chọn lặp lại theo tuần
     */
    private void setWeekRepeat() {
        // The stored week name is a ";"-separated list of day numbers where 1 to 6 are Monday to
        // Saturday and 0 is Sunday. For example "1;3;0" ticks Monday, Wednesday and Sunday. A
        // value that does not parse, a null name, or a value above 7 throws. The exception is
        // caught here, so the remaining values are skipped and only the days before the bad value
        // stay ticked.
        try {
            //danh sách giá trị lặp lại theo tuần
            String[] arrValue = currentType.getName().split(";");
            for (int i = 0; i < arrValue.length; i++) {
                //lưu số lặp trong giá trị lặp
                int value = Integer.parseInt(arrValue[i]);
                // Sunday is 0 in the stored value but sits last in listDayInWeek. Every other
                // value v maps to index v - 1, so 7 also lands on Sunday.
                if (value == 0) {
                    //nếu là chủ nhật thì được gán vào vị trí cuối
                    listDayInWeek.get(listDayInWeek.size() - 1).setVisibility(View.VISIBLE);
                } else
                    //các ngày khác lùi lại một vị trí
                    listDayInWeek.get(value - 1).setVisibility(View.VISIBLE);

            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void displayWithType() {
        try {
            //duyệt các trường hợp của kiểu lặp lại
            switch (currentType.getType()) {
                case JOB_REPEAT_DEFAULT:
                    //nếu không lặp thì gán lựa chọn là tắt
                    swJobRepeat.setChecked(false);
                    break;
                case JOB_REPEAT_DAY:
                    //hiển thị lặp hàng ngày
                    swJobRepeat.setChecked(true);
                    //group lựa chọn radio sang lặp ngày
                    groupFrequency.check(R.id.rabEveryDay);
                    break;
                case JOB_REPEAT_WEEK:
                    // hiển thị lặp hàng tuần
                    swJobRepeat.setChecked(true);
                    //group lựa chọn radio sang lặp tuần
                    groupFrequency.check(R.id.rabEveryWeek);
                    break;
                case JOB_REPEAT_MONTH:
                    // hiển thị lặp hàng tháng
                    swJobRepeat.setChecked(true);
                    //group lựa chọn radio sang lặp tháng
                    groupFrequency.check(R.id.rabEverymonth);
                    break;
                default:
                    // An unknown type is shown as repeat switched off.
                    swJobRepeat.setChecked(false);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * thực hiện sau khi thay đổi tần suất
     */
    private void processFrequencyChecked(int position) {
        try {
            switch (position) {
                case R.id.rabEveryDay:
                    //lặp hàng ngày thì ẩn lựa chọn theo tuần và theo tháng
                    lnEveryWeek.setVisibility(View.GONE);
                    lnEveryMonth.setVisibility(View.GONE);
                    //gán lặp lại theo ngày
                    currentType.setType(JOB_REPEAT_DAY);
                    break;
                case R.id.rabEveryWeek:
                    //thay đổi visibility lại theo tuần
                    lnEveryWeek.setVisibility(View.VISIBLE);
                    //thay đổi visibility lại theo tháng
                    lnEveryMonth.setVisibility(View.GONE);
                    //gán lại kiểu lặp lại là lặp lại theo tuần
                    currentType.setType(JOB_REPEAT_WEEK);
                    break;
                case R.id.rabEverymonth:
                    //thay đổi visibility lại theo tuần
                    lnEveryWeek.setVisibility(View.GONE);
                    //thay đổi visibility lại theo tháng
                    lnEveryMonth.setVisibility(View.VISIBLE);
                    //gán lại kiểu lặp lại là lặp lại theo tháng
                    currentType.setType(JOB_REPEAT_MONTH);
                    break;
            }
            // Changing frequency rebuilds the name from the selection of the newly chosen mode.
            // Ticks in the hidden mode are kept, not cleared.
            checkDisplayFrequencyDescription();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * gán nội dung cho mô tả
     */
    private void setDescriptionText(String desc) {
        try {
            // An empty description hides the text instead of showing a blank line.
            if (MISACommon.isNullOrEmpty(desc)) {
                tvFrequencyDescription.setVisibility(View.GONE);
            } else {
                tvFrequencyDescription.setText(desc);
                tvFrequencyDescription.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * bật nút xong
     */
    private void enableDone() {
        try {
            tvDone.setEnabled(true);
            tvDone.setAlpha(1f);
            btnDone.setEnabled(true);
            btnDone.setAlpha(1f);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * tạo mô tả lặp lại theo tháng
     */
    private String getDescriptionWithEveryMonth() {
        String result = "", description = "";
        // First finds the last checked day, then collects the earlier checked days. Only the first
        // of them is added without the separator format. With days 5, 12 and 20 checked, the
        // builder holds 5 and 12, and 20 goes into the final slot of the full template.
        try {
            //đối tượng tạo chuỗi
            StringBuilder builder = new StringBuilder();
            //xác định ngày cuối cùng được chọn
            for (int i = listButtonDayInMonth.size() - 1; i >= 0; i--) {
                //duyệt yêu cầu toggle button có nút được chọn
                if (listButtonDayInMonth.get(i).isChecked()) {
                    //gán ngày cuối cùng cho nội dung tạo
                    description = String.format(getString(R.string.job_repeat_every_month_value), listButtonDayInMonth.get(i).getTextOn());
                    //break khi gán xong
                    break;
                }
            }
            //nếu đã có ngày cuối cùng
            if (!MISACommon.isNullOrEmpty(description)) {
                //gắn trạng thái là ngày đầu tiên
                boolean isFirst = true;
                //duyệt danh sách giá trị lặp
                for (int i = 0; i < listButtonDayInMonth.size(); i++) {
                    //nếu button đó có bật
                    if (listButtonDayInMonth.get(i).isChecked()) {
                        //gán giá trị vào đối tượng mô tả
                        String value = String.format(getString(R.string.job_repeat_every_month_value), listButtonDayInMonth.get(i).getTextOn());
                        //nếu đến ngày cuối cùng thì dừng
                        if (value.equalsIgnoreCase(description)) {
                            // Reaching the last checked day ends the list, because that day is
                            // placed separately in the template.
                            break;
                        }
                        //nếu chưa thì kiểm tra trạng thái đúng
                        if (isFirst) {
                            //append vào đối tượng tạo chuỗi mô tả
                            builder.append(value);
                            //gán trạng thái là sai
                            isFirst = false;
                        } else {
                            //append vào đối tượng tạo chuỗi mô tả với định dạng có dấu phân cách
                            builder.append(String.format(getString(R.string.job_repeat_every_month_value_point), listButtonDayInMonth.get(i).getTextOn()));
                        }
                    }
                }
            }
            //nội dung trả về được tạo
            //nếu mô tả tạo không có thì chỉ hiển thị cơ bản
            if (MISACommon.isNullOrEmpty(builder.toString())) {
                // One checked day uses the template with a single value. No checked day returns an
                // empty string, which hides the description.
                if (!MISACommon.isNullOrEmpty(description)) {
                    result = String.format(getString(R.string.job_repeat_every_month_description_only_value), description);
                }
            } else {
                //nếu không thì hiển thị đầy đủ
                result = String.format(getString(R.string.job_repeat_every_month_description), builder.toString(), description);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result;
    }

    /**
     * tạo mô tả với ngày được lặp theo tuần
     */
    private String getDescriptionWithEveryWeek() {
        String result = "", description = "";
        // Same scheme as the month description, using the day labels at the same index. With
        // Monday, Wednesday and Sunday ticked, Monday and Wednesday form the list and Sunday takes
        // the final slot.
        try {
            //đối tượng dùng để tạo chuỗi mô tả
            StringBuilder builder = new StringBuilder();
            //duyệt danh sách ngày được chọn
            for (int i = listDayInWeek.size() - 1; i >= 0; i--) {
                //nếu ngày được lựa chọn có chọn
                if (listDayInWeek.get(i).getVisibility() == View.VISIBLE) {
                    //gán lựa chọn là ngày cuối cùng
                    description = arrDayInWeekValue[i];
                    //break khi có được giá trị ngày cuối cùng
                    break;
                }
            }
            //nếu đã có ngày cuối cùng
            if (!MISACommon.isNullOrEmpty(description)) {
                //gắn trạng thái là ngày đầu tiên
                boolean isFirst = true;
                //duyệt danh sách ngày trong tuần
                for (int i = 0; i < listDayInWeek.size(); i++) {
                    //nếu ngày đó có chọn
                    if (listDayInWeek.get(i).getVisibility() == View.VISIBLE) {
                        //nếu đến ngày cuối cùng thì dừng
                        if (arrDayInWeekValue[i].equalsIgnoreCase(description)) {
                            // Labels are compared ignoring case. The first label equal to the last
                            // ticked day's label ends the list.
                            break;
                        }

                        //nếu chưa thì kiểm tra trạng thái đúng
                        if (isFirst) {
                            //append vào đối tượng tạo chuỗi mô tả
                            builder.append(arrDayInWeekValue[i]);
                            isFirst = false;
                        } else {
                            //append vào đối tượng tạo chuỗi mô tả với định dạng có dấu phân cách
                            builder.append(String.format(getString(R.string.job_repeat_every_week_value_point),
                                    arrDayInWeekValue[i]));
                        }
                    }
                }
            }
            //nội dung trả về được tạo
            //nếu mô tả tạo không có thì chỉ hiển thị cơ bản
            if (MISACommon.isNullOrEmpty(builder.toString())) {
                // A single ticked day gives the single-value template. No ticked day returns an
                // empty string.
                if (!MISACommon.isNullOrEmpty(description)) {
                    result = String.format(getString(R.string.job_repeat_every_week_description_only_value), description);
                }
            } else {//nếu không thì hiển thị đầy đủ
                result = String.format(getString(R.string.job_repeat_every_week_description), builder.toString(), description);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result;
    }

    /**
     * gán giá trị cho kiểu lặp với lặp theo tháng
     */
    private void setMonthRepeatValue() {
        //đối tượng dùng để tạo nội dung
        StringBuilder builder = new StringBuilder();
        // Joins the on-text of the checked buttons in day order with ";". With on-texts 1, 15 and
        // 31 checked, the name becomes "1;15;31". No checked button leaves the name empty, which
        // keeps Done disabled.
        try {
            //duyệt các button trong danh sách lặp
            for (int i = 0; i < listButtonDayInMonth.size(); i++) {
                //lấy ra button hiện tại
                ToggleButton button = listButtonDayInMonth.get(i);
                //nếu có chọn
                if (button.isChecked()) {
                    //nếu tên của lựa chọn lặp lại đó chưa được khởi tạo hoặc không có
                    if (MISACommon.isNullOrEmpty(builder.toString())) {
                        //thêm vào mô tả
                        builder.append(button.getTextOn());
                    } else {
                        //nếu có và đã khởi tạo rồi
                        builder.append(";");
                        builder.append(button.getTextOn());//thêm ngày đó vào nội dung
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        //gán nội dung cho đối tượng kiểu lặp lại
        currentType.setName(builder.toString());
    }

    /**
     * gán giá trị cho kiểu lặp với lặp theo tuần
     */
    private void setWeekRepeatValue() {
        //đối tượng dùng để tạo nội dung
        StringBuilder builder = new StringBuilder();
        // Writes the inverse of setWeekRepeat. Monday, Wednesday and Sunday ticked give "1;3;0",
        // and Sunday always comes last because it is the last index.
        try {
            //duyệt danh sách ngày trong tuần đang hiển thị
            for (int i = 0; i < listDayInWeek.size(); i++) {
                //nếu ngày đó có được lựa chọn
                if (listDayInWeek.get(i).getVisibility() == View.VISIBLE) {
                    //nếu mô tả được tạo ra từ đối tượng trên chưa có gì
                    if (MISACommon.isNullOrEmpty(builder.toString())) {
                        //nếu vị trí hiện tại là vị trí cuối
                        if (i == listDayInWeek.size() - 1) {
                            //append vào nội dung
                            builder.append(String.valueOf(0));
                        } else {
                            // không phải vị trí cuối thì thêm 1 do vị trí đó sẽ là 0 bắt đầu
                            builder.append(String.valueOf(i + 1));
                        }
                    } else //nếu mô tả đã được tạo rồi
                        //nếu vị trí là ngày chủ nhật thì thêm dấu ";" và số 0
                        if (i == listDayInWeek.size() - 1) {
                            // The last index is Sunday and is written as 0, not 7.
                            builder.append(";");
                            builder.append(String.valueOf(0));
                        } else {
                            //nếu là ngày khác thì dấu ";" và số là (vị trí+1)
                            builder.append(";");
                            builder.append(String.valueOf(i + 1));
                        }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        //gán nội dung cho đối tượng kiểu lặp lại
        currentType.setName(builder.toString());
    }

    @Override
    public void onBackPressed() {
        try {
            // Leaving with back does not call the listener. Changes already made to currentType
            // stay in the caller's object.
            getFragmentManager().popBackStack();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_job_repeat;
    }


    @Override
    public String getTAG() {
        return JobRepeatFragment.class.getSimpleName();
    }

    /**
     * khởi tạo một lịch lặp mới dùng gọi từ màn hình khác
     */
    public static JobRepeatFragment newInstance(JobCriteriaEntity jobType, OnJobRepeatListener mCallBack) {
        JobRepeatFragment fragment = new JobRepeatFragment();
        // currentType holds the caller's object itself. Every change made on this screen writes
        // into it directly, before Done is pressed.
        fragment.currentType = jobType;
        fragment.mListener = mCallBack;
        return fragment;
    }
}
