/*
 * Receives the drawable loaded by LoadLogoDrawableTask and sets it on the owner's googleLogo
 * ImageView, or logs an error on failure. ensureLogoHeader assigns googleLogo, after a non-null
 * check, before starting the task, so it is non-null when this runs.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.graphics.drawable.Drawable;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;

class LogoDrawableCallback extends NamedUiFutureCallback {
    final LogoHeaderPresenter owner;

    LogoDrawableCallback(LogoHeaderPresenter owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        Drawable drawable = (Drawable) result;
        this.owner.googleLogo.setImageDrawable(drawable);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger2.e("LogoHeaderPresenter", "Failed to get logo drawable", t);
    }
}
