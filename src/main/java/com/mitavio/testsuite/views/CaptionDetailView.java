/*
 * Binds the adts_view_detail_caption layout resource to s5 by overriding getLayoutId and adds no
 * other behaviour: each of the three constructors passes its arguments unchanged to the matching
 * s5 constructor.
 */
package com.mitavio.testsuite.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.a.j3;
import com.mitavio.testsuite.a.s5;

public class CaptionDetailView extends s5 {

    public CaptionDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptionDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CaptionDetailView(Context context, j3 model) {
        super(context, model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adts_view_detail_caption;
    }


}
