/*
 * Plays one audio clip through MediaPlayer on a background task, using three ConditionVariable
 * gates to order the steps. The constructor starts a task that waits for dataReady, then creates
 * and prepares the player through the subclass's prepareSource. It then waits on playbackGate
 * until setCompletionTask supplies a follow-up task or the player is stopped, and unless stopped,
 * starts playback and waits on completionGate. finish frees the player, visualizer and routing,
 * then runs the completion task.
 */
package com.google.android.apps.gsa.speech.audio;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.ConditionVariable;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Preconditions;

import java.io.IOException;

public abstract class AbstractPlayer
{
  /**
   * Set from outside to cancel; volatile so the playback task sees it once the gates are opened.
   */
  volatile boolean mStopped;
  // Opened when playback has completed, failed or was stopped.
  final ConditionVariable completionGate;
  /**
   * Written by setCompletionTask just before playbackGate opens, and read by finish.
   */
  private volatile NonUiRunnable completionTask;
  // Opened once the audio source is available.
  public final ConditionVariable dataReady;
  public MediaPlayer mediaPlayer;
  // Opened once a completion task is set or the player is stopped.
  final ConditionVariable playbackGate;
  SpeechLevelSource mSpeechLevelSource;
  private final TaskRunner taskRunner;
  final AudioRouter audioRouter;
  Visualizer visualizer;
  
  public AbstractPlayer(AudioRouter router, TaskRunner runner, final boolean routeFlag)
  {
    taskRunner = Preconditions.checkNotNull(runner);
    audioRouter = router;
    dataReady = new ConditionVariable();
    playbackGate = new ConditionVariable();
    completionGate = new ConditionVariable();
    taskRunner.runNonUiTask(new NamedRunnable("Play TTS data", 1, 12)
    {
      @Override
      public final void run()
      {
        // Subclass constructors open this gate only after storing their source, so prepareSource
        // never runs before those fields are set, even though this task starts inside the
        // superclass constructor.
        dataReady.block();
        mediaPlayer = new MediaPlayer();
        // Only API levels above 21 get audio attributes; level 21 and below set a legacy stream
        // type.
        if (Build.VERSION.SDK_INT > 21) {
          mediaPlayer.setAudioAttributes(audioRouter.getAudioAttributesFor(routeFlag));
        } else {
          mediaPlayer.setAudioStreamType(audioRouter.getStreamTypeFor(routeFlag));
        }
        try
        {
          prepareSource();
          mediaPlayer.prepare();
        }
        catch (IOException e)
        {
          Logger2.log("AbstractPlayer", "I/O Exception initializing media player: %s", e);
          // Even after a preparation failure, the task waits until a completion task is supplied
          // or the player is stopped before finishing.
          playbackGate.block();
          finish();
          return;
        }
        try
        {
          audioRouter.acquireRouting();
          mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
          {
            @Override
            public final boolean onError(MediaPlayer player, int what, int extra)
            {
              // Returning true marks the error as handled, so MediaPlayer does not also call the
              // completion listener; opening the gate lets the task go on to finish.
              completionGate.open();
              return true;
            }
          });
          // A stop opens this gate with mStopped already set, so start is skipped and the task
          // goes straight to finish.
          playbackGate.block();
          if (!mStopped)
          {
            audioRouter.setAudioSessionId(mediaPlayer.getAudioSessionId());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
              @Override
              public final void onCompletion(MediaPlayer player)
              {
                if (visualizer != null) {
                  visualizer.setEnabled(false);
                }
                completionGate.open();
              }
            });
            mediaPlayer.start();
            // Blocks until completion, an error or a stop opens the gate.
            completionGate.block();
          }
        }
        catch (IllegalArgumentException e)
        {
          // The finally block still calls finish on this return.
          return;
        }
        finally
        {
          finish();
        }
      }
    });
  }
  
  public final void setCompletionTask(NonUiRunnable task)
  {
    EventLogger.logEvent(405);
    completionTask = Preconditions.checkNotNull(task);
    playbackGate.open();
  }
  
  /**
   * Tears down the player, the visualizer and the routing before handing the completion task to
   * the runner, so the listener runs after they are released.
   */
  final void finish()
  {
    try
    {
      mediaPlayer.stop();
    }
    catch (IllegalStateException e)
    {
      // The player may never have been started.
    }
    mediaPlayer.release();
    if (visualizer != null) {
      visualizer.release();
    }
    audioRouter.releaseRouting();
    taskRunner.runNonUiTask(completionTask);
  }
  
  public final void setSpeechLevelSource(SpeechLevelSource source)
  {
    mSpeechLevelSource = source;
    visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
    visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
    // Captures waveform data only, not FFT, at half the device's maximum capture rate, using the
    // smallest capture size the device allows.
    visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener()
    {
      @Override
      public final void onWaveFormDataCapture(Visualizer capturingVisualizer, byte[] waveform, int samplingRate)
      {
        if (mSpeechLevelSource != null)
        {
          if (waveform != null)
          {
            for (int i = 0; i < waveform.length; i++) {
              // Maps each sample from -128..127 to 0..100: -128 gives 0, 0 gives 128*100/255 = 50
              // with integer division, and 127 gives 100.
              mSpeechLevelSource.setSpeechLevel((waveform[i] + 128) * 100 / 255);
            }
          }
          else
          {
            mSpeechLevelSource.setSpeechLevel(0);
          }
        }
      }
      
      @Override
      public final void onFftDataCapture(Visualizer capturingVisualizer, byte[] fft, int samplingRate) {}
    }, Visualizer.getMaxCaptureRate() / 2, true, false);
    visualizer.setEnabled(true);
  }
  
  /**
   * Runs on the playback task after the MediaPlayer exists and before prepare; it must set the
   * data source.
   */
  protected abstract void prepareSource();
}
