/*
 * Holds the state of one sound search session, shared by the service that starts it and the
 * RecognizerListener that handles its events. The service sets recognizer, callback, sessionId and
 * mStarted once the recognizer future resolves. stopRecognition undoes that, and after it the
 * listener ignores further events because mStarted is false. AppLookup is built lazily on first
 * use.
 */
package com.google.android.apps.gsa.extradex.soundsearch;

import android.content.Context;

import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;

import javax.inject.Provider;

public class SoundSearchController {
  final Provider audioSinkProvider;
  SoundSearchCallback callback;
  final FutureSource clientConfig;
  final AudioState clock;
  boolean beepSuppressed;
  HotwordFlagReader experimentFlags;
  RecognitionController recognizer;
  String sessionId;
  final TaskRunner taskRunner;
  private AppLookup appLookup;
  private final ChangeNotifier lock;
  private final Context mContext;
  /**
   * True only between the session start in SoundSearchService and stopRecognition; every
   * RecognizerListener handler checks it.
   */
  boolean mStarted;

  public SoundSearchController(TaskRunner taskRunner, HotwordFlagReader flags, Context context,
      Provider samplingCallbackFactory, FutureSource clientConfig,
      AudioState clock) {
    this.taskRunner = taskRunner;
    this.lock = new ChangeNotifier();
    this.mContext = context;
    this.audioSinkProvider = samplingCallbackFactory;
    this.clientConfig = clientConfig;
    this.experimentFlags = flags;
    this.clock = clock;
  }

  /**
   * Does nothing unless a session started and a recognizer exists, so a second call is a no-op.
   * fromUserRequest plays the no-input sound unless the beep is suppressed.
   */
  final void stopRecognition(boolean fromUserRequest) {
    if (this.mStarted && this.recognizer != null) {
      // Uses sessionId before it is cleared below.
      this.recognizer.configureRecognizer(this.sessionId, false, true);
      this.callback = null;
      this.sessionId = null;
      this.mStarted = false;
      if (fromUserRequest && !this.beepSuppressed) {
        ((SoundManager) this.audioSinkProvider.get()).playNoInput(
            this.clock.getPlaybackStream());
      }
    }
  }

  /**
   * Synchronized because heard-match insertion calls it from a non-UI task, so only one AppLookup
   * is ever created.
   */
  final synchronized AppLookup getAppLookup() {
    if (this.appLookup == null) {
      this.appLookup = new AppLookup(this.mContext.getContentResolver(),
          this.mContext.getPackageManager());
    }
    return this.appLookup;
  }
}
