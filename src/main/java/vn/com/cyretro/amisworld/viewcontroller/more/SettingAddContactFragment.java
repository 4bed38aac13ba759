/*
 * A contact sync settings screen with a switch for stripping accents and two rows that swap the
 * first and last name labels to show name order. The state lives in two booleans, loaded from a
 * two-element Boolean list in misaCache under Constants.SETTING_SYNC_CONTACT and written back when
 * back is pressed. In that list, index 0 holds the strip-accents flag and index 1 holds the
 * first-name-first flag. initView binds the views and loads the data, and onViewCreated attaches
 * the listeners that change the booleans.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SettingAddContactFragment extends BaseFragment {
    @BindView(R.id.ctvLastName)
    CustomTextView ctvLastName;
    @BindView(R.id.ctvFirstName)
    CustomTextView ctvFirstName;
    @BindView(R.id.switchStripAcents)
    SwitchCompat switchStripAcents;

    /**
     * When true, the ctvFirstName row shows the first-name label; when false, the two labels are
     * swapped.
     */
    private boolean isFirstName = true;
    boolean isStripAcents = false;

    /**
     * Expected to hold exactly two entries, index 0 for isStripAcents and index 1 for isFirstName;
     * onBackPressed calls set on both indices, so a shorter list throws there.
     */
    List<Boolean> settingSynContact = new ArrayList<>();

    private void initDataUI() {
        // A missing entry means nothing has been saved, so the defaults false (keep accents) and
        // true (first name first) are used.
        String setting = misaCache.getString(Constants.SETTING_SYNC_CONTACT);
        if (setting != null) {
            // The cached list is used exactly as parsed, so it must contain two entries for the
            // get calls below to succeed.
            settingSynContact = ContextCommon.getGson(setting);
        } else {
            settingSynContact.add(0, false);
            settingSynContact.add(1, true);
        }

        isStripAcents = settingSynContact.get(0);
        isFirstName = settingSynContact.get(1);

        switchStripAcents.setChecked(isStripAcents);
        // The fields are passed in explicitly, and setDataUIUser picks the labels from
        // isFirstName.
        setDataUIUser(ctvFirstName, ctvLastName);
    }

    /**
     * create event for view
     */
    private void initialListener() {
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                onBackPressed();
            }
        });
        // Both rows toggle the same flag, so tapping either one swaps the two labels.
        ctvFirstName.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                isFirstName = !isFirstName;
                setDataUIUser(ctvFirstName, ctvLastName);
            }
        });

        ctvLastName.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                isFirstName = !isFirstName;
                setDataUIUser(ctvFirstName, ctvLastName);
            }
        });

        // Only the field changes here; the value reaches the cache when onBackPressed runs.
        switchStripAcents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isStripAcentsStr) {
                isStripAcents = isStripAcentsStr;
            }
        });
    }

    /**
     * The parameters have the same names as the fields they receive. For example, when isFirstName
     * is false, ctvFirstName shows the string_lastname_VN text and ctvLastName shows
     * string_first_name_VN.
     */
    private void setDataUIUser(CustomTextView ctvFirstName, CustomTextView ctvLastName) {


        if (isFirstName) {
            setValue(ctvFirstName, getResources().getString(R.string.string_first_name), getResources().getString(R.string.string_first_name_VN));
            setValue(ctvLastName, getResources().getString(R.string.string_last_name), getResources().getString(R.string.string_lastname_VN));

        } else {
            setValue(ctvFirstName, getResources().getString(R.string.string_last_name), getResources().getString(R.string.string_lastname_VN));
            setValue(ctvLastName, getResources().getString(R.string.string_first_name), getResources().getString(R.string.string_first_name_VN));

        }
    }

    /**
     * khoi tao view
     */
    @Override
    public void initView(View viewRoot) {
        try {
            viewRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            initTitleBar(viewRoot);
            ButterKnife.bind(this, viewRoot);
            initDataUI();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Copies the current flags back into their fixed positions before serializing, so the
            // index layout stays the same as the one read in initDataUI.
            settingSynContact.set(0, isStripAcents);
            settingSynContact.set(1, isFirstName);
            misaCache.putString(Constants.SETTING_SYNC_CONTACT, ContextCommon.convertJsonToString(settingSynContact));

            // Popping happens after the save; if saving throws, handleException is called and the
            // fragment stays on screen.
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Sets the row's right-side content to valueShort, the VN string passed in by setDataUIUser.
     */
    private void setValue(CustomTextView ctv, String value, String valueShort) {

        ctv.setContentRight(valueShort);
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_add_to_contact;
    }

    @Override
    public String getTAG() {
        return SettingAddContactFragment.class.getSimpleName().trim();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        initialListener();

    }
}
