package vn.com.cyretro.amisworld.swipe_library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose content (the surface) can be dragged sideways to reveal the views behind it.
 * <p>
 * Children: one with {@code android:layout_gravity} left/start is the left view, revealed by
 * dragging the surface to the right; one with right/end is the right view, revealed by dragging
 * to the left. The surface is the last child with neither; any other child without a side
 * gravity counts as a right view. On release the surface settles open on the side it was dragged
 * past half of, or closed. The offset is the surface's horizontal shift in pixels (negative while
 * the right view shows).
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Told about swipes. moveToRight is the direction of the drag.
     */
    public interface OnSwipeListener {

        /** A drag of the surface has started. */
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        /** The surface has been dragged as far as a side view's width allows. */
        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        /** The surface has come to rest with the left view open. */
        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        /** The surface has come to rest with the right view open. */
        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    private final ViewDragHelper mDragHelper;
    private View mSurface;
    private View mLeftView;
    private View mRightView;
    private int mOffset;
    private boolean mSwipeEnabled = true;
    private boolean mRightSwipeEnabled = true;
    private boolean mSidesFixed;
    private boolean mDragging;
    private boolean mMoveToRight;
    private int mSettleStartOffset;
    private OnSwipeListener mOnSwipeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    /**
     * Turns dragging on or off. An open row stays open.
     */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    /**
     * Turns on or off dragging to the left, which reveals the right view.
     */
    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
    }

    /**
     * Moves the surface to the given horizontal offset in pixels at once, stopping any settling.
     */
    public void setOffset(int offset) {
        mDragHelper.abort();
        mOffset = offset;
        positionChildren();
    }

    /**
     * Slides the surface back to its closed place.
     */
    public void animateReset() {
        moveTo(0, true);
    }

    /**
     * Moves the surface to an offset, sliding when smooth is set and the row is laid out,
     * otherwise at once; onSwipeSettled is called when it arrives.
     */
    protected void moveTo(int offset, boolean smooth) {
        if (smooth && mSurface != null && ViewCompat.isLaidOut(this)) {
            mSettleStartOffset = mOffset;
            if (mDragHelper.smoothSlideViewTo(mSurface, getPaddingLeft() + offset, mSurface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
                return;
            }
        } else {
            setOffset(offset);
        }
        onSwipeSettled(mOffset);
    }

    /**
     * Returns the offset at which the right view is fully shown (negative), or 0 without one.
     */
    protected int getRightOpenOffset() {
        return mRightView == null ? 0 : -mRightView.getMeasuredWidth();
    }

    /**
     * Returns the offset at which the left view is fully shown, or 0 without one.
     */
    protected int getLeftOpenOffset() {
        return mLeftView == null ? 0 : mLeftView.getMeasuredWidth();
    }

    /**
     * Keeps the side views in place under the surface instead of moving along beside it.
     */
    protected void setSidesFixed(boolean fixed) {
        mSidesFixed = fixed;
        positionChildren();
    }

    /**
     * Called when the user starts dragging the surface.
     */
    protected void onSwipeStarted(boolean moveToRight) {
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onBeginSwipe(this, moveToRight);
        }
    }

    /**
     * Called whenever the offset changes during a drag or a slide.
     */
    protected void onOffsetChanged(int oldOffset, int newOffset) {
        if (mOnSwipeListener != null && newOffset != oldOffset && newOffset != 0
                && (newOffset == getRightOpenOffset() || newOffset == getLeftOpenOffset())) {
            mOnSwipeListener.onSwipeClampReached(this, mMoveToRight);
        }
    }

    /**
     * Called when the user lets go of the surface, with the fling speed in pixels per second.
     */
    protected void onSwipeReleased(float xvel, float yvel) {
    }

    /**
     * Called when the surface has come to rest somewhere else after a drag or a slide, or after
     * a move to an offset.
     */
    protected void onSwipeSettled(int offset) {
        if (mOnSwipeListener == null || offset == 0) {
            return;
        }
        if (offset == getLeftOpenOffset()) {
            mOnSwipeListener.onLeftStickyEdge(this, mMoveToRight);
        } else if (offset == getRightOpenOffset()) {
            mOnSwipeListener.onRightStickyEdge(this, mMoveToRight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        positionChildren();
    }

    /**
     * Sorts the children into surface and side views and lays them out for the current offset.
     */
    private void positionChildren() {
        mSurface = null;
        mLeftView = null;
        mRightView = null;
        int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int side = sideOf(child);
            if (side == Gravity.LEFT) {
                mLeftView = child;
            } else if (side == Gravity.RIGHT || mSurface != null) {
                mRightView = child;
            } else {
                mSurface = child;
            }
        }
        if (mSurface == null) {
            return;
        }
        int parentLeft = getPaddingLeft();
        int parentRight = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int surfaceLeft = parentLeft + mOffset;
        int surfaceRight = surfaceLeft + mSurface.getMeasuredWidth();
        mSurface.layout(surfaceLeft, top, surfaceRight, top + mSurface.getMeasuredHeight());
        if (mLeftView != null) {
            int w = mLeftView.getMeasuredWidth();
            int r = mSidesFixed ? parentLeft + w : surfaceLeft;
            mLeftView.layout(r - w, top, r, top + mLeftView.getMeasuredHeight());
        }
        if (mRightView != null) {
            int w = mRightView.getMeasuredWidth();
            int l = mSidesFixed ? parentRight - w : surfaceRight;
            mRightView.layout(l, top, l + w, top + mRightView.getMeasuredHeight());
        }
    }

    /**
     * Returns Gravity.LEFT or Gravity.RIGHT for a side view, else 0.
     */
    private int sideOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        int gravity = Gravity.getAbsoluteGravity(lp.gravity, getLayoutDirection());
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT ? horizontal : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Drags the surface within the widths of the enabled side views.
     */
    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mSwipeEnabled && child == mSurface;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            mSettleStartOffset = mOffset;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child == mSurface ? getLeftOpenOffset() - getRightOpenOffset() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft() + (mRightSwipeEnabled ? getRightOpenOffset() : 0);
            int max = getPaddingLeft() + getLeftOpenOffset();
            return Math.max(min, Math.min(max, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (dx != 0) {
                mMoveToRight = dx > 0;
            }
            if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && !mDragging) {
                mDragging = true;
                onSwipeStarted(mMoveToRight);
            }
            int oldOffset = mOffset;
            mOffset = left - getPaddingLeft();
            positionChildren();
            onOffsetChanged(oldOffset, mOffset);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            onSwipeReleased(xvel, yvel);
            int target = 0;
            float minFling = mDragHelper.getMinVelocity();
            if (mOffset < 0 && (xvel < -minFling || (xvel <= minFling && mOffset < getRightOpenOffset() / 2))) {
                target = getRightOpenOffset();
            } else if (mOffset > 0 && (xvel > minFling || (xvel >= -minFling && mOffset > getLeftOpenOffset() / 2))) {
                target = getLeftOpenOffset();
            }
            mDragHelper.settleCapturedViewAt(getPaddingLeft() + target, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                mDragging = false;
                if (mOffset != mSettleStartOffset) {
                    onSwipeSettled(mOffset);
                }
            }
        }
    }
}
