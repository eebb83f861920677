package com.google.android.apps.gsa.languagepack;

import com.google.voice.config.proto.languagepack.LanguagePackInfo;

/** What the action cards ask of the offline speech language packs. */
public interface LanguagePackHelper {
  /** The pack that can be installed for the language, or null when there is none. */
  LanguagePackInfo getLanguagePack(String bcp47Locale);

  /** Whether no pack is installed for the language yet, so one is to be newly installed. */
  boolean needsNewInstall(String bcp47Locale);

  /** Whether the download of this pack is queued. */
  boolean isDownloadQueued(LanguagePackInfo languagePack);
}
