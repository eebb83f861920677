/*
 * Clips the drawing of a WebImageView to a rectangle whose flagged corners are rounded. The clip
 * path is rebuilt on every draw from the view's current size and flags, and setCornerFlags
 * invalidates so the new set shows on the next draw.
 */
package com.google.android.apps.gsa.now.shared.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A web image view whose corners named by the corner flags are rounded: 1 top left, 2 top
 * right, 4 bottom right, 8 bottom left; 0 rounds none.
 */
public class RoundedCornerWebImageView extends WebImageView {
    /**
     * Given in dp and turned into pixels at draw time by the display density, so at density 3 each
     * rounded corner has a 6 px radius.
     */
    private static final float CORNER_RADIUS_DP = 2f;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    /**
     * 15 is 1|2|4|8, so all four corners are rounded until setCornerFlags says otherwise.
     */
    private int cornerFlags = 15;

    public RoundedCornerWebImageView(Context context) {
        super(context);
    }

    public RoundedCornerWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerFlags(int cornerFlags) {
        this.cornerFlags = cornerFlags;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no corner flagged, drawing skips the path and the clip altogether.
        if (this.cornerFlags == 0) {
            super.onDraw(canvas);
            return;
        }
        float r = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        float tl = (cornerFlags & 1) != 0 ? r : 0;
        float tr = (cornerFlags & 2) != 0 ? r : 0;
        float br = (cornerFlags & 4) != 0 ? r : 0;
        float bl = (cornerFlags & 8) != 0 ? r : 0;
        this.bounds.set(0, 0, getWidth(), getHeight());
        this.clip.reset();
        // The radii array holds an x and a y radius per corner, clockwise from top left, so each
        // value appears twice; flags 3 gives {r,r,r,r,0,0,0,0} and rounds only the top edge.
        this.clip.addRoundRect(this.bounds, new float[] {tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // Restoring to this count drops the clip again, so it does not reach later drawing on the
        // same canvas.
        int save = canvas.save();
        canvas.clipPath(this.clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
