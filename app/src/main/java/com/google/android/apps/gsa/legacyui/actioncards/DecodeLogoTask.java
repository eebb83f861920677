/*
 * Decodes the colored logo resource into a Bitmap off the UI thread, using the Resources of the
 * context of the LogoView inside the given SearchPlateLogo; LogoHeaderPresenter runs it with
 * runNonUiTask and pairs it with DecodeLogoCallback.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.graphics.BitmapFactory;

import com.google.android.apps.gsa.searchplate.SearchPlateLogo;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.libraries.gsa.logoview.R;

class DecodeLogoTask extends NamedCallable {
    final LogoHeaderPresenter owner;
    final SearchPlateLogo logoView;

    DecodeLogoTask(LogoHeaderPresenter owner, String name, int traceType, int traceCode, SearchPlateLogo logoView) {
        super(name, traceType, traceCode);
        this.owner = owner;
        this.logoView = logoView;
    }

    @Override
    public Object call() {
        // decodeResource returns null instead of throwing when decoding fails, and
        // DecodeLogoCallback logs that case.
        return BitmapFactory.decodeResource(this.logoView.logoView.getContext().getResources(), R.drawable.ic_logo_color);
    }
}
