/*
 * UI task that reapplies the owner's stored doodle by calling setDoodleDrawable with its saved
 * drawable and size; ensureLogoHeader posts it on idle once the header exists.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class ShowDoodleTask extends NamedUiRunnable {
    final LogoHeaderPresenter owner;

    ShowDoodleTask(LogoHeaderPresenter owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.setDoodleDrawable(this.owner.doodleDrawable, this.owner.doodleWidth, this.owner.doodleHeight);
    }
}
