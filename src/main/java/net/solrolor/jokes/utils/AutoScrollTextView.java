/*
 * Replaces normal TextView drawing with a hand-driven marquee once startScroll is called. Every
 * onDraw paints the text at x = windowWidth - step, adds 2 to step and invalidates again, so
 * frames keep coming and the text drifts left. init must run after the text is set, because it
 * measures that text and reads the display width.
 */
package net.solrolor.jokes.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line title that moves from right to left across the view, over and over.
 */
public class AutoScrollTextView extends TextView {
    /**
     * Width of the current text.
     */
    private float textWidth;
    /**
     * Width of the window: the text starts at its right edge.
     */
    private float windowWidth;
    /**
     * How far the text has moved to the left.
     */
    private float step;
    /**
     * Stays false until startScroll; until then onDraw draws as a plain TextView.
     */
    private boolean scrolling;

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the current text and the window, and starts the text again from the right edge.
     */
    public void init(WindowManager windowManager) {
        textWidth = getPaint().measureText(getText().toString());
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        windowWidth = metrics.widthPixels;
        step = 0;
    }

    public void startScroll() {
        scrolling = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!scrolling) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // The baseline is the top padding minus the negative ascent, so the glyph tops meet the
        // padding. With a width of 1080, the first frame draws at x 1080 and the next at 1078.
        canvas.drawText(getText().toString(), windowWidth - step,
                getPaddingTop() - paint.ascent(), paint);
        step += 2;
        // Once the text has left the view on the left, it comes in again from the right.
        if (step > windowWidth + textWidth) {
            step = 0;
        }
        invalidate();
    }
}
