/*
 * A ViewPager that can block swipes in one direction or in both, set through
 * setAllowedSwipeDirection (ALL by default). Each touch event first passes through IsSwipeAllowed,
 * and the pager's own handling runs only if that check lets the event through.
 */
package vn.com.cyretro.amisworld.customview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MISAViewPager extends ViewPager {

    /**
     * The X position of the last ACTION_DOWN. It is recorded only while the direction is RIGHT or
     * LEFT, and each ACTION_MOVE measures against it.
     */
    private float initialXValue;
    private SwipeDirection direction;

    public MISAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.direction=SwipeDirection.ALL;
    }

    /**
     * Returns false to withhold an event from the pager. Example: with direction RIGHT, a press at
     * x=100 stores 100; a move to x=140 gives diffX=40, which is greater than 0, so it returns
     * false. A move to x=60 gives -40, which passes.
     */
    private boolean IsSwipeAllowed(MotionEvent event) {
        if(direction == SwipeDirection.ALL) return true;

        if(direction==SwipeDirection.NONE)return false ; //disable any swipe

        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }

        if(event.getAction()==MotionEvent.ACTION_MOVE) {
            try {
                float diffX = event.getX() - initialXValue;
                if (diffX > 0 && direction == SwipeDirection.RIGHT) {
                    // swipe from left to right detected
                    return false;
                } else if (diffX < 0 && direction == SwipeDirection.LEFT) {
                    // swipe from right to left detected
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of the short-circuit, a blocked event never reaches the ViewPager's own
        // intercept or drag logic.
        return this.IsSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.IsSwipeAllowed(event) && super.onTouchEvent(event);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }
}
