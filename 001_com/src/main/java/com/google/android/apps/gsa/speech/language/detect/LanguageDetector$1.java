package com.google.android.apps.gsa.speech.language.detect;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;

class LanguageDetector$1 extends NamedCallable {
  /**
   * The outer language detector. 
   */
  final LanguageDetector detector;
  
  LanguageDetector$1(LanguageDetector languageDetector, String name, int first, int second)
  {
    super(name, first, second);
    this.detector = languageDetector;
  }
  
  @Override
  public Object call()
  {
    return this.loadLanguage();
  }
  
  public final Void loadLanguage()
  {
    Object languageLock;
    languageLock = this.detector.lock;
    // Only the null check holds the lock; loading and applying the state run without it.
    synchronized (languageLock) {
      // nothing to do once a configuration is already loaded
      if (detector.languageConfig != null) {
        return null;
      }
    }
    
    LanguageState state = this.detector.loadLanguageState();
    // Resources are updated before applyState so the applied state includes them.
    if (LanguageDetector.needsResourceUpdate(state, this.detector.mResources)) {
      this.detector.updateFromResources(state);
    }
    
    this.detector.applyState(state);
    // Runs only after the state is applied.
    this.detector.onLanguageLoaded();
    return null;
  }
}
