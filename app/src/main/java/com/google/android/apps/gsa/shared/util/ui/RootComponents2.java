package com.google.android.apps.gsa.shared.util.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * A drawable tinted with a color state list: it draws the wrapped drawable in the color of its
 * current state (pressed, selected, ...). The wrapped drawable is mutated so that other users of the
 * same resource keep their colors.
 */
public class RootComponents2 extends DrawableWrapper {
    public RootComponents2(Drawable drawable, ColorStateList tint) {
        super(drawable.mutate());
        setTintList(tint);
    }
}
