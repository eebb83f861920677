/*
 * Draws a plate background whose shape follows setMode, with an optional shadow band taken off the
 * bottom of the fill so the two never overlap. Sizes scale with screen density, and setMode and
 * setDrawShadow redraw only when the value really changes. Alpha and colour filter reach the fill
 * paint only.
 */
package com.google.android.apps.gsa.searchplate;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.googlequicksearchbox.R;

/**
 * The background of a search plate or of a bar under it. Mode 0 draws nothing, mode 1 a card
 * with rounded corners, mode 2 a bar across the full width; the shadow is a darker band along the
 * bottom edge.
 */
public class SearchPlateDrawable extends Drawable {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadow = new Paint();
    private final float cornerRadius;
    private final int shadowHeight;
    private int mode;
    private boolean drawShadow;

    public SearchPlateDrawable(Resources resources) {
        fill.setColor(resources.getColor(R.color.search_plate_background));
        shadow.setColor(0x33000000);
        float density = resources.getDisplayMetrics().density;
        // At density 3 the corners are 6 px and the shadow 6 px; the max keeps the shadow at least
        // one pixel on very low densities.
        cornerRadius = 2 * density;
        shadowHeight = Math.max(1, Math.round(2 * density));
    }

    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            invalidateSelf();
        }
    }

    public void setDrawShadow(boolean drawShadow) {
        if (this.drawShadow != drawShadow) {
            this.drawShadow = drawShadow;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mode == 0) {
            return;
        }
        Rect bounds = getBounds();
        // With a shadow the fill stops shadowHeight above the bottom; bounds from 0 to 100 with a
        // 6 px shadow give a fill down to 94 and a band from 94 to 100.
        int bottom = drawShadow ? bounds.bottom - shadowHeight : bounds.bottom;
        if (drawShadow) {
            canvas.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, shadow);
        }
        // Any mode other than 0 and 1 falls to the square full-width bar.
        if (mode == 1) {
            canvas.drawRoundRect(new RectF(bounds.left, bounds.top, bounds.right, bottom),
                    cornerRadius, cornerRadius, fill);
        } else {
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bottom, fill);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill's alpha changes; the shadow band keeps its own colour and alpha.
        fill.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent in every mode, as mode 0 draws nothing and the rounded card
        // leaves its corners uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
