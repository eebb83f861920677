/*
 * Fills the audioSessionConfig field of a
 * VoiceInteractionServiceAlwaysOnHotwordAdapter.ManageActionResultCallback with whatever the
 * provider returns, asking the provider again on every injectMembers call.
 */
package com.google.android.apps.gsa.speech.microdetection.adapter;

import dagger.MembersInjector;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import javax.inject.Provider;

public final class ManageActionResultCallbackInjector implements MembersInjector {
  private final Provider provider;

  @Override
  public final void injectMembers(Object instance) {
    // The cast comes before the null check: a null passes the cast and reaches the
    // NullPointerException below, while an object of another type fails here with a
    // ClassCastException.
    VoiceInteractionServiceAlwaysOnHotwordAdapter.ManageActionResultCallback callback = (VoiceInteractionServiceAlwaysOnHotwordAdapter.ManageActionResultCallback) instance;
    if(callback == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      callback.audioSessionConfig = (AudioSessionConfig) this.provider.get();
    }
  }

  public ManageActionResultCallbackInjector(Provider provider) {
    this.provider = provider;
  }
}
