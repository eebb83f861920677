/*
 * Clears the logo header's doodle image when run on the UI thread, and does nothing while no logo
 * header presenter exists, because the config disables it or the service has not connected.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

/* package */ class VelvetPresenter$3 extends NamedUiRunnable {
  final VelvetPresenter presenter;

  /* package */ VelvetPresenter$3(VelvetPresenter presenter, String name) {
    super(name);
    this.presenter = presenter;
  }

  @Override
  public void run() {
    if (presenter.logoHeaderPresenter != null) {
      presenter.logoHeaderPresenter.setDoodleDrawable(null, 0, 0);
    }
  }
}
