package com.google.android.apps.gsa.speech.results;

import com.google.voice.config.model.proto.ModelConfig;

/**
 * The speech session's settings as the recognizer, the audio controller and the result handlers
 * read them: the spoken language and locale, the models to use, and whether listening may start
 * and audio be kept. The speech configuration (AudioSessionConfig) implements it.
 */
public interface RecognitionResultSource {
  /** The spoken language, as a BCP-47 tag. */
  String getLanguage();

  /** The recognizer locale of the voice search, as a BCP-47 tag. */
  String getLocale();

  /** The id of the endpointer model that goes with the spoken language. */
  String getModelId();

  /** The text of the last final result. */
  String getResultText();

  /** The tag that the client sends with its info to the speech server. */
  String getClientTag();

  /** The user asked for listening to start. */
  boolean isListeningRequested();

  /** Listening is held off, for instance while another audio session runs. */
  boolean isListeningSuppressed();

  /** A music detector can run beside speech recognition. */
  boolean isMusicDetectorAvailable();

  /** The audio of the session is kept after it ends. */
  boolean shouldSaveAudio();

  /** The config of the speech models that the session's requests are built for. */
  ModelConfig getModelConfig();
}
