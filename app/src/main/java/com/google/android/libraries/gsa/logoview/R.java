package com.google.android.libraries.gsa.logoview;

public final class R {
    public static final class drawable {
        public static final int ic_logo_color = 2130837890;
    }
}
