/*
 * Plays one clip at a time, from bytes or a file, stopping any clip still playing, and passes a
 * speech level source and a completion listener to the current player. Public methods synchronise
 * on this object, and the completion task takes the same lock. A set listener stays pending until
 * the current player's completion task or stop clears it, so each clip started meanwhile also
 * receives it.
 */
package com.google.android.apps.gsa.speech.audio;

import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Preconditions;

import java.io.File;

public class TtsAudioPlayer
{
  private final AudioRouter audioRouter;
  AbstractPlayer currentPlayer;
  private SpeechLevelSource mSpeechLevelSource;
  private final TaskRunner taskRunner;
  
  public TtsAudioPlayer(AudioRouter router, TaskRunner runner)
  {
    audioRouter = router;
    taskRunner = Preconditions.checkNotNull(runner);
    completionPending = false;
  }
  
  public final synchronized void playBytes(byte[] bytes, boolean routeFlag)
  {
    // The replaced player's completion task, if it has one, still calls the listener but leaves
    // currentPlayer and the pending flag unchanged.
    stopCurrent();
    currentPlayer = new BytesAudioPlayer(audioRouter, bytes, taskRunner, routeFlag);
    if (mSpeechLevelSource != null) {
      currentPlayer.setSpeechLevelSource(mSpeechLevelSource);
    }
    if (completionPending) {
      currentPlayer.setCompletionTask(completionTask(currentPlayer));
    }
  }
  
  public final synchronized void playFile(File file, boolean routeFlag)
  {
    stopCurrent();
    currentPlayer = new FileAudioPlayer(audioRouter, file, taskRunner, routeFlag);
    if (mSpeechLevelSource != null) {
      currentPlayer.setSpeechLevelSource(mSpeechLevelSource);
    }
    if (completionPending) {
      currentPlayer.setCompletionTask(completionTask(currentPlayer));
    }
  }
  
  boolean completionPending;
  NonUiRunnable completionListener;
  
  public final synchronized void setCompletionListener(final NonUiRunnable listener)
  {
    completionListener = listener;
    completionPending = true;
    if (currentPlayer != null) {
      currentPlayer.setCompletionTask(completionTask(currentPlayer));
    }
  }
  
  private final NonUiRunnable completionTask(final AbstractPlayer player)
  {
    // Captures the listener now, so a later setCompletionListener does not change what this task
    // calls.
    final NonUiRunnable listener = completionListener;
    // Clears the player and pending flag before calling the listener, unless a later clip has
    // replaced this player.
    return new NamedRunnable("TtsAudioPlayer done", 1, 0)
    {
      @Override
      public final void run()
      {
        synchronized (TtsAudioPlayer.this) {
          if (currentPlayer == player) {
            currentPlayer = null;
            completionPending = false;
          }
        }
        listener.run();
      }
    };
  }
  
  public final synchronized void stop()
  {
    stopCurrent();
    // Clearing the flag stops the listener from being attached to the next clip.
    completionPending = false;
  }
  
  private final void stopCurrent()
  {
    if (currentPlayer != null)
    {
      AbstractPlayer player = currentPlayer;
      // mStopped is set before the gates open so the released task skips start; opening both frees
      // it whether it is waiting to start or to finish.
      player.mStopped = true;
      player.completionGate.open();
      player.playbackGate.open();
      currentPlayer = null;
    }
  }
}
