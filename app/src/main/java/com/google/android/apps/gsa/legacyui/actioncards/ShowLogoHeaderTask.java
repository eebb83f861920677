/*
 * Expands the logo header with the animated flag set by setLogoShown, but only if the header
 * should still be shown when the task runs. It clears showTaskPosted first, so that a later call
 * can post it again.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

public class ShowLogoHeaderTask extends NamedUiRunnable {
    boolean animated;
    final LogoHeaderPresenter owner;

    public ShowLogoHeaderTask(LogoHeaderPresenter owner) {
        super("show logo header");
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.showTaskPosted = false;
        if (this.owner.logoHeaderShown) {
            this.owner.ensureLogoHeader().setLogoExpanded(true, this.animated);
        }
    }
}
