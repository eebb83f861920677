/*
 * Exercises a language pack manager rooted in a temporary folder. One test follows a pack from
 * queued download to installed, checking that a queued download matches only the same locale and
 * version and is gone after install. The other writes descriptor files into the root's "available"
 * directory, one a serialized pack and one a byte that does not parse, then looks packs up by
 * locale.
 */
package com.google.android.apps.gsa.languagepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.voice.config.proto.languagepack.LanguagePackInfo;

import com.google.protobuf.nano.MessageNano;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LanguagePackManagerTest {
  /**
   * Each test gets a fresh empty root, removed afterwards, so no state passes between tests.
   */
  @Rule public final TemporaryFolder folder = new TemporaryFolder();

  /**
   * Only the locale tag and version are set, which are the fields these tests match packs on.
   */
  private static LanguagePackInfo pack(String tag, int version) {
    LanguagePackInfo info = new LanguagePackInfo();
    info.bcp47Locale = tag;
    info.version = version;
    return info;
  }

  @Test
  public void queuedDownloadIsMatchedByVersionAndClearedOnInstall() throws IOException {
    LanguagePackManager manager = new LanguagePackManager(folder.getRoot());
    // An empty root has nothing installed, so any locale needs an install.
    assertTrue(manager.needsNewInstall("de-DE"));

    manager.queueDownload(pack("de-DE", 3));
    assertTrue(manager.isDownloadQueued(pack("de-DE", 3)));
    // Neither another version of the same locale nor the same version of another locale counts as
    // queued.
    assertFalse(manager.isDownloadQueued(pack("de-DE", 4)));
    assertFalse(manager.isDownloadQueued(pack("fr-FR", 3)));

    manager.onInstalled(pack("de-DE", 3));
    assertFalse(manager.needsNewInstall("de-DE"));
    assertEquals(3, manager.getInstalledLanguagePack("de-DE").version);
    // Installing the queued pack also drops it from the queue.
    assertFalse(manager.isDownloadQueued(pack("de-DE", 3)));
  }

  @Test
  public void availablePackIsReadFromItsDescriptorAndABrokenOneCountsAsNone() throws IOException {
    File available = new File(folder.getRoot(), "available");
    available.mkdirs();
    // The file is named by its locale and holds the pack's nano-proto bytes.
    Files.write(new File(available, "en-US").toPath(),
        MessageNano.toByteArray(pack("en-US", 7)));
    Files.write(new File(available, "it-IT").toPath(), new byte[] {(byte) 0xff});
    // The manager is built after the files exist, so it can find them whether it reads at
    // construction or on lookup.
    LanguagePackManager manager = new LanguagePackManager(folder.getRoot());

    LanguagePackInfo info = manager.getLanguagePack("en-US");
    assertEquals("en-US", info.bcp47Locale);
    assertEquals(7, info.version);
    // An unparsable descriptor yields null, like the absent ja-JP file below, rather than an
    // exception.
    assertNull(manager.getLanguagePack("it-IT"));
    assertNull(manager.getLanguagePack("ja-JP"));
  }
}
