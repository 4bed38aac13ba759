package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Lifts the card being centred in the gift pager: while swiping, the card that is leaving sinks
 * from the highest elevation back to the base one and the card that is arriving rises, so the
 * centred card always casts the largest shadow. With scaling enabled the centred card is also
 * drawn up to 10 % larger. It registers itself as the pager's page change listener.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    /**
     * Extra scale of the centred card when scaling is on.
     */
    private static final float SCALE_EXTRA = 0.1f;

    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Turns the enlarging of the centred card on or off; turning it off puts the current card
     * back to normal size.
     */
    public void enableScaling(boolean enable) {
        if (scalingEnabled && !enable) {
            CardView current = adapter.getCardViewAt(viewPager.getCurrentItem());
            if (current != null) {
                current.animate().scaleX(1f).scaleY(1f);
            }
        } else if (!scalingEnabled && enable) {
            CardView current = adapter.getCardViewAt(viewPager.getCurrentItem());
            if (current != null) {
                current.animate().scaleX(1f + SCALE_EXTRA).scaleY(1f + SCALE_EXTRA);
            }
        }
        scalingEnabled = enable;
    }

    /**
     * Pages are not transformed here; the cards are changed in onPageScrolled.
     */
    @Override
    public void transformPage(View page, float position) {
    }

    /**
     * position is the page on the left of the scroll and positionOffset how far (0..1) the page
     * on its right has come in: the left card gets the weight 1 - offset, the right one offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position >= adapter.getCount()) {
            return;
        }
        float baseElevation = adapter.getBaseElevation();
        applyWeight(adapter.getCardViewAt(position), 1f - positionOffset, baseElevation);
        if (position + 1 < adapter.getCount()) {
            applyWeight(adapter.getCardViewAt(position + 1), positionOffset, baseElevation);
        }
    }

    /**
     * weight 1 is the centred state, 0 the resting state.
     */
    private void applyWeight(CardView card, float weight, float baseElevation) {
        if (card == null) {
            return;
        }
        if (scalingEnabled) {
            card.setScaleX(1f + SCALE_EXTRA * weight);
            card.setScaleY(1f + SCALE_EXTRA * weight);
        }
        card.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * weight);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
