/*
 * A text view that shows at most maxCollapsedLines lines and toggles to full height on click,
 * animating the height change. onMeasure first measures with no line limit to learn the full
 * height, then clamps to the collapsed line count and records the collapsed height; it also
 * reserves padding once for an arrow that onDraw paints to the right of or below the text.
 * collapse and expand set the state and start a HeightAnimation towards the recorded height, and
 * the animating flag makes onMeasure stand aside until the animation ends. Setting new text resets
 * the view to collapsed.
 */
package com.mitavio.testsuite.adinspector.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.core.DensityUtil;

public class AiNormalExpandTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Text with this many lines or fewer is shown in full with no arrow.
     */
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 8;
    public int maxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    public boolean collapsed = true;
    /**
     * Both heights are recorded by onMeasure and are the targets of the height animation, so a
     * toggle before the first measure animates towards zero.
     */
    public int collapsedHeight;
    public int expandedHeight;
    public int animDuration;
    public float animAlphaStart;
    /**
     * True from the start of a height animation until its end; while set, onMeasure keeps the
     * animated height instead of re-measuring.
     */
    public boolean animating = false;
    public boolean showArrow = true;
    public Drawable expandDrawable;
    public Drawable collapseDrawable;
    public int arrowWidth = 0;
    /**
     * 1 puts the arrow at the top or left edge of its strip, 2 centres it, and any other value
     * puts it at the bottom or right edge.
     */
    public int arrowAlign = 0;
    /**
     * 0 places the arrow in a strip to the right of the text; any other value places it in a strip
     * below.
     */
    public int arrowPosition = 0;
    public int arrowPadding = 0;
    /**
     * Guards the padding reserved for the arrow so repeated measures add it only once.
     */
    public boolean paddingApplied = false;
    public OnExpandStateChangeListener expandStateListener;

    public AiNormalExpandTextView(Context context) {
        this(context, null);
    }

    public AiNormalExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiNormalExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.adts_ExpandTextView, defStyleAttr, 0);
        maxCollapsedLines = a.getInt(R.styleable.adts_ExpandTextView_adts_maxCollapsedLines, DEFAULT_MAX_COLLAPSED_LINES);
        animDuration = a.getInt(R.styleable.adts_ExpandTextView_adts_animDuration, 300);
        animAlphaStart = a.getFloat(R.styleable.adts_ExpandTextView_adts_animAlphaStart, 0.7f);
        expandDrawable = a.getDrawable(R.styleable.adts_ExpandTextView_adts_expandDrawable);
        collapseDrawable = a.getDrawable(R.styleable.adts_ExpandTextView_adts_collapseDrawable);
        arrowAlign = a.getInteger(R.styleable.adts_ExpandTextView_adts_arrowAlign, 0);
        arrowPosition = a.getInteger(R.styleable.adts_ExpandTextView_adts_arrowPosition, 0);
        // The fallback gap is 2dp converted to pixels, so on a density of 2 it becomes 4px.
        arrowPadding = (int) a.getDimension(R.styleable.adts_ExpandTextView_adts_arrowPadding, DensityUtil.dpToPx(context, 2.0f));
        a.recycle();
        // Without a drawable from attributes the built-in arrow resources are used, so both
        // drawables are non-null before the first measure or draw.
        if (expandDrawable == null) {
            expandDrawable = loadDrawable(getContext(), R.drawable.adts_ai_expand);
        }
        if (collapseDrawable == null) {
            collapseDrawable = loadDrawable(getContext(), R.drawable.adts_ai_collapse);
        }
        setClickable(true);
        setOnClickListener(this);
    }

    /**
     * Uses the themed lookup on API 21 and later and the unthemed one on older versions.
     */
    public final Drawable loadDrawable(Context context, int resId) {
        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(resId, context.getTheme());
        } else {
            return resources.getDrawable(resId);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // During an animation the height set by HeightAnimation must survive, so the full-text
        // measurement below is skipped.
        if (animating) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Removes any fixed height and line limit left over from an earlier pass or animation, so
        // the line count below covers the whole text.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text hides the arrow and keeps the unclamped measurement.
        if (getLineCount() <= maxCollapsedLines) {
            showArrow = false;
            return;
        }
        showArrow = true;
        // The top of the line one past the last equals the bottom of the last line; for 10 lines
        // of 40px with compound paddings of 8px top and bottom this gives 400 + 16 = 416px.
        int lineEndY = getLayout().getLineTop(getLineCount());
        expandedHeight = lineEndY + getCompoundPaddingTop() + getCompoundPaddingBottom();
        // Only the collapsed state limits the lines; an expanded view keeps the full text.
        if (collapsed) {
            setMaxLines(maxCollapsedLines);
        }
        arrowWidth = expandDrawable.getIntrinsicWidth();
        if (!paddingApplied) {
            if (arrowPosition == 0) {
                // With a 24px wide arrow and 4px of arrow padding the right padding grows by 28px;
                // the other branch grows the bottom padding by the arrow height plus the gap.
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + arrowWidth + arrowPadding, getPaddingBottom());
            } else {
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + expandDrawable.getIntrinsicHeight() + arrowPadding);
            }
            paddingApplied = true;
        }
        // Measures again so the line limit and the new padding take effect before the collapsed
        // height is read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * Switches to collapsed and animates from the current height down to the collapsedHeight
     * recorded by the last measure.
     */
    public void collapse() {
        collapsed = true;
        Bitmap image = Bitmap.createBitmap(collapseDrawable.getIntrinsicWidth(), collapseDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        collapseDrawable.setBounds(0, 0, collapseDrawable.getIntrinsicWidth(), collapseDrawable.getIntrinsicHeight());
        collapseDrawable.draw(canvas);
        ImageSpan expand = new ImageSpan(expandDrawable);
        ImageSpan collapse = new ImageSpan(getContext(), image);
        SpannableString ss = new SpannableString("icon");
        ImageSpan span = collapsed ? expand : collapse;
        ss.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        animating = true;
        // The state was set just above, so in this method the target is always collapsedHeight.
        Animation anim = collapsed ? new HeightAnimation(this, getHeight(), collapsedHeight) : new HeightAnimation(this, getHeight(), expandedHeight);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view drops to the start alpha at once and HeightAnimation raises it back
                // towards 1 as it runs.
                setViewAlpha(AiNormalExpandTextView.this, animAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing animating lets the next measure apply the line limit for the new state.
                clearAnimation();
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Clears any running animation before the new one starts. Its listener goes first, so
        // its end cannot reset animating while the new one runs.
        if (getAnimation() != null) {
            getAnimation().setAnimationListener(null);
        }
        clearAnimation();
        startAnimation(anim);
    }

    /**
     * Mirrors collapse but switches to expanded and animates up to expandedHeight.
     */
    public void expand() {
        collapsed = false;
        Bitmap image = Bitmap.createBitmap(collapseDrawable.getIntrinsicWidth(), collapseDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        collapseDrawable.setBounds(0, 0, collapseDrawable.getIntrinsicWidth(), collapseDrawable.getIntrinsicHeight());
        collapseDrawable.draw(canvas);
        ImageSpan expand = new ImageSpan(expandDrawable);
        ImageSpan collapse = new ImageSpan(getContext(), image);
        SpannableString ss = new SpannableString("icon");
        ImageSpan span = collapsed ? expand : collapse;
        ss.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        animating = true;
        // Here collapsed was just set to false, so the target is always expandedHeight.
        Animation anim = collapsed ? new HeightAnimation(this, getHeight(), collapsedHeight) : new HeightAnimation(this, getHeight(), expandedHeight);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(AiNormalExpandTextView.this, animAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Detaching the old listener first keeps its end callback from resetting animating while
        // this animation runs.
        if (getAnimation() != null) {
            getAnimation().setAnimationListener(null);
        }
        clearAnimation();
        startAnimation(anim);
    }

    public boolean isCollapsed() {
        return collapsed;
    }


    @Override
    public void onClick(View v) {
        // Text that fits in its collapsed lines has no arrow and nothing to toggle.
        if (!showArrow) {
            return;
        }
        // Toggles the state; the arrow drawn by onDraw flips with it.
        if (collapsed) {
            expand();
        } else {
            collapse();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showArrow) {
            return;
        }
        int x, y;
        // The arrow sits in the padding strip that onMeasure reserved, offset by arrowPadding from
        // the text.
        if (arrowPosition == 0) {
            // With a width of 400px and total right padding of 28px (24px arrow plus 4px gap) x is
            // 400 - 28 + 4 = 376, so the arrow spans 376 to 400.
            x = getWidth() - getTotalPaddingRight() + arrowPadding;

            switch (arrowAlign) {
                case 1:
                    y = getTotalPaddingTop();
                    break;
                case 2:
                    y = (getHeight() - expandDrawable.getIntrinsicHeight()) / 2;
                    break;
                default:
                    y = getHeight() - getTotalPaddingBottom() - expandDrawable.getIntrinsicHeight();
                    break;
            }
        } else {
            // Below the text the strip starts arrowPadding past the bottom of the text area.
            y = getHeight() - getTotalPaddingBottom() + arrowPadding;
            switch (arrowAlign) {
                case 1:
                    x = getTotalPaddingLeft();
                    break;
                case 2:
                    x = (getWidth() - expandDrawable.getIntrinsicWidth()) / 2;
                    break;
                default:
                    x = getWidth() - getTotalPaddingRight() - expandDrawable.getIntrinsicWidth();
                    break;
            }
        }
        canvas.translate(x, y);
        // The expand arrow shows while collapsed, the collapse arrow while expanded.
        Drawable arrow = collapsed ? expandDrawable : collapseDrawable;
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        arrow.draw(canvas);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
    }

    /**
     * New text always starts collapsed, so the next measure clamps it to maxCollapsedLines.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        setCollapsed(true);
        super.setText(text, type);
    }

    public void setCollapsed(boolean c) {
        this.collapsed = c;
    }

    public final void setViewAlpha(View v, float alpha) {
        // API 11 and later set alpha directly; older versions fake it with a zero-length alpha
        // animation held after it ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            v.startAnimation(animation);
        }
    }

    /**
     * Animates the view's layout height linearly between two pixel values over animDuration,
     * fading alpha from animAlphaStart up to 1 as it goes.
     */
    public class HeightAnimation extends Animation {
        public final int startHeight;

        public final int endHeight;

        public final View target;

        public HeightAnimation(View v, int start, int end) {
            target = v;
            startHeight = start;
            endHeight = end;
            setDuration(animDuration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation: from 176px to 416px at an interpolated time of 0.5 this gives
            // 176 + 240 * 0.5 = 296px.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            target.getLayoutParams().height = newHeight;
            // Capping the max height as well keeps the text from drawing past the animated height.
            setMaxHeight(newHeight);
            // With the default start of 0.7 the alpha at time 0.5 is 0.7 + 0.3 * 0.5 = 0.85; a
            // start of exactly 1 skips the fade.
            if (Float.compare(animAlphaStart, 1.0f) != 0) {
                float alpha = animAlphaStart + (1 - animAlphaStart) * interpolatedTime;
                setViewAlpha(AiNormalExpandTextView.this, alpha);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public interface OnExpandStateChangeListener {
    }
}
