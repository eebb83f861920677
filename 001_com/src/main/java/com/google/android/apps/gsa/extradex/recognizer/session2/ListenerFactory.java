package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.speech.audio2.AudioCapture;
import com.google.android.apps.gsa.speech.audio2.AudioListener;
import com.google.android.apps.gsa.speech.timer.TimerListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Creates {@link TimerListener}.
 */
public final class ListenerFactory implements Factory<TimerListener> {
  private final Provider<AudioListener> pausableAudioListenerProvider;
  private final Provider<AudioCapture> audioStreamProvider;
  
  @Override
  public final TimerListener get() {
	  // Both providers are called once per get(), so each listener keeps the instances returned at
	  // that moment.
	  final AudioListener audioListener = pausableAudioListenerProvider.get();
	  final AudioCapture audioCapture = audioStreamProvider.get();
	  return (TimerListener) Preconditions.checkNotNull(
		  new TimerListener() {
			  private final AudioListener listener = audioListener;
			  private final AudioCapture capture = audioCapture;
			  	
			  // onPause and onResume do nothing.
			  @Override
			  public void onPause() {}

		      @Override
		      public void onResume() {}

		      @Override
		      public void onTick(long time) {
		    	  // The start time moves only while the capture is recording; ticks at other times
		    	  // are ignored.
		    	  if (capture.isRecording()) {
		    		  capture.setStartMillis(time);
		    	  }
		      }

		      @Override
		      public void onStop() {
		    	  // The listener is stopped before the capture.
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
