package com.google.android.apps.gsa.search.gel;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/** Records, off the UI thread, that the user dismissed the Now promo, so it is not shown again. */
final class PromoDismissTask extends NamedRunnable {
    /** The preference that the Now opt-in settings read back (NowOptInSettings.isNowPromoDismissed). */
    static final String KEY_PROMO_DISMISSED = "GSAPrefs.now_promo_dismissed";

    private final GoogleNowPromoController controller;

    PromoDismissTask(GoogleNowPromoController controller) {
        super("RecordPromoDismissed", 1, 0);
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.preferences.getPreferences().edit().putBoolean(KEY_PROMO_DISMISSED, true).apply();
    }
}
