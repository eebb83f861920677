package com.google.android.apps.gsa.extradex;

public final class R {
    public static final class string {
        public static final int extradex_fingerprint;

        static {
            extradex_fingerprint = 2131427347;
        }
    }
}
