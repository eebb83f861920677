package com.google.android.apps.gsa.speech.language.detect;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.speech.util.SpokenLanguageUtils;
import com.google.protos.speech.languages.config.LanguageConfig;

import java.util.Locale;

/**
 * Callback that updates the stored spoken-language preferences once a language configuration
 * is resolved.
 */
class AudioSessionConfig$1 implements LanguageCallback {
  /**
   * The session configuration whose spoken-language preferences are updated.
   */
  final AudioSessionConfig owner;
  
  AudioSessionConfig$1(AudioSessionConfig owner)
  {
    this.owner = owner;
  }
  
	/**
	 * Keeps the stored spoken language if the resolved configuration supports it and
	 * refreshes whether it is the default for the current locale; otherwise lets the
	 * owner choose a new spoken language.
	 */
  @Override
  public final void onLanguageResolved(LanguageConfig language)
  {
    AudioSessionConfig session = this.owner;
    SharedPreferences preferences = session.settings.getPreferences();
    String lastTag = preferences.getString("spoken-language-bcp-47", null);
    // Locale.toString() gives forms like "en_US", which is matched against the resolved
    // configuration's default tag.
    String currentTag = Locale.getDefault().toString();
    
    // no stored spoken language, or the stored one is not supported by the configuration
    if (lastTag == null || (!SpokenLanguageUtils.isLanguageSupported(language, lastTag))) {
      session.resetSpokenLanguage(language);
    } else {
      boolean isDefaultLanguage = lastTag.equals(SpokenLanguageUtils.getDefaultLanguageTag(currentTag, language));
      // A missing flag counts as false, so a non-default language with no stored flag writes
      // nothing.
      boolean hasDefaultPreferencesChanged = 
          isDefaultLanguage != preferences.getBoolean("spoken-language-default", false);
      
      // Writes only when the flag differs; apply() saves asynchronously.
      if (hasDefaultPreferencesChanged) {
        preferences.edit().putBoolean("spoken-language-default", isDefaultLanguage).apply();
      }
    }
  }
}
