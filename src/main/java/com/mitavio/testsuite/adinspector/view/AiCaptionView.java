/*
 * A caption chip with an icon and a label. init inflates the layout from getLayoutId() into this
 * FrameLayout and keeps the icon, label and container views. setCaption then picks a background
 * tint, text colour and icon from a numeric caption type. Types 1 to 6 each map to a fixed set of
 * three resources, and any other value hides the view.
 */
package com.mitavio.testsuite.adinspector.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.mitavio.testsuite.R;

public class AiCaptionView extends FrameLayout {

    public ImageView icon;
    public TextView label;
    public View container;

    public AiCaptionView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AiCaptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AiCaptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor, so the child views exist before setCaption runs. An override
     * of getLayoutId must return a layout that still holds all three ids, because findViewById
     * would otherwise leave those fields null.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        icon = findViewById(R.id.adts_caption_image);
        label = findViewById(R.id.adts_caption_label);
        container = findViewById(R.id.adts_container);
    }

    public int getLayoutId() {
        return R.layout.adts_ai_view_info_caption;
    }

    public void setCaption(int captionType, @NonNull String text) {
        // The view is made visible first because an earlier call with an unknown type may have set
        // it to GONE.
        setVisibility(VISIBLE);
        int bg;
        int txt;
        int img;
        switch (captionType) {
            case 1:
                bg = R.color.adts_FDF6F3;
                txt = R.color.adts_EC8F67;
                img = R.drawable.adts_ai_type_inventory;
                break;
            case 2:
                bg = R.color.adts_EEFAE9;
                txt = R.color.adts_51CB25;
                img = R.drawable.adts_ai_type_instance;
                break;
            case 3:
                bg = R.color.adts_F6F3FD;
                txt = R.color.adts_9267EC;
                img = R.drawable.adts_ai_type_user;
                break;
            case 4:
                bg = R.color.adts_FDF3FA;
                txt = R.color.adts_E355BB;
                img = R.drawable.adts_ai_type_tag;
                break;
            case 5:
                bg = R.color.adts_F0F8FE;
                txt = R.color.adts_49ACF0;
                img = R.drawable.adts_ai_type_waterfall;
                break;
            case 6:
                bg = R.color.adts_EBFCFD;
                txt = R.color.adts_12D7E4;
                img = R.drawable.adts_ai_type_init;
                break;
            default:
                // An unknown type, such as 0 or 7, hides the caption and leaves the previous icon,
                // text and colours in place.
                setVisibility(GONE);
                return;
        }
        // The chosen bg resource only tints the shared caption background drawable, so every type
        // keeps the same shape and changes only its colour.
        int bgColor = getResources().getColor(bg);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.adts_caption_background);
        // Mutated so the tint stays on this caption's copy, and wrapped so it can be applied
        // through DrawableCompat on every API level.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, bgColor);
        ViewCompat.setBackground(container, drawable);
        icon.setImageResource(img);
        label.setText(text);
        label.setTextColor(getResources().getColor(txt));
    }
}
