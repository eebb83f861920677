/*
 * Declares the factory that builds an AudioControl from the speech stack's collaborators, together
 * with a shared key through which its implementation is looked up.
 */
package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.libraries.velour.dynloader.ClassKey;

/**
 * Implementations are reached through the handle built from the "audio" key and this interface.
 * createAudioController's signature must match what that handle loads.
 */
public interface AudioControllerFactory {

  /**
   * Interface fields are implicitly static and final, so this key is created once when the
   * interface initializes and is shared by every caller.
   */
  public static final ClassKey audioControllerLoader = DynamicHostUtils.createJarHandle("audio", AudioControllerFactory.class);

  /**
   * Takes nine collaborators in a fixed order; adding, removing or reordering parameters changes
   * the signature any implementation must provide.
   */
  AudioControl createAudioController(Context context, RecognitionResultSource recognitionResultSource, SpeechLevelSource speechLevelSource, AudioChunkListener audioChunkListener, AudioRouter audioRouter, FileStore fileStore, TaskExecutor taskExecutor, FutureSource futureSource, AudioPreferences audioPreferences);
}
