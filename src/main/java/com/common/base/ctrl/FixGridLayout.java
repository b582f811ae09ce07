/*
 * Lays out children as wrapping rows of cells. onMeasure pads each child and measures it at its
 * natural size to total the lines, and onLayout walks the same sequence to place the children,
 * giving each a border background. Both keep a running column that starts at SIDE_MARGIN and grows
 * by child width plus TEXT_MARGIN. When the column passes the width, that child starts a new line.
 */
package com.common.base.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.common.base.R;

public class FixGridLayout extends ViewGroup{
	private final static int TEXT_MARGIN = 20;
	private final static int SIDE_MARGIN = 20;
	private final static int PADDING_VERTICAL = 5;
	private final static int PADDING_HOR = 20;

	public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixGridLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		// Wraps at the laid-out width, counting columns as onMeasure does against the width it
		// reports, so both find the same lines.
		int fixedViewSize = r - l;

		int curHeight = 0;
		int column = SIDE_MARGIN;
		int line = 1;
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.shape_rectf_border,null));
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			column = column + width + TEXT_MARGIN;
			if (column > fixedViewSize) {
				column = width + TEXT_MARGIN;
				line++;
			}
			curHeight = (height + SIDE_MARGIN) * line;
			// The first child's column is 20 + width + 20, so this puts its left edge at
			// SIDE_MARGIN; with width 100 it spans 20 to 120.
			if (i == 0) {
				child.layout(column - width - SIDE_MARGIN, curHeight - height, column - SIDE_MARGIN, curHeight);
			} else {
				child.layout(column - width, curHeight - height, column, curHeight);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The reported width is the spec size less both side margins, so 400 becomes 360; an empty
		// group reports height 0.
		measureWidth -= SIDE_MARGIN * 2;
		int curHeight = 0;
		int column = SIDE_MARGIN;
		int count = this.getChildCount();
		int line = 1;
		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);

			child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
			// 只有在调用measure()之后，getMeasuredWidth才有正确的数值。
			child.measure(0, 0);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			column = column + childWidth + TEXT_MARGIN;
			if (column > measureWidth) {
				column = childWidth + TEXT_MARGIN;
				line++;
			}
			curHeight = (childHeight + SIDE_MARGIN) * line;
		}
		setMeasuredDimension(measureWidth, curHeight);
	}

}
