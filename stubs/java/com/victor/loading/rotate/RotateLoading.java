/*
 * Stand-in for the RotateLoading view, which is not served here: the called members only. start()
 * shows a turning arc, stop() stops and hides it.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean started;
    private float angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(Color.WHITE);
        setVisibility(INVISIBLE);
    }

    /** Starts turning. */
    public void start() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Stops and hides. */
    public void stop() {
        started = false;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(8f, 8f, getWidth() - 8f, getHeight() - 8f);
        canvas.drawArc(oval, angle, 270f, false, paint);
        if (started) {
            angle = (angle + 10f) % 360f;
            postInvalidateDelayed(16L);
        }
    }
}
