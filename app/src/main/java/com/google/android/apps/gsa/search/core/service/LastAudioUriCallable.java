/*
 * Named task that takes the latest result from the owner's audio source and converts it into an
 * audio URI with the owner's context.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.speech.audio2.AudioData;
import com.google.android.apps.gsa.speech.audio2.AudioProvider;

class LastAudioUriCallable extends NamedCallable {
  final LastAudioUriProvider provider;

  LastAudioUriCallable(LastAudioUriProvider lastAudioUriProvider, String str, int i, int i2) {
      super(str, i, i2);
      this.provider = lastAudioUriProvider;
  }

    @Override
  public Object call() {
        // The factory is reached through the provider that created this task.
        AudioData takeResult = provider.owner.audioSource.takeResult();
        return AudioProvider.getAudioUri(provider.owner.context, takeResult);
    }
}
