package com.google.android.apps.gsa.speech.results;

import com.google.voice.config.engine.proto.RecognitionConfigProto;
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

  /**
   * The spoken language as the text that an on-device recognition hands its grammar compiler
   * before it listens.
   */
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

  /**
   * The recognition configuration of the session's requests; without a configuration from the
   * server, an empty one, whose sections are all unset.
   */
  default RecognitionConfigProto getRecognitionConfig() {
    return new RecognitionConfigProto();
  }

  /** What the session's audio is logged under: the spoken language and the model id. */
  default String[] getLoggingParams() {
    return new String[] {getLanguage(), getModelId()};
  }

  /** The labels that the session's requests carry; none unless the session gives some. */
  default java.util.List<String> getLabels() {
    return java.util.Collections.emptyList();
  }
}
