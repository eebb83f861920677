/*
 * Loads the colored logo drawable from the given Resources off the UI thread; ensureLogoHeader
 * runs it with runNonUiTask, and LogoDrawableCallback puts the result into the logo ImageView.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.res.Resources;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.googlequicksearchbox.R;

class LoadLogoDrawableTask extends NamedCallable {
    final LogoHeaderPresenter owner;
    final Resources resources;

    LoadLogoDrawableTask(LogoHeaderPresenter owner, String name, int traceType, int traceCode, Resources resources) {
        super(name, traceType, traceCode);
        this.owner = owner;
        this.resources = resources;
    }

    @Override
    public Object call() {
        return this.resources.getDrawable(R.drawable.ic_logo_color);
    }
}
