/*
 * Keeps at most one pending timeout task for a recognition session. Scheduling cancels any earlier
 * task and posts a new AudioSpinner off the UI thread after a configured delay; cancelling drops
 * the pending task. Both operations hold timeoutLock, so concurrent calls never leave two tasks
 * referenced or lose the reference to a scheduled one.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio.sound.AudioSpinner;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;

public class RecognitionTimeout {
   /**
    * Guards timeoutTask; every read and write of that field happens inside this lock.
    */
   final Object timeoutLock = new Object();
   final SoundManager audioSource;
   final boolean continuous;
   public final Query query;
   private final TaskRunner taskRunner;
   /**
    * The pending timeout task, or null when none is scheduled or the delay flag disabled it.
    */
   AudioSpinner timeoutTask;
   private final GsaConfigFlags configFlags;

   public RecognitionTimeout(Query query, SoundManager audioSource, boolean continuous, TaskRunner taskRunner, GsaConfigFlags configFlags) {
      this.audioSource = audioSource;
      this.continuous = continuous;
      this.query = query;
      this.taskRunner = taskRunner;
      this.configFlags = configFlags;
   }

   final void scheduleTimeout() {
      synchronized(this.timeoutLock) {
         AudioSpinner task;
         if(this.timeoutTask != null) {
            // Cancelling first makes a repeated schedule call restart the timer rather than stack
            // a second task.
            this.timeoutTask.cancel();
            this.timeoutTask = null;
         }

         // Delay comes from config flag 602; a non-positive value disables the timeout.
         int delay = this.configFlags.getInteger(602);
         if(delay > 0) {
            SoundManager soundManager = this.audioSource;
            task = new AudioSpinner(soundManager);
            this.timeoutTask = task;
            TaskRunner runner = this.taskRunner;
            task = this.timeoutTask;
            // runNonUiDelayed posts the task to a background thread after the flag's delay.
            runner.runNonUiDelayed(task, delay);
         }
      }
   }

   public final void cancelTimeout() {
      synchronized(this.timeoutLock) {
         // Does nothing when no task is pending, so it may be called repeatedly or before any
         // schedule.
         if(this.timeoutTask != null) {
            this.timeoutTask.cancel();
            this.timeoutTask = null;
         }

      }
   }
}
