/*
 * Receives on the UI side the bitmap produced by DecodeLogoTask and hands it to the
 * SearchPlateLogo given at construction. When the result is null or the task failed, it logs an
 * error and leaves the logo unchanged.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.graphics.Bitmap;

import com.google.android.apps.gsa.searchplate.SearchPlateLogo;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;

class DecodeLogoCallback extends NamedUiFutureCallback {
    final LogoHeaderPresenter owner;
    final SearchPlateLogo logoView;

    DecodeLogoCallback(LogoHeaderPresenter owner, String name, SearchPlateLogo logoView) {
        super(name);
        this.owner = owner;
        this.logoView = logoView;
    }

    @Override
    public void onSuccess(Object result) {
        // The future delivers an Object; a null here means the resource could not be decoded
        // rather than that the task failed.
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            this.logoView.setLogoBitmap(bitmap);
        } else {
            Logger2.e("LogoHeaderPresenter", "Failed to decode LogoView bitmap");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        Logger2.e("LogoHeaderPresenter", "Failed to get LogoView bitmap", t);
    }
}
