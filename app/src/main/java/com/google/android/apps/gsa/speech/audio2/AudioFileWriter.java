package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/** Saves recorded audio of one kind to the app's files, one file per recording. */
public class AudioFileWriter {
  private final LogFolder folder;

  public AudioFileWriter(Context context, AudioFileKind kind) {
    this.folder = new LogFolder(context, kind.folderName);
  }

  /**
   * Writes the audio in the background, to a file named by the current time and the given suffix.
   */
  public void write(TaskRunner taskRunner, byte[] audio, String suffix) {
    final String name = System.currentTimeMillis() + suffix + ".pcm";
    final byte[] data = audio.clone();
    taskRunner.runNonUiTask(new NamedRunnable("AudioFileWriter", "write", 2, 1) {
      @Override
      public void run() {
        folder.writeLog(taskRunner, data, name);
      }
    });
  }
}
