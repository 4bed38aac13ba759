/*
 * Pages over a list of fragments and builds custom tab views from a matching list of
 * TabLayoutCustom entries. Callers fill both public lists directly, and getTabView(position) needs
 * an entry in LayoutCustoms at each position it is asked for. getItemPosition returns
 * POSITION_NONE, so every page is rebuilt when the data set changes.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.TabLayoutCustom;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;

public class MISATabCustomAdapter extends FragmentStatePagerAdapter {
    private Context context;
    public ArrayList<Fragment> fragments;
    public List<TabLayoutCustom> LayoutCustoms;
    /**
     * Overwritten by each getTabView call, so these fields always point at the views of the most
     * recently built tab.
     */
    private ImageView ivEmotion, ivDownloadEmotion;


    public MISATabCustomAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        LayoutCustoms = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE makes the pager drop and recreate every fragment on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public View getTabView(int position) {
        // Custom tab view with the category icon and a download indicator
        View v = LayoutInflater.from(context).inflate(R.layout.item_emotion_tab_layout, null);

        ivDownloadEmotion = (ImageView) v.findViewById(R.id.ivDownloadEmotion);
        ivEmotion = (ImageView) v.findViewById(R.id.ivEmotion);
        // Setting and recent-use tabs show a local drawable and never the download indicator.
        // Other tabs load their icon from a URL and show the indicator only when isEnableDownIcon
        // is true.
        if (LayoutCustoms.get(position).isSettingOrRecentUse()) {
            ivEmotion.setImageResource(LayoutCustoms.get(position).getDrawableID());
            ivDownloadEmotion.setVisibility(View.GONE);
        } else {
            // The context is cast to Activity here, so the adapter needs an Activity for URL-based
            // tabs.
            EmotionCommon.setEmotionIconCategory((Activity) context, LayoutCustoms.get(position).getUrlImage(), ivEmotion);
            ivDownloadEmotion.setVisibility(LayoutCustoms.get(position).isEnableDownIcon() ? View.VISIBLE : View.GONE);
        }
        return v;
    }


}
