package com.google.android.apps.gsa.extradex.nowcards.render;

import com.google.android.googlequicksearchbox.R;

/** The drawables of the client icon types that card action options name. */
public final class CardIconResolver {
    /** Opens what the option names. */
    public static final int ICON_OPEN = 1;
    /** Plays media. */
    public static final int ICON_PLAY = 2;
    /** Opens settings. */
    public static final int ICON_SETTINGS = 3;

    private CardIconResolver() {
    }

    /** The drawable of the icon type, or 0 for a type that has none. */
    public static int getIconResId(int iconType) {
        switch (iconType) {
            case ICON_OPEN:
                return R.drawable.ic_arrow_forward;
            case ICON_PLAY:
                return R.drawable.ic_play;
            case ICON_SETTINGS:
                return R.drawable.ic_settings_grey600_drawable_24dp;
            default:
                return 0;
        }
    }
}
