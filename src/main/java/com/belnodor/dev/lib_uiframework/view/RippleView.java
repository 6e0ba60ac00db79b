/*
 * Keeps the point where a tap was lifted and starts a ripple when the click is performed. A
 * Runnable reposts itself every FRAME ms until DURATION is reached. timer is the shared state: -1
 * means idle, otherwise it holds the elapsed ms, and draw reads it to size the circle. The click
 * listeners run before the ripple starts, and the OnRippleCompleteListener runs once it ends.
 */
package com.belnodor.dev.lib_uiframework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A container that answers a tap with a circle spreading from the touch point; when the circle
 * has filled the view, the OnRippleCompleteListener is told.
 */
public class RippleView extends RelativeLayout {
    private static final int DURATION = 200;
    private static final int FRAME = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x, y;
    private int timer = -1;
    private OnRippleCompleteListener onCompletionListener;

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip drawing by default; clearing the flag lets draw run so the circle is
        // painted.
        setWillNotDraw(false);
        // Clickable, so taps reach performClick even when no click listener is set.
        setClickable(true);
        // A semi-transparent black for the ripple.
        paint.setColor(0x33000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift point is kept, because the click is performed after ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = event.getX();
            y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // A click while a ripple is running does not restart it.
        if (timer < 0) {
            // (0, 0) means no touch point was recorded, e.g. performClick called from code, so the
            // ripple starts at the centre.
            if (x == 0 && y == 0) {
                x = getWidth() / 2f;
                y = getHeight() / 2f;
            }
            timer = 0;
            invalidate();
            postDelayed(step, FRAME);
        }
        return handled;
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // With DURATION 200 and FRAME 10 this runs 20 times; on the 20th run timer reaches 200
            // and the ripple ends.
            timer += FRAME;
            invalidate();
            if (timer < DURATION) {
                postDelayed(this, FRAME);
            } else {
                timer = -1;
                x = y = 0;
                invalidate();
                if (onCompletionListener != null) {
                    onCompletionListener.onComplete(RippleView.this);
                }
            }
        }
    };

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (timer >= 0) {
            // The radius grows linearly up to the longer side, e.g. at timer 100 in a 300x100 view
            // it is 300 * 100 / 200 = 150.
            float radius = Math.max(getWidth(), getHeight()) * timer / (float) DURATION;
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompletionListener = listener;
    }
}
