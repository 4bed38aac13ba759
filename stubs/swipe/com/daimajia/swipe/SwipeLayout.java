// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout, library not served). The
// dragging is done by the project's own swipe_library.SwipeLayout; this adds the open/close calls,
// the show modes and the SwipeListener callbacks.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose surface slides to reveal a bottom view (the right view, or the left view when
 * there is only that one).
 */
public class SwipeLayout extends vn.com.cyretro.amisworld.swipe_library.SwipeLayout {

    /** How the bottom view is revealed. */
    public enum ShowMode {
        /** The bottom view stays in place under the surface. */
        LayDown,
        /** The bottom view is pulled in beside the surface. */
        PullOut
    }

    /**
     * Told when the row starts to open or close, is fully open or closed, moves, or is let go.
     */
    public interface SwipeListener {

        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private boolean mSilent;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addSwipeListener(SwipeListener l) {
        mSwipeListeners.add(l);
    }

    public void setShowMode(ShowMode mode) {
        setSidesFixed(mode == ShowMode.LayDown);
    }

    /**
     * Opens the bottom view, sliding when smooth is set; callListener=false tells no listener.
     */
    public void open(boolean smooth, boolean callListener) {
        mSilent = !callListener;
        int target = getRightOpenOffset() != 0 ? getRightOpenOffset() : getLeftOpenOffset();
        moveTo(target, smooth);
    }

    /**
     * Closes the row, sliding when smooth is set; callListener=false tells no listener.
     */
    public void close(boolean smooth, boolean callListener) {
        mSilent = !callListener;
        moveTo(0, smooth);
    }

    private boolean isOpenOffset(int offset) {
        return offset != 0 && (offset == getRightOpenOffset() || offset == getLeftOpenOffset());
    }

    @Override
    protected void onOffsetChanged(int oldOffset, int newOffset) {
        super.onOffsetChanged(oldOffset, newOffset);
        if (mSilent || newOffset == oldOffset) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
            if (oldOffset == 0) {
                l.onStartOpen(this);
            } else if (isOpenOffset(oldOffset)) {
                l.onStartClose(this);
            }
            l.onUpdate(this, newOffset, 0);
        }
    }

    @Override
    protected void onSwipeReleased(float xvel, float yvel) {
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
            l.onHandRelease(this, xvel, yvel);
        }
    }

    @Override
    protected void onSwipeSettled(int offset) {
        super.onSwipeSettled(offset);
        if (mSilent) {
            mSilent = false;
            return;
        }
        for (SwipeListener l : new ArrayList<>(mSwipeListeners)) {
            if (offset == 0) {
                l.onClose(this);
            } else if (isOpenOffset(offset)) {
                l.onOpen(this);
            }
        }
    }
}
