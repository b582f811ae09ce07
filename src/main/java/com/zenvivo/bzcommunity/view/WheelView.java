/*
 * A plain View with only the layout constructor, adding no drawing or touch handling of its own.
 */
package com.zenvivo.bzcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel picker view that OnWheelChangedListener, OnWheelClickedListener and
 * OnWheelScrollListener report about.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
