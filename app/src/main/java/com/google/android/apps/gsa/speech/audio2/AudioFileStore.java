package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recorded audio files of one kind, per account: the files of the folder
 * "audio_<kind>/<account key>" in the app's private storage.
 */
public class AudioFileStore {
  private final File rootDir;

  public AudioFileStore(Context context, AudioStoreType type) {
    this.rootDir = context.getDir("audio_" + type.folderName, Context.MODE_PRIVATE);
  }

  /** The account's files, sorted by name; empty when there are none or no account. */
  public List getAudioFiles(String account) {
    List<File> result = new ArrayList<>();
    if (account == null) {
      return result;
    }
    File[] files = new File(this.rootDir, Integer.toHexString(account.hashCode())).listFiles();
    if (files != null) {
      Arrays.sort(files);
      for (File file : files) {
        if (file.isFile()) {
          result.add(file);
        }
      }
    }
    return result;
  }
}
