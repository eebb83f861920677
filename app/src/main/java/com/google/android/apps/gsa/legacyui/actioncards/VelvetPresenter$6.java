/*
 * Callback for the asynchronous load of the voice onboarding factory. On success it builds the
 * onboarding view, creates the onboarding presenter around the main layout and adds the view to
 * the host. It then shows the onboarding with the saved state. On failure it does nothing, so no
 * onboarding appears.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.voiceonboarding.VoiceOnboardingFactory;
import com.google.android.googlequicksearchbox.R;

class VelvetPresenter$6 extends NamedUiFutureCallback {
  final VelvetPresenter presenter;
  final Parcelable savedState;

  /* package */
  VelvetPresenter$6(VelvetPresenter presenter, String name, Parcelable savedState) {
      super(name);
      this.presenter = presenter;
      this.savedState = savedState;
    }

  @Override
  public void onSuccess(Object result) {
      VoiceOnboardingFactory vop = (VoiceOnboardingFactory) result;
      View v = vop.createVoiceOnboardingView(presenter.getActivity());
      // Keeping this reference matters, because VelvetPresenter.goBack sends back presses to the
      // onboarding listener's dismiss while it is set.
      presenter.voiceOnboardingPresenterRef =
        vop.createVoiceOnboardingPresenter(v, presenter.voiceOnboardingListener,
                                           (ViewGroup) presenter.host.getActivity().findViewById(R.id.velvet_main));
      presenter.host.addOnboardingView(v);
      presenter.voiceOnboardingPresenterRef.show(savedState, true);
    }

  @Override
  public void onFailure(Throwable e) {
  }
}
