/*
 * Draws a step gauge: a grey 270 degree track, an orange arc over it whose sweep is the share of
 * the goal reached, and the count as centred text. setCurrentCount stores both numbers and calls
 * invalidate, so onDraw repaints from them.
 */
package com.belnodor.template.view.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270 degree arc: grey for the goal, filled in proportion to the steps taken, with the step
 * count written in the middle.
 */
public class StepArcView extends View {

    private int totalStepNum;
    private int currentCount;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    /** Shows currentCounts steps against the goal totalStepNum. */
    public void setCurrentCount(int totalStepNum, int currentCounts) {
        this.totalStepNum = totalStepNum;
        this.currentCount = currentCounts;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the full stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the view. The square's side is the smaller dimension, so a wide view draws
        // in its left part.
        float inset = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        arcPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        // A goal of 0 gives 0 instead of dividing by zero, and a count above the goal stops at the
        // full arc. Example: 3000 of 6000 steps gives part 0.5 and a 135 degree sweep.
        float part = totalStepNum > 0 ? Math.min(1f, currentCount / (float) totalStepNum) : 0f;
        arcPaint.setColor(Color.parseColor("#FF9800"));
        canvas.drawArc(oval, 135, 270 * part, false, arcPaint);
        canvas.drawText(String.valueOf(currentCount), size / 2, size / 2, textPaint);
    }
}
