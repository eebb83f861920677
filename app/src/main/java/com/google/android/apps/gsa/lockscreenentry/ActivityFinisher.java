/*
 * Overlay callback whose onFinish finishes the wrapped activity; LockscreenEntryActivity registers
 * one on its search overlay.
 */
package com.google.android.apps.gsa.lockscreenentry;

import android.app.Activity;

import com.google.android.apps.gsa.search.shared.overlay.BaseOverlayCallback;

class ActivityFinisher extends BaseOverlayCallback {
    private final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        this.activity.finish();
    }
}
