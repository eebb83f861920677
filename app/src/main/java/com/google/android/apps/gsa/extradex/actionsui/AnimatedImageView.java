/*
 * Makes an ImageView start its drawable's animation whenever an image is set, whether by resource
 * id or by drawable. Drawables that are not Animatable are shown unchanged.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon that plays its drawable's animation, if it has one, each time an image is set.
 */
public class AnimatedImageView extends ImageView {
    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // A resource id carries no drawable, so the one the view has just loaded is read back.
        startAnimation(getDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The drawable passed in is the one shown; null fails the instanceof check, so nothing
        // starts.
        startAnimation(drawable);
    }

    private static void startAnimation(Drawable drawable) {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
