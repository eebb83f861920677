/*
 * Future callback that recreates the given activity when the awaited future succeeds and finishes
 * it when the future fails, ignoring both the result and the error.
 */
package com.google.android.apps.gsa.shared.velour;

import android.app.Activity;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;

final class RecreateActivityCallback extends NamedUiFutureCallback {
    private final Activity activity;

    public RecreateActivityCallback(Activity activity) {
        super("Recreate dynamic activity");
        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable th) {
        this.activity.finish();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.recreate();
    }
}
