/*
 * Fresco image view whose measured height follows its width.
 */
package com.torrania.kws.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A square image: its height follows its width.
 */
public class DraweeViewForcedHeight extends SimpleDraweeView {
    public DraweeViewForcedHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec doubles as the height spec: exactly 300 px wide gives 300 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
