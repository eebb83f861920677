/*
 * Tells a cancel whether the audio source should stay open, through two shared instances:
 * KEEP_OPEN carries true and CLOSE carries false.
 */
package com.google.android.apps.gsa.speech.recognition.cancel;

public class CancelSignal {

   public static final CancelSignal KEEP_OPEN = new CancelSignal(true);
   public static final CancelSignal CLOSE = new CancelSignal(false);
   public final boolean shouldKeepAudioOpen;

   /**
    * The constructor is private, so these two constants are the only instances and callers may
    * compare them by identity.
    */
   private CancelSignal(boolean keepAudioOpen) {
      this.shouldKeepAudioOpen = keepAudioOpen;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("Cancel{");
      builder.append("shouldKeepAudioOpen=").append(this.shouldKeepAudioOpen);
      return builder.append('}').toString();
   }
}
