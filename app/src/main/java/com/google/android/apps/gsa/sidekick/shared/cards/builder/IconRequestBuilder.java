/*
 * Builds an Icon from a name and optional style, color and size settings. Color takes precedence
 * over style, text color over size spec, and the size is always set, 3 by default.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import android.text.TextUtils;

import com.google.protos.sidekick.cards.Icon;

public class IconRequestBuilder {
    /**
     * -1 means no style, and no style is applied unless iconColor is set.
     */
    public int iconStyle = -1;
    private int iconSizeSpec = -1;
    public int iconColor = 0;
    public int textColor = 0;
    /**
     * Always passed to Icon.setSize, so every built icon has an explicit size.
     */
    public int mIconSize = 3;
    private String iconName;

    public IconRequestBuilder(String iconName) {
        this.iconName = iconName;
    }

    public final Icon build() {
        Icon icon = new Icon();

        // A non-zero color sets presence bit 32 and makes the style ignored; with color 0 and
        // style 4, only setStyle(4) is applied.
        if (this.iconColor != 0) {
            icon.color = this.iconColor;
            icon.presenceBits |= 32;
        } else if (this.iconStyle != -1) {
            icon.setStyle(this.iconStyle);
        }

        // A non-zero text color sets bit 8 and hides sizeSpec. sizeSpec has no setter here, so it
        // stays -1 and bit 4 is not set.
        if (this.textColor != 0) {
            icon.textColor = this.textColor;
            icon.presenceBits |= 8;
        } else if (this.iconSizeSpec != -1) {
            icon.sizeSpec = this.iconSizeSpec;
            icon.presenceBits |= 4;
        }

        // A null or empty name, such as one that normalizes to empty, leaves the icon without a
        // name.
        if (!TextUtils.isEmpty(this.iconName)) {
            icon.setName(this.iconName);
        }

        icon.setSize(this.mIconSize);

        return icon;
    }
}
