/*
 * Plays in-memory audio by handing MediaPlayer a base64 data URI built from the bytes.
 */
package com.google.android.apps.gsa.speech.audio;

import android.util.Base64;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Preconditions;

import java.io.IOException;

public class BytesAudioPlayer
  extends AbstractPlayer
{
  private final byte[] audioBytes;
  
  public BytesAudioPlayer(AudioRouter router, byte[] bytes, TaskRunner runner, boolean routeFlag)
  {
    super(router, runner, routeFlag);
    audioBytes = Preconditions.checkNotNull(bytes);
    // Opened only after the bytes are stored, because the playback task started by the superclass
    // waits on this gate before calling prepareSource.
    dataReady.open();
  }
  
  @Override
  protected final void prepareSource()
  {
    try
    {
      mediaPlayer.setDataSource("data:;base64," + Base64.encodeToString(audioBytes, 0));
    }
    catch (IOException e)
    {
      // The IOException escapes undeclared, so AbstractPlayer's IOException handler still catches
      // it.
      throw BytesAudioPlayer.<RuntimeException>sneakyThrow(e);
    }
  }
  
  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
