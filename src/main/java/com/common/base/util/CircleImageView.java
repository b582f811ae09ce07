/*
 * Draws the image clipped to the largest circle centred in the view, then strokes an optional ring
 * on top. Border width and colour are read once from the XML attributes, and the setters can
 * change them later, which redraws the view.
 */
package com.common.base.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.base.R;

/**
 * ImageView drawn as a circle, with an optional ring (attributes border_width, border_color).
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private int mBorderWidth;
    private int mBorderColor;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray must be recycled after both values are read; the width defaults to 0,
        // which means no ring, and the colour defaults to white.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
        a.recycle();
        // Stroke style makes drawCircle paint only a ring, not a filled disc.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * invalidate() requests a new onDraw so the change shows at once.
     */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 200 x 100 view gives cx 100, cy 50 and radius 50, so the circle fits the
        // shorter side.
        float radius = Math.min(cx, cy);
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save/restore limits the clip to the image, so the ring below is drawn unclipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        // A width of 0 or less draws no ring.
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // The stroke is centred on the path, so the radius shrinks by half the width to keep
            // the ring inside the clip circle: radius 50 and width 4 draw at 48, covering 46 to
            // 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
