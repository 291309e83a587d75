/*
 * Draws a stroked 270-degree arc in the Ring's current colour and, while started, turns it a full
 * circle each second. The constructor sizes stroke and radius by screen density and wires a
 * ValueAnimator whose frames store the angle and invalidate. draw then rotates the canvas by that
 * angle about the centre of the bounds. start and stop only drive the animator, and stop leaves
 * the arc at its last angle.
 */
package com.mitavio.testsuite.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A spinning three-quarter ring, the upload button's icon while uploading.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    /**
     * Colour and radius read by draw on every frame; colorIndex must stay below colors.length or
     * draw throws ArrayIndexOutOfBoundsException.
     */
    public static class Ring {
        public int[] colors = new int[]{0xFF000000};
        public int colorIndex;
        public float centerRadius;

        /**
         * Resets the index to 0 so it cannot point past the end of a shorter new array.
         */
        public void setColors(int[] colors) {
            this.colors = colors;
            colorIndex = 0;
        }

        public void setColorIndex(int index) {
            colorIndex = index;
        }
    }

    public final Ring ring = new Ring();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float rotation;

    public LoadingDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * density);
        ring.centerRadius = 8 * density;
        // With 1000 ms, infinite repeat and a linear interpolator, the 0 to 360 range turns at a
        // steady 360 degrees per second.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Kept for the next draw; invalidateSelf asks whatever hosts this drawable to
                // redraw it.
                rotation = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = ring.centerRadius;
        paint.setColor(ring.colors[ring.colorIndex]);
        // save and restore keep the rotation from affecting whatever the canvas draws after this
        // arc.
        canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        canvas.drawArc(new RectF(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius), 0, 270, false, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        // Half the stroke lies outside the radius on each side, so the whole stroke width is
        // added: at density 2, 2 * 16 + 4 = 36 px.
        return (int) (2 * ring.centerRadius + paint.getStrokeWidth());
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
