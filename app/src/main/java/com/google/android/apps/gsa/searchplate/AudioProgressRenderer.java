package com.google.android.apps.gsa.searchplate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.gsa.shared.util.SearchPlateData;

/**
 * The bar shown while listening for music or TV: while animating it redraws every frame, its
 * length following the speech level (0 to 100) of its source.
 */
public class AudioProgressRenderer extends View {
    SearchPlateData speechLevelSource;
    private final Paint paint = new Paint();
    boolean animating;

    public AudioProgressRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.spinner_color));
    }

    public final void startAnimation() {
        animating = true;
        postInvalidateOnAnimation();
    }

    public final void stopAnimation() {
        animating = false;
        invalidate();
    }

    /** The drawn fraction of the width: the source's level, or none without a level. */
    final float getLevelFraction() {
        int level = speechLevelSource != null ? speechLevelSource.getSpeechLevel() : -1;
        return level < 0 ? 0.0F : Math.min(level, 100) / 100.0F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        float width = getWidth() * getLevelFraction();
        float left = (getWidth() - width) / 2.0F;
        canvas.drawRect(left, 0.0F, left + width, getHeight(), paint);
        postInvalidateOnAnimation();
    }
}
