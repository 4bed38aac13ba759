/*
 * Contract for a source of card views looked up by position, with a count and a base elevation.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import androidx.cardview.widget.CardView;

public interface CardAdapter {




    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
