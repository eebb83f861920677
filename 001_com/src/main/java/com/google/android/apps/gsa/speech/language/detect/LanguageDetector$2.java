package com.google.android.apps.gsa.speech.language.detect;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.protos.speech.languages.config.LanguageConfig;

class LanguageDetector$2 extends NamedRunnable {
  /**
   * The outer language detector. 
   */
  final LanguageDetector detector;
  final LanguageCallback callback;
  final LanguageConfig language;
  
  /**
   * The config is fixed here, so run() delivers it even if the detector's config changes later.
   */
  LanguageDetector$2(LanguageDetector languageDetector, String name, int first, int second, LanguageCallback callback, LanguageConfig language)
  {
    super(name, first, second);
    this.detector = languageDetector;
    this.callback = callback;
    this.language = language;
  }
  
  @Override
  public void run()
  {
    // Hands over the captured config without reading the detector.
    this.callback.onLanguageResolved(this.language);
  }
}
