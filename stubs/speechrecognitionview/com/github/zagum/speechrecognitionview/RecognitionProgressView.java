// Stand-in for com.github.zagum.speechrecognitionview.RecognitionProgressView
// (SpeechRecognitionView, library not served).
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of coloured bars that grow with the loudness of speech. It becomes the speech
 * recognizer's listener and passes every event on to the listener given to it.
 */
public class RecognitionProgressView extends View implements RecognitionListener {

    private static final float MAX_RMS_DB = 10f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private RecognitionListener mRecognitionListener;
    private int[] mColors = {Color.GRAY};
    private int[] mBarMaxHeightsDp = {0};
    private int mCircleRadiusDp;
    private int mSpacingDp;
    private int mIdleAmplitudeDp;
    /**
     * Only stored: nothing in this stub reads it, whereas the library uses it for the circle the
     * bars rotate along after speech ends.
     */
    private int mRotationRadiusDp;
    private boolean mPlaying;
    private float mLevel;

    public RecognitionProgressView(Context context) {
        super(context);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes this view the recognizer's listener.
     */
    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    /**
     * Sets the listener that receives the recognizer's events.
     */
    public void setRecognitionListener(RecognitionListener listener) {
        mRecognitionListener = listener;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        mBarMaxHeightsDp = heights;
    }

    public void setCircleRadiusInDp(int radius) {
        mCircleRadiusDp = radius;
    }

    public void setSpacingInDp(int spacing) {
        mSpacingDp = spacing;
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        mIdleAmplitudeDp = amplitude;
    }

    public void setRotationRadiusInDp(int radius) {
        mRotationRadiusDp = radius;
    }

    /**
     * Starts showing the bars.
     */
    public void play() {
        mPlaying = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until play(). After that, the bars here change only with loudness,
        // whereas the library's play() starts an idle animation in which the bars bounce.
        if (!mPlaying) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = mCircleRadiusDp * density;
        float spacing = mSpacingDp * density;
        int count = mColors.length;
        float total = count * 2 * radius + (count - 1) * spacing;
        float left = (getWidth() - total) / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float maxHeight = mBarMaxHeightsDp[Math.min(i, mBarMaxHeightsDp.length - 1)] * density;
            float height = Math.max(2 * radius + mIdleAmplitudeDp * density, 2 * radius + (maxHeight - 2 * radius) * mLevel);
            mRect.set(left, centerY - height / 2f, left + 2 * radius, centerY + height / 2f);
            mPaint.setColor(mColors[i]);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            left += 2 * radius + spacing;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onReadyForSpeech(params);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        if (mRecognitionListener != null) {
            mRecognitionListener.onBeginningOfSpeech();
        }
    }

    /**
     * Sets the bar heights from the loudness, then passes it on.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        // Sets one level shared by all bars, clamping the reading to 0 to 10 dB. For example, 5 dB
        // gives 0.5, so each bar is drawn halfway between a dot and its maximum height, and -2 dB
        // gives 0. The library instead animates each bar's height.
        mLevel = Math.max(0f, Math.min(1f, rmsdB / MAX_RMS_DB));
        invalidate();
        if (mRecognitionListener != null) {
            mRecognitionListener.onRmsChanged(rmsdB);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onBufferReceived(buffer);
        }
    }

    /**
     * Drops the bars back to rest, then passes the event on.
     */
    @Override
    public void onEndOfSpeech() {
        mLevel = 0f;
        invalidate();
        if (mRecognitionListener != null) {
            mRecognitionListener.onEndOfSpeech();
        }
    }

    @Override
    public void onError(int error) {
        mLevel = 0f;
        invalidate();
        if (mRecognitionListener != null) {
            mRecognitionListener.onError(error);
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onResults(results);
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onPartialResults(partialResults);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onEvent(eventType, params);
        }
    }
}
