package com.google.android.apps.gsa.searchplate;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The mic button's background: a filled circle, with the speech-level ring around it at the level
 * radius that SoundLevels sets. The circle is red while the button is activated (listening) and grey
 * otherwise.
 */
public class MicDrawable extends Drawable {
    static final int IDLE_COLOR = 0xFF9E9E9E;
    static final int LISTENING_COLOR = 0xFFDB4437;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The radius of the speech-level ring; 0 draws none. */
    int levelRadius;

    public MicDrawable() {
        this.circlePaint.setColor(IDLE_COLOR);
        this.levelPaint.setColor(0x33000000);
    }

    /** Sets the ring's radius in pixels and redraws. */
    public void setLevelRadius(int radius) {
        if (radius != this.levelRadius) {
            this.levelRadius = radius;
            invalidateSelf();
        }
    }

    public void setLevelColor(int color) {
        this.levelPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        if (this.levelRadius > 0) {
            canvas.drawCircle(cx, cy, this.levelRadius, this.levelPaint);
        }
        canvas.drawCircle(cx, cy, Math.min(bounds.width(), bounds.height()) / 2f, this.circlePaint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean activated = false;
        for (int s : state) {
            if (s == android.R.attr.state_activated) {
                activated = true;
            }
        }
        int color = activated ? LISTENING_COLOR : IDLE_COLOR;
        if (color == this.circlePaint.getColor()) {
            return false;
        }
        this.circlePaint.setColor(color);
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.circlePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.circlePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
