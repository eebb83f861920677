/*
 * Callback for the asynchronous load of the progress bar view factory. On success it installs a
 * material progress controller on the search plate, seeded with the recognizer's current sound
 * level, unless one was already added. On both outcomes it clears progressBarLoading so a later
 * load can start.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.search.core.state.RecognitionState;
import com.google.android.apps.gsa.searchplate.progress.ProgressBarController;
import com.google.android.apps.gsa.shared.ui.ProgressBarViewFactory;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;

class VelvetPresenter$7 extends NamedUiFutureCallback {
  final VelvetPresenter presenter;

  VelvetPresenter$7(VelvetPresenter presenter, String name){
super(name);
this.presenter = presenter;}

    @Override
    public void onSuccess(Object result) {
      ProgressBarViewFactory pearlRootView = (ProgressBarViewFactory) result;
      // Guards against installing a second controller when the callback arrives after one was
      // already added.
      if (!presenter.progressBarAdded) {
        double glowIntensity =
            ((RecognitionState) presenter.state.get(RecognitionState.class)).soundLevel;
        ProgressBarController drawable =
            pearlRootView.getMaterialProgressBarController(presenter.context, glowIntensity);
        presenter.getSearchPlate().setProgressController(drawable);
        presenter.progressBarAdded = true;
      }
      presenter.progressBarLoading = false;
    }

    @Override
    public void onFailure(Throwable e) {
      presenter.progressBarLoading = false;
    }
  }
