/*
 * ImageView that recolors its image to follow view state, such as pressed or focused, using a
 * ColorStateList read from the tintList XML attribute.
 */
package com.google.android.apps.gsa.search.shared.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.googlequicksearchbox.R;

public class TintableImageView extends ImageView {
    /**
     * null when the attribute is absent; then this class never sets a color filter.
     */
    private ColorStateList tintList;

    public TintableImageView(Context context) {
        this(context, null);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyle, 0);
        this.tintList = attributes.getColorStateList(R.styleable.TintableImageView_tintList);
        // recycle returns the TypedArray for reuse, so it must not be read afterwards.
        attributes.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A stateless list is skipped entirely, so a single-color tintList is never applied here.
        if (this.tintList != null && this.tintList.isStateful()) {
            int[] state = getDrawableState();
            int color = this.tintList.getColorForState(state, 0);
            // Color 0, which is also the fallback for unmatched states, clears the filter instead
            // of tinting the image fully transparent.
            if (color != 0) {
                // setColorFilter(int) applies SRC_ATOP, painting the color over the image's opaque
                // pixels.
                setColorFilter(color);
            } else {
                clearColorFilter();
            }
        }
    }
}
