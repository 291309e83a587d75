/*
 * RelativeLayout that draws its children clipped to a rounded rectangle with separate corner radii
 * and an optional border, keeping its geometry, paint and path state in the x5 helper held in
 * roundHelper. The constructor hands the attributes to the helper, and onSizeChanged passes each
 * new size to it. draw reads back the bounds d and e, radii j and k, stroke width o, stroke color
 * n and size l and m. The setters write helper fields and then invalidate the helper's view b.
 */
package com.mitavio.testsuite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mitavio.testsuite.a.x5;
import com.mitavio.testsuite.a.y5;

public class RoundRelativeLayout extends RelativeLayout implements y5 {

    /**
     * Created with the view and final, so the constructor, onSizeChanged, draw and every setter
     * share one helper; draw resets and reuses its c, f and g objects on each pass.
     */
    public final x5 roundHelper = new x5();

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundHelper.a(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // The children and the corner mask are drawn into an offscreen layer bounded by d, so the
        // mask's xfermode acts on this view's own pixels before restore merges the layer back.
        canvas.saveLayer(roundHelper.d, null, Canvas.ALL_SAVE_FLAG);
        float strokeWidth = roundHelper.o;
        if (strokeWidth > 0.0F) {
            // shrink the content so the stroke fits inside the view bounds
            float width = roundHelper.l;
            float inset = strokeWidth * 2.0F;
            float height = roundHelper.m;
            // Example: width 200, height 100 and stroke 4 give an inset of 8, so the scales are
            // 192/200 = 0.96 and 92/100 = 0.92 about the centre (100, 50).
            canvas.scale((width - inset) / width, (height - inset) / height, width / 2.0F, height / 2.0F);
        }
        super.draw(canvas);
        if (!roundHelper.i) {
            roundHelper.a();
        }
        roundHelper.c.reset();
        roundHelper.f.reset();
        roundHelper.c.setAntiAlias(true);
        roundHelper.c.setStyle(Paint.Style.FILL);
        roundHelper.c.setXfermode(roundHelper.h);
        roundHelper.f.addRoundRect(roundHelper.d, roundHelper.j, Path.Direction.CCW);
        // mask the corners outside the rounded rectangle
        Path maskPath;
        // From API 23 (M) the mask is bounds d minus the rounded rectangle, built with Path.op
        // into g, so only the corner areas are painted; on older releases the rounded rectangle f
        // itself is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            roundHelper.g.reset();
            roundHelper.g.addRect(roundHelper.d, Path.Direction.CCW);
            roundHelper.g.op(roundHelper.f, Path.Op.DIFFERENCE);
            maskPath = roundHelper.g;
        } else {
            maskPath = roundHelper.f;
        }
        canvas.drawPath(maskPath, roundHelper.c);
        // Cleared before the border pass below, which reuses paint c and must draw without the
        // mask's xfermode.
        roundHelper.c.setXfermode(null);
        canvas.restore();
        // The border is drawn after restore, outside the layer, so the corner mask does not cut
        // it; it uses rectangle e and radii k rather than d and j.
        if (roundHelper.o > 0.0F) {
            roundHelper.c.setStyle(Paint.Style.STROKE);
            roundHelper.c.setStrokeWidth(roundHelper.o);
            roundHelper.c.setColor(roundHelper.n);
            roundHelper.f.reset();
            roundHelper.f.addRoundRect(roundHelper.e, roundHelper.k, Path.Direction.CCW);
            canvas.drawPath(roundHelper.f, roundHelper.c);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundHelper.a(w, h);
    }

    /**
     * As the paired setters show, p is top-left, q top-right, r bottom-left and s bottom-right;
     * each radius setter does nothing while the helper's a is null and, unlike setStrokeWidth,
     * calls neither of the helper's a() methods.
     */
    public void setRadius(float radius) {
        if (roundHelper.a != null) {
            roundHelper.p = radius;
            roundHelper.q = radius;
            roundHelper.r = radius;
            roundHelper.s = radius;
            if (roundHelper.b != null) {
                roundHelper.b.invalidate();
            }
        }
    }

    public void setRadiusTop(float radius) {
        if (roundHelper.a != null) {
            roundHelper.p = radius;
            roundHelper.q = radius;
            if (roundHelper.b != null) {
                roundHelper.b.invalidate();
            }
        }
    }

    public void setRadiusBottom(float radius) {
        if (roundHelper.a != null) {
            roundHelper.r = radius;
            roundHelper.s = radius;
            if (roundHelper.b != null) {
                roundHelper.b.invalidate();
            }
        }
    }

    public void setRadiusLeft(float radius) {
        if (roundHelper.a != null) {
            roundHelper.p = radius;
            roundHelper.r = radius;
            if (roundHelper.b != null) {
                roundHelper.b.invalidate();
            }
        }
    }

    public void setRadiusRight(float radius) {
        if (roundHelper.a != null) {
            roundHelper.q = radius;
            roundHelper.s = radius;
            if (roundHelper.b != null) {
                roundHelper.b.invalidate();
            }
        }
    }

    public void setRadiusTopLeft(float radius) {
        if (roundHelper.a != null) {
            roundHelper.p = radius;
            if (roundHelper.b != null) {
                roundHelper.b.invalidate();
            }
        }
    }

    public void setRadiusTopRight(float radius) {
        if (roundHelper.a != null) {
            roundHelper.q = radius;
            if (roundHelper.b != null) {
                roundHelper.b.invalidate();
            }
        }
    }

    public void setRadiusBottomLeft(float radius) {
        if (roundHelper.a != null) {
            roundHelper.r = radius;
            if (roundHelper.b != null) {
                roundHelper.b.invalidate();
            }
        }
    }

    public void setRadiusBottomRight(float radius) {
        if (roundHelper.a != null) {
            roundHelper.s = radius;
            if (roundHelper.b != null) {
                roundHelper.b.invalidate();
            }
        }
    }

    public void setStrokeColor(int strokeColor) {
        roundHelper.n = strokeColor;
        if (roundHelper.b != null) {
            roundHelper.b.invalidate();
        }
    }

    /**
     * Besides storing o, this reruns a() and a(l, m) with the last size, because draw scales the
     * content by the stroke width; if b is null, only o is stored.
     */
    public void setStrokeWidth(float strokeWidth) {
        if (roundHelper.a != null) {
            roundHelper.o = strokeWidth;
            if (roundHelper.b != null) {
                roundHelper.a();
                roundHelper.a(roundHelper.l, roundHelper.m);
                roundHelper.b.invalidate();
            }
        }
    }

}
