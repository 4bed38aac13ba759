/*
 * Shows six separator characters as rows with a check or uncheck icon, lets the user toggle each
 * one, and keeps the choices as a JSON list in MISACache under "CURRENT_SETTING_SEPARATOR".
 * initView binds the views, then loads the list from the cache or builds a default, then paints
 * the icons. onViewCreated installs the tap listeners, and pressing back writes the list to the
 * cache before popping the fragment. The rows and the list are linked only by position:
 * initUISeparator and initialListener must use the same index for each view, or a tap will flip
 * one flag while another row shows it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SeparatorFragment extends BaseFragment {


    @BindView(R.id.ctvPaddle)
    CustomTextView ctvPaddle;
    @BindView(R.id.ctvsTraight)
    CustomTextView ctvsTraight;
    @BindView(R.id.ctvDot)
    CustomTextView ctvDot;
    @BindView(R.id.ctvUnderlined)
    CustomTextView ctvUnderlined;
    @BindView(R.id.ctvCross)
    CustomTextView ctvCross;
    @BindView(R.id.ctvSemicolon)
    CustomTextView ctvSemicolon;

    /**
     * Read only by index 0 to 5, so it must hold at least six items; a shorter cached list makes
     * get throw IndexOutOfBoundsException.
     */
    private List<StringBooleanItem> listSeparatorCharator = new ArrayList<>();

    /**
     * Builds the default with all six characters checked and writes it to the cache at once, so
     * the next visit finds a non-null value and restores it.
     */
    private void initDataUI() {
        listSeparatorCharator.add(new StringBooleanItem("/", true));
        listSeparatorCharator.add(new StringBooleanItem("|", true));
        listSeparatorCharator.add(new StringBooleanItem(";", true));
        listSeparatorCharator.add(new StringBooleanItem(",", true));
        listSeparatorCharator.add(new StringBooleanItem("-", true));
        listSeparatorCharator.add(new StringBooleanItem("_", true));

        MISACache.getInstance().putString("CURRENT_SETTING_SEPARATOR", new Gson().toJson(listSeparatorCharator));
    }

    /**
     * Sets each row's icon from its flag; for example, an item at index 3 with check false gives
     * ctvDot ic_uncheck.
     */
    private void initUISeparator() {
        ctvPaddle.setRightImageResource(listSeparatorCharator.get(0).isCheck() ? R.drawable.ic_check : R.drawable.ic_uncheck);
        ctvsTraight.setRightImageResource(listSeparatorCharator.get(1).isCheck() ? R.drawable.ic_check : R.drawable.ic_uncheck);
        ctvSemicolon.setRightImageResource(listSeparatorCharator.get(2).isCheck() ? R.drawable.ic_check : R.drawable.ic_uncheck);
        ctvDot.setRightImageResource(listSeparatorCharator.get(3).isCheck() ? R.drawable.ic_check : R.drawable.ic_uncheck);
        ctvCross.setRightImageResource(listSeparatorCharator.get(4).isCheck() ? R.drawable.ic_check : R.drawable.ic_uncheck);
        ctvUnderlined.setRightImageResource(listSeparatorCharator.get(5).isCheck() ? R.drawable.ic_check : R.drawable.ic_uncheck);
    }


    /**
     * create event for view
     */
    private void initialListener() {
        // Sends the title bar's back arrow through onBackPressed, so it saves the list exactly as
        // the system back does.
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                onBackPressed();
            }

        });
        ctvSemicolon.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                changeStatus(2, ctvSemicolon);
            }
        });
        ctvDot.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                changeStatus(3, ctvDot);
            }
        });
        ctvPaddle.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                changeStatus(0, ctvPaddle);
            }
        });
        ctvsTraight.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                changeStatus(1, ctvsTraight);
            }
        });
        ctvCross.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                changeStatus(4, ctvCross);
            }
        });
        ctvUnderlined.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                changeStatus(5, ctvUnderlined);
            }
        });

    }

    /**
     * Flips the flag at index and repaints that row; for example, index 2 going from true to false
     * makes ctvSemicolon show ic_uncheck. The change stays in memory until saveToSetting runs.
     */
    public void changeStatus(int index, CustomTextView ctv) {
        listSeparatorCharator.get(index).setCheck(!listSeparatorCharator.get(index).isCheck());
        ctv.setRightImageResource(listSeparatorCharator.get(index).isCheck() ? R.drawable.ic_check : R.drawable.ic_uncheck);
    }

    /**
     * khoi tao view
     */
    @Override
    public void initView(View viewRoot) {
        try {
            // Returning true consumes every touch that reaches the root, so touches do not fall
            // through to views behind this fragment.
            viewRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            initTitleBar(viewRoot);
            // Binding must come before the data steps below, because initUISeparator reads the
            // bound views.
            ButterKnife.bind(this, viewRoot);

            // A null entry means nothing has been saved yet, so the defaults are built and stored.
            if (MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR") == null) {
                initDataUI();
            } else {
                // Restores the saved list by parsing the cached JSON into StringBooleanItem
                // objects through the ContextCommon helpers.
                listSeparatorCharator = ContextCommon.getListFromBase(listSeparatorCharator = ContextCommon.getGson(MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR")), StringBooleanItem.class);
            }
            initUISeparator();

        } catch (Exception e) {
            // A failure here, such as cached data that cannot be parsed, is passed to
            // MISACommon.handleException, and the rows after the failing step are left unpainted.
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Saves before popping, so any toggles made on this screen are written even though the
            // fragment then leaves.
            saveToSetting();
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * save data to setting
     */
    private void saveToSetting() {
        MISACache.getInstance().putString("CURRENT_SETTING_SEPARATOR", new Gson().toJson(listSeparatorCharator));
    }



    @Override
    public int getLayout() {
        return R.layout.fragment_separator_mobile;
    }

    @Override
    public String getTAG() {
        // Tag taken from the simple class name, so it follows any rename of the class.
        return SeparatorFragment.class.getSimpleName().trim();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        // Tap listeners are installed here, separately from initView, which loads and paints the
        // data.
        initialListener();
    }

}
