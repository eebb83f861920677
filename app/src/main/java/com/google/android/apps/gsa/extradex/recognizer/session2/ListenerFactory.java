/*
 * Dagger factory that builds a RecognitionCallbacks bound to one AudioListener and one
 * AudioCapture, each read once from its provider per get() call. Stop requests halt both the
 * listener and the capture. Seeks move the capture's start time. Cancel and end requests are
 * ignored.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.audio2.AudioListener;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Creates {@link RecognitionCallbacks}.
 */
public final class ListenerFactory implements Factory<RecognitionCallbacks> {
  private final Provider<AudioListener> pausableAudioListenerProvider;
  private final Provider<AudioCapture> audioStreamProvider;
  
  @Override
  public final RecognitionCallbacks get() {
	  // Both providers are read before the anonymous class is built, so the callback keeps these
	  // two instances instead of asking the providers again later.
	  final AudioListener audioListener = pausableAudioListenerProvider.get();
	  final AudioCapture audioCapture = audioStreamProvider.get();
	  return (RecognitionCallbacks) Preconditions.checkNotNull(
		  new RecognitionCallbacks() {
			  private final AudioListener listener = audioListener;
			  private final AudioCapture capture = audioCapture;
			  	
			  // Cancel and end do nothing.
			  @Override
			  public void cancelFromCallback() {}

		      @Override
		      public void endFromCallback() {}

		      @Override
		      public void seekTo(long time) {
		    	  // The start time moves only while the capture is recording; seeks at other times
		    	  // are ignored.
		    	  if (capture.isRecording()) {
		    		  capture.setStartMillis(time);
		    	  }
		      }

		      @Override
		      public void stopFromCallback() {
		    	  // The listener is stopped first, then the capture, and both calls run whether or
		    	  // not the capture is recording.
		    	  listener.stopListening();
		    	  capture.stopRecording();
		      }},
		  "Cannot return null from a non-@Nullable @Provides method");
  }

  public ListenerFactory(Provider<AudioListener> pausableAudioListenerProvider,
      Provider<AudioCapture> audioStreamProvider) {
    this.pausableAudioListenerProvider = pausableAudioListenerProvider;
    this.audioStreamProvider = audioStreamProvider;
  }

}
