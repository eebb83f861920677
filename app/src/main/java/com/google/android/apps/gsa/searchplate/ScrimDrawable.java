package com.google.android.apps.gsa.searchplate;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The background behind the search plate: the background colour, with the scrim colour over it at
 * the scrim alpha (0 shows only the background, 255 the full scrim).
 */
public class ScrimDrawable extends Drawable {
    private final Paint backgroundPaint = new Paint();
    private final Paint scrimPaint = new Paint();
    private final int scrimColor;
    private int scrimAlpha = 255;
    private int alpha = 255;

    public ScrimDrawable(int scrimColor, int backgroundColor) {
        this.scrimColor = scrimColor;
        backgroundPaint.setColor(backgroundColor);
        scrimPaint.setColor(scrimColor);
    }

    public final void setScrimAlpha(int scrimAlpha) {
        if (this.scrimAlpha != scrimAlpha) {
            this.scrimAlpha = scrimAlpha;
            invalidateSelf();
        }
    }

    public final int getScrimAlpha() {
        return scrimAlpha;
    }

    @Override
    public void draw(Canvas canvas) {
        backgroundPaint.setAlpha(alpha);
        canvas.drawRect(getBounds(), backgroundPaint);
        // The scrim colour's own alpha, scaled by the scrim alpha and the drawable's alpha.
        scrimPaint.setAlpha(((scrimColor >>> 24) * scrimAlpha / 255) * alpha / 255);
        canvas.drawRect(getBounds(), scrimPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        scrimPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return alpha == 255 && (backgroundPaint.getColor() >>> 24) == 255
                ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
