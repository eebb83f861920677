package com.google.android.apps.gsa.languagepack;

import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.voice.config.proto.languagepack.LanguagePackInfo;

import java.io.IOException;

/**
 * The "update_language_packs" background task: when the device is online and a newer pack than
 * the installed one can be had for the spoken language, queues its download.
 */
public class LanguagePackUpdateTask extends NamedRunnable {
  private final LanguagePackManager languagePackManager;
  private final FileStore network;
  private final AudioSessionConfig audioSessionConfig;

  public LanguagePackUpdateTask(LanguagePackManager languagePackManager, FileStore network,
      AudioSessionConfig audioSessionConfig) {
    super("LanguagePackUpdateTask", 2, 8);
    this.languagePackManager = languagePackManager;
    this.network = network;
    this.audioSessionConfig = audioSessionConfig;
  }

  @Override
  public void run() {
    if (!this.network.isConnected()) {
      return;
    }
    String language = this.audioSessionConfig.getSpokenLanguage();
    LanguagePackInfo installed = this.languagePackManager.getInstalledLanguagePack(language);
    LanguagePackInfo available = this.languagePackManager.getLanguagePack(language);
    if (installed == null || available == null || available.version <= installed.version
        || this.languagePackManager.isDownloadQueued(available)) {
      return;
    }
    try {
      this.languagePackManager.queueDownload(available);
    } catch (IOException e) {
      // The next run of the task tries again.
    }
  }
}
