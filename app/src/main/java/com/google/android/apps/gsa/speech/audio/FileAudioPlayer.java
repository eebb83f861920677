/*
 * Plays audio from a file by giving MediaPlayer the file's absolute path as its data source.
 */
package com.google.android.apps.gsa.speech.audio;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;

public class FileAudioPlayer
  extends AbstractPlayer
{
  private final File audioFile;
  
  public FileAudioPlayer(AudioRouter router, File file, TaskRunner runner, boolean routeFlag)
  {
    super(router, runner, routeFlag);
    audioFile = Preconditions.checkNotNull(file);
    // Opened only after the file is stored, since the superclass's playback task waits on this
    // gate.
    dataReady.open();
  }
  
  @Override
  protected final void prepareSource()
  {
    try
    {
      mediaPlayer.setDataSource(audioFile.getAbsolutePath());
    }
    catch (IOException e)
    {
      // The IOException escapes undeclared, so AbstractPlayer's IOException handler still catches
      // it.
      throw FileAudioPlayer.<RuntimeException>sneakyThrow(e);
    }
  }
  
  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
