/*
 * A solid color drawable that can round any subset of its four corners with one radius.
 * setRoundedCorners either builds a RoundRectShape with an antialiased Paint or clears both. draw
 * uses the shape when one is present and otherwise draws as a plain ColorDrawable.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public class RoundedColorDrawable extends ColorDrawable {
    private final float mRadius;
    private Paint mPaint;
    private Shape shape;

    public RoundedColorDrawable(int color, int radius) {
        super(color);
        mRadius = (float) radius;
    }

    @Override // android.graphics.drawable.ColorDrawable, android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        if (shape == null) {
            super.draw(canvas);
            return;
        }
        Rect bounds = getBounds();
        // The shape is sized to bounds.right by bounds.bottom and drawn from the canvas origin.
        // The paint color is reread on every draw, so later setColor calls show up.
        shape.resize(bounds.right, bounds.bottom);
        if (this.mPaint != null) {
            this.mPaint.setColor(getColor());
            shape.draw(canvas, this.mPaint);
        }
    }

    public final void setRoundedCorners(int roundedCorners) {
        // Bits 1, 2, 4 and 8 select the top-left, top-right, bottom-right and bottom-left corners,
        // and each fills one x/y radius pair; for example, 3 rounds only the top two corners. A
        // zero radius or no bits removes the shape.
        if (mRadius > 0.0f && roundedCorners > 0) {
            float[] radii = new float[8];
            if ((roundedCorners & 1) != 0) {
                radii[0] = mRadius;
                radii[1] = mRadius;
            }
            if ((roundedCorners & 2) != 0) {
                radii[2] = mRadius;
                radii[3] = mRadius;
            }
            if ((roundedCorners & 4) != 0) {
                radii[4] = mRadius;
                radii[5] = mRadius;
            }
            if ((roundedCorners & 8) != 0) {
                radii[6] = mRadius;
                radii[7] = mRadius;
            }
            shape = new RoundRectShape(radii, null, null);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
        } else {
            shape = null;
            mPaint = null;
        }
        invalidateSelf();
    }
}
