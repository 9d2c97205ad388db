/*
 * A LinearLayout that passes its width spec as the height spec too, so with an exact width it is
 * measured as tall as it is wide.
 */
package com.tordador.mrmapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {
    /**
     * The three constructors forward to LinearLayout for creation from code, from XML, and with a
     * default style attribute.
     */
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the height with the width spec so the layout stays square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
