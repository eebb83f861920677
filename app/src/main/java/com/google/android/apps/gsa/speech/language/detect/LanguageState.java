/*
 * Mutable holder for a config plus spoken and locale configs with their tags; only config is
 * public.
 */
package com.google.android.apps.gsa.speech.language.detect;

import com.google.protos.speech.languages.config.LanguageConfig;

public final class LanguageState
{
  public LanguageConfig config;
  LanguageConfig spokenConfig;
  String spokenTag;
  LanguageConfig localeConfig;
  String localeTag;
  
  LanguageState()
  {
  }
}
