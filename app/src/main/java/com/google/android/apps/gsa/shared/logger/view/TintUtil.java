package com.google.android.apps.gsa.shared.logger.view;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/** Tints a control in the colour of its card. */
public final class TintUtil {
    private TintUtil() {
    }

    /** The button's mark takes the colour; a switch's thumb and track take it too. */
    public static void applyTint(CompoundButton button, int tintColor) {
        ColorStateList tint = ColorStateList.valueOf(tintColor);
        button.setButtonTintList(tint);
        if (button instanceof android.widget.Switch) {
            ((android.widget.Switch) button).setThumbTintList(tint);
            ((android.widget.Switch) button).setTrackTintList(tint);
        }
    }
}
