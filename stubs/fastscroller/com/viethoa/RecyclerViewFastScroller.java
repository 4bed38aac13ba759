// Stand-in for com.viethoa.RecyclerViewFastScroller (RecyclerViewFastScroller, library not
// served here).
package com.viethoa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.viethoa.models.AlphabetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of section letters beside a list. Touching or dragging over a letter scrolls the list
 * to that section; scrolling the list marks the letter of the section at its top.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    /**
     * Implemented by the list's adapter: the text for the item at a position.
     */
    public interface BubbleTextGetter {

        String getTextToShowInBubble(int pos);
    }

    private RecyclerView mRecyclerView;
    private List<AlphabetItem> mAlphabet = new ArrayList<>();

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Sets the list to scroll and follows its scrolling.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (rv == mRecyclerView && rv.getLayoutManager() instanceof LinearLayoutManager) {
                    markSectionAt(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
                }
            }
        });
    }

    /**
     * Shows one letter per item, top to bottom.
     */
    public void setUpAlphabet(List<AlphabetItem> alphabet) {
        mAlphabet = alphabet == null ? new ArrayList<AlphabetItem>() : alphabet;
        removeAllViews();
        for (AlphabetItem item : mAlphabet) {
            TextView letter = new TextView(getContext());
            letter.setText(item.word);
            letter.setGravity(Gravity.CENTER);
            addView(letter, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        refreshLetters();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (mAlphabet.isEmpty() || getHeight() == 0
                || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * mAlphabet.size());
        index = Math.max(0, Math.min(mAlphabet.size() - 1, index));
        int position = mAlphabet.get(index).position;
        if (mRecyclerView != null) {
            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                mRecyclerView.scrollToPosition(position);
            }
        }
        markSectionAt(position);
        return true;
    }

    /**
     * Marks the last letter whose section starts at or before the given list position.
     */
    private void markSectionAt(int position) {
        for (int i = 0; i < mAlphabet.size(); i++) {
            boolean next = i + 1 < mAlphabet.size() && mAlphabet.get(i + 1).position <= position;
            mAlphabet.get(i).isActive = mAlphabet.get(i).position <= position && !next
                    || i == 0 && position < mAlphabet.get(0).position;
        }
        refreshLetters();
    }

    private void refreshLetters() {
        for (int i = 0; i < getChildCount() && i < mAlphabet.size(); i++) {
            TextView letter = (TextView) getChildAt(i);
            boolean active = mAlphabet.get(i).isActive;
            letter.setTypeface(active ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            letter.setTextColor(active ? Color.BLACK : Color.GRAY);
        }
    }
}
