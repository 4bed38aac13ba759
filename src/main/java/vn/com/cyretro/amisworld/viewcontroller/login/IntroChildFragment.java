package vn.com.cyretro.amisworld.viewcontroller.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Child fragment shown as one page of the intro view pager
 */
public class IntroChildFragment extends BaseFragment {
    private static final String ARG_DRAWABLE_ID = "drawableID";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    /**
     * These are passed as arguments in newInstance, before the fragment is attached, and are
     * read back from the arguments in initView.
     */
    private int drawableID;
    private String description;
    private String title;
    @BindView(R.id.ivIntro)
    ImageView ivIntro;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @Override
    public void onBackPressed() {

    }

    /**
     * Initializes the view with the image, title and description
     */
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            Bundle args = getArguments();
            if (args != null) {
                drawableID = args.getInt(ARG_DRAWABLE_ID);
                title = args.getString(ARG_TITLE);
                description = args.getString(ARG_DESCRIPTION);
            }
            ivIntro.setImageResource(drawableID);
            tvTitle.setText(MISACommon.getStringData(title));
            tvDescription.setText(MISACommon.getStringData(description));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_intro_child;
    }

    @Override
    public String getTAG() {
        // The tag is the simple class name, so all four intro pages report the same tag.
        return IntroChildFragment.class.getSimpleName();
    }

    /**
     * Creates an IntroChildFragment
     *
     * @param drawableID - illustration image resource
     * @param title - title
     * @param description - description
     * @return the new IntroChildFragment
     */
    public static IntroChildFragment newInstance(int drawableID, String title, String description) {
        // Values go into the fragment arguments. Create pages through this method so that initView
        // has an image, a title and a description to show.
        IntroChildFragment introChildFragment = new IntroChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE_ID, drawableID);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        introChildFragment.setArguments(args);
        return introChildFragment;
    }
}
