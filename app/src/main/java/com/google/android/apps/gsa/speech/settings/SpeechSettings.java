package com.google.android.apps.gsa.speech.settings;

import com.google.voice.config.model.proto.ModelConfig;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.detect.LanguageDetector;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

/**
 * The speech settings as one object: the speech flags, the session settings that the recognizer
 * reads (handed on to the voice settings they come from), and the store that loads the spoken
 * languages.
 */
public class SpeechSettings extends HotwordFlagReader implements RecognitionResultSource {
  /** Loads the spoken-language configuration; initialized before the settings are handed out. */
  public final LanguageDetector store;
  private final RecognitionResultSource session;

  public SpeechSettings(GsaConfigFlags flags, LanguageDetector store,
      RecognitionResultSource session) {
    super(flags);
    this.store = store;
    this.session = session;
  }

  @Override
  public String getLanguage() {
    return this.session.getLanguage();
  }

  @Override
  public String getLocale() {
    return this.session.getLocale();
  }

  @Override
  public String getModelId() {
    return this.session.getModelId();
  }

  @Override
  public ModelConfig getModelConfig() {
    return this.session.getModelConfig();
  }

  @Override
  public String getResultText() {
    return this.session.getResultText();
  }

  @Override
  public String getClientTag() {
    return this.session.getClientTag();
  }

  @Override
  public boolean isListeningRequested() {
    return this.session.isListeningRequested();
  }

  @Override
  public boolean isListeningSuppressed() {
    return this.session.isListeningSuppressed();
  }

  @Override
  public boolean isMusicDetectorAvailable() {
    return this.session.isMusicDetectorAvailable();
  }

  @Override
  public boolean shouldSaveAudio() {
    return this.session.shouldSaveAudio();
  }
}
