/*
 * Pages through a fixed list of fragments and, as a CardAdapter, gives out each page's CardView
 * and a base elevation of 1. Each entry is cast to GiftFragment when it is shown or its card is
 * read, so the list must hold only GiftFragment instances.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.base.BaseFragment;

public class GiftPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {
    /**
     * Holds the caller's own list, which instantiateItem changes in place.
     */
    ArrayList<BaseFragment> listFragment;

    public GiftPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> listFragment) {
        super(fm);

        this.listFragment = listFragment;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a state restore, the manager can return a fragment rebuilt from saved state rather
        // than the list's entry.
        Object object = super.instantiateItem(container, position);
        if (object != listFragment.get(position)) {
            // A restored instance has lost its listener; it takes the one of the list's fragment.
            ((GiftFragment) object).listener = ((GiftFragment) listFragment.get(position)).listener;
        }
        // The slot then holds the fragment actually on screen, so getCardViewAt reads the live
        // page's card.
        listFragment.set(position, (GiftFragment) object);
        return object;
    }


    @Override
    public float getBaseElevation() {
        return 1f;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return ((GiftFragment)listFragment.get(position)).getCardView();
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns an existing list entry; no new fragment is made here.
        return listFragment.get(position);
    }

}
