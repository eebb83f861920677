package com.google.android.apps.gsa.speech.language.detect;

import com.google.android.apps.gsa.shared.util.concurrent.NamedFunction;
import com.google.protos.speech.languages.config.LanguageConfig;

class LanguageDetector$4 extends NamedFunction {
  /**
   * The outer language detector. 
   */
  final LanguageDetector detector;
  
  LanguageDetector$4(LanguageDetector languageDetector, String name, int first, int second)
  {
    super(name, first, second);
    this.detector = languageDetector;
  }
  
  /**
   * The input is ignored; the result is the detector's current config.
   */
  @Override
  public Object apply(Object object)
  {
    return this.getConfig();
  }
  
  public final LanguageConfig getConfig()
  {
    Object lock;
    lock = this.detector.lock;
    // Read under the same lock that loading checks, so this can be null before a config is loaded.
    synchronized (lock)
    {
      return this.detector.languageConfig;
    }
  }
}
