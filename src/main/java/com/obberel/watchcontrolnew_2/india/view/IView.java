/*
 * Image view that replaces its measured width with its measured height after normal measuring, so
 * it always lays out as a square sized by its height.
 */
package com.obberel.watchcontrolnew_2.india.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class IView extends AppCompatImageView {

    public IView(Context context) {
        super(context);
    }

    public IView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both arguments are the height, so a view first measured at 120 by 80 pixels ends up 80
        // by 80.
        setMeasuredDimension(
                getMeasuredHeight(), getMeasuredHeight()
        );
    }
}
