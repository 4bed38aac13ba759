// Stand-in for com.aigestudio.wheelpicker.WheelPicker (WheelPicker, library not served).
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items with one selected in the middle. Dragging moves the selection one
 * item per row height; the listener is told of the drag and of every change of selection.
 */
public class WheelPicker extends View {

    /**
     * Told about the wheel's movement and selection.
     */
    public interface OnWheelChangeListener {

        /** The wheel was dragged by offset pixels from where the drag began. */
        void onWheelScrolled(int offset);

        /** The item at position became the selected one. */
        void onWheelSelected(int position);

        /** The wheel started (1) or stopped (0) being dragged. */
        void onWheelScrollStateChanged(int state);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private static final int VISIBLE_ITEMS = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> mData = new ArrayList<>();
    private int mSelectedPosition;
    private int mShownPosition;
    private OnWheelChangeListener mListener;
    private float mDragStartY;
    private boolean mDragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.BLACK);
    }

    /**
     * Sets the items; each is shown by its toString(). The selection is kept within the list.
     */
    public void setData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        mSelectedPosition = Math.max(0, Math.min(mSelectedPosition, mData.size() - 1));
        mShownPosition = mSelectedPosition;
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return mData;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    public int getCurrentItemPosition() {
        return mSelectedPosition;
    }

    /**
     * Selects the item at position (kept within the list) and tells the listener when the
     * selection changed.
     */
    public void setSelectedItemPosition(int position) {
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mShownPosition = position;
        invalidate();
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mListener != null) {
                mListener.onWheelSelected(position);
            }
        }
    }

    private float itemHeight() {
        return mPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0f;
        for (Object item : mData) {
            width = Math.max(width, mPaint.measureText(String.valueOf(item)));
        }
        int w = (int) width + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float baseline = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            int position = mShownPosition + i;
            if (position < 0 || position >= mData.size()) {
                continue;
            }
            mPaint.setAlpha(255 - Math.abs(i) * 255 / (half + 1));
            canvas.drawText(String.valueOf(mData.get(position)), centerX, baseline + i * itemHeight(), mPaint);
        }
        mPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragStartY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = true;
                    if (mListener != null) {
                        mListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }
                }
                int offset = (int) (event.getY() - mDragStartY);
                mShownPosition = Math.max(0, Math.min(mData.size() - 1,
                        mSelectedPosition - Math.round(offset / itemHeight())));
                if (mListener != null) {
                    mListener.onWheelScrolled(offset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSelectedItemPosition(mShownPosition);
                if (mDragging) {
                    mDragging = false;
                    if (mListener != null) {
                        mListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
