package com.google.android.apps.gsa.languagepack;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.google.voice.config.proto.languagepack.LanguagePackInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The offline speech language packs of this device, kept in one folder: "available/TAG" holds the
 * descriptor (an encoded LanguagePackInfo) of the pack that can be downloaded for the language
 * TAG, "installed/TAG" the descriptor of the pack installed for it, and "queued/TAG" the
 * descriptor of the pack whose download is queued.
 */
public class LanguagePackManager implements LanguagePackHelper {
  static final String AVAILABLE = "available";
  static final String INSTALLED = "installed";
  static final String QUEUED = "queued";

  private final File directory;

  public LanguagePackManager(Context context) {
    this(new File(context.getFilesDir(), "language_packs"));
  }

  LanguagePackManager(File directory) {
    this.directory = directory;
  }

  @Override
  public LanguagePackInfo getLanguagePack(String bcp47Locale) {
    return read(AVAILABLE, bcp47Locale);
  }

  /** The pack installed for the language, or null when there is none. */
  public LanguagePackInfo getInstalledLanguagePack(String bcp47Locale) {
    return read(INSTALLED, bcp47Locale);
  }

  @Override
  public boolean needsNewInstall(String bcp47Locale) {
    return getInstalledLanguagePack(bcp47Locale) == null;
  }

  @Override
  public boolean isDownloadQueued(LanguagePackInfo languagePack) {
    LanguagePackInfo queued = read(QUEUED, languagePack.bcp47Locale);
    return queued != null && queued.version == languagePack.version;
  }

  /** Queues the download of the pack, in place of any other pack queued for its language. */
  public void queueDownload(LanguagePackInfo languagePack) throws IOException {
    write(QUEUED, languagePack);
  }

  /** Records the pack as installed for its language and takes it off the download queue. */
  public void onInstalled(LanguagePackInfo languagePack) throws IOException {
    write(INSTALLED, languagePack);
    LanguagePackInfo queued = read(QUEUED, languagePack.bcp47Locale);
    if (queued != null && queued.version <= languagePack.version) {
      file(QUEUED, languagePack.bcp47Locale).delete();
    }
  }

  private File file(String kind, String bcp47Locale) {
    return new File(new File(this.directory, kind), bcp47Locale);
  }

  private LanguagePackInfo read(String kind, String bcp47Locale) {
    if (bcp47Locale == null) {
      return null;
    }
    File file = file(kind, bcp47Locale);
    if (!file.isFile()) {
      return null;
    }
    try {
      return MessageNano.mergeFrom(new LanguagePackInfo(), Files.readAllBytes(file.toPath()));
    } catch (IOException e) {
      // An unreadable descriptor counts as no pack.
      return null;
    }
  }

  private void write(String kind, LanguagePackInfo languagePack) throws IOException {
    File file = file(kind, languagePack.bcp47Locale);
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(MessageNano.toByteArray(languagePack));
    }
  }
}
