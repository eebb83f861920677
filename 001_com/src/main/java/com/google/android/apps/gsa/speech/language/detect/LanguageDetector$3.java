package com.google.android.apps.gsa.speech.language.detect;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class LanguageDetector$3 extends NamedRunnable {
  /**
   * The outer language detector. 
   */
  final LanguageDetector detector;
  
  LanguageDetector$3(LanguageDetector languageDetector, String name, int first, int second)
  {
    super(name, first, second);
    this.detector = languageDetector;
  }
  
  @Override
  public void run()
  {
    // All the work happens in detector.update().
    this.detector.update();
  }
}
