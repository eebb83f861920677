package com.google.android.apps.gsa.speech.language.detect;

import com.google.protos.speech.languages.config.LanguageConfig;

/**
 * Told the spoken-language configuration once the language detector has loaded it.
 */
public interface LanguageCallback {
  void onLanguageResolved(LanguageConfig language);
}
