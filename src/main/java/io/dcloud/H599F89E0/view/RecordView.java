/*
 * Draws a scrolling volume meter. addValue maps each volume number to a height fraction, stores it
 * and requests a redraw. onDraw paints a background band, one vertical line per stored value
 * spaced mGapWidth apart, and a marker after the last drawn line. Once the lines reach two thirds
 * of the width, isEnd is set and each later addValue drops the oldest value, so the lines shift
 * left while the marker stays in place.
 */
package io.dcloud.H599F89E0.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import io.dcloud.H599F89E0.R;
import io.dcloud.H599F89E0.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordView extends View {

    private static final int MULTI = 10;
    private Paint mPaintBackground, mPaintLine;
    private float mScale = 100f;
    private int mWidth, mHeight, mGapWidth, mVoiceLineWidth, mRectHeight, mPointRadius, endPointX;
    private List<Float> scaleList;
    /**
     * Set the first time drawing reaches endPointX and never cleared, so from then on the list
     * length stays fixed.
     */
    private boolean isEnd = false;

    public RecordView(Context context) {
        super(context);
        init();
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scaleList = new ArrayList<>();
        mGapWidth = DisplayUtil.dip2px(getContext(), 5.5f);
        mVoiceLineWidth = DisplayUtil.dip2px(getContext(), 1);
        mPointRadius = DisplayUtil.dip2px(getContext(), 2);
        mPaintBackground = new Paint();
        mPaintBackground.setColor(ContextCompat.getColor(getContext(), R.color.bg_record));
        mPaintLine = new Paint();
        mPaintLine.setColor(ContextCompat.getColor(getContext(), R.color.line_record));
        mPaintLine.setStrokeWidth(mVoiceLineWidth);
        mPaintLine.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintLine.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Reserves two point diameters for the marker dots; a 100 px tall view with a 2 px radius
        // allows bars up to 92 px.
        mRectHeight = mHeight - mPointRadius * 4;
        // A 300 px wide view stops drawing lines at x 200.
        endPointX = mWidth * 2 / 3;

        drawBackground(canvas);
        drawVoiceLines(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // The band runs from three radii below the top to three radii above the bottom, leaving
        // room for the marker dots at two radii.
        canvas.drawRect(0, mPointRadius * 3, mWidth, mHeight - mPointRadius * 3, mPaintBackground);
    }

    private synchronized void drawVoiceLines(Canvas canvas) {
        if (scaleList.isEmpty()) {
            return;
        }
        int offsetX = 0;
        for (int i = 0; i < scaleList.size(); i++) {
            int h = (int) (mRectHeight * scaleList.get(i));
            // once the lines reach two thirds of the width, older values start scrolling out
            if (offsetX >= endPointX) {
                isEnd = true;
                break;
            }
            // Centres the bar vertically; with mHeight 100 and mRectHeight 92, a 0.52 value gives
            // h 47 and a line from y 26 to 73.
            canvas.drawLine(offsetX, (mHeight - h) / 2, offsetX, (mHeight + h) / 2, mPaintLine);
            // Value i sits at i * mGapWidth, so after the loop offsetX is one gap past the last
            // line, or the x where drawing stopped.
            offsetX = mGapWidth * (i + 1);
        }
        // The marker therefore always follows the newest drawn line.
        drawEndLine(canvas, offsetX);
    }

    private void drawEndLine(Canvas canvas, int x) {
        canvas.drawLine(x, mPointRadius * 3, x, mHeight - mPointRadius * 3, mPaintLine);
        canvas.drawCircle(x, mPointRadius * 2, mPointRadius, mPaintLine);
        canvas.drawCircle(x, mHeight - mPointRadius * 2, mPointRadius, mPaintLine);
    }

    public synchronized void addValue(int value) {
        Log.e("RecordView", "volume value is " + value + ", " + scaleList.size());
        scaleList.add(getScaleValue(value));
        // Adding one and then dropping the oldest keeps the count constant once the view is full.
        if (isEnd && !scaleList.isEmpty()) scaleList.remove(0);
        // postInvalidate is used so volume samples may arrive from a non-UI thread; the list is
        // changed and drawn under the view's lock.
        postInvalidate();
    }

    /**
     * Maps a volume value to a fraction of the bar height.
     */
    private float getScaleValue(int value) {
        // Below 40 gives 0.2, each further step of 10 adds 0.16, and 80 or more gives full height;
        // for example, 65 gives 0.68.
        return value < 40 ? 0.2f : value < 50 ? 0.36f : value < 60 ? 0.52f : value < 70 ? 0.68f : value < 80 ? 0.84f : 1.0f;
    }
}
