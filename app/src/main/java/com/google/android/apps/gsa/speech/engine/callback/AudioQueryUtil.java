/*
 * Static helpers for speech callbacks: one decides whether listening may start, the other fetches
 * the audio recorded for a query.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.common.base.Optional;

public class AudioQueryUtil {
   /**
    * Returns true when a start was requested or the source asks to listen, unless the source
    * suppresses listening; e.g. startRequested=false with no listening request returns false
    * before suppression is checked.
    */
   public static boolean canStartListening(RecognitionResultSource source, boolean startRequested) {
      boolean result;
      if(!startRequested) {
         if(!source.isListeningRequested()) {
            return false;
         } else {
            startRequested = true;
         }
      } else {
         startRequested = true;
      }

      if(source.isListeningSuppressed()) {
         result = false;
      } else {
         result = startRequested;
      }

      return result;
   }

   public static Optional getQueryAudio(Query query, AudioResultListener audioListener) {
      // A query without audio yields absent without touching the listener; a null audio result
      // also becomes absent.
      return query.hasAudio()?Optional.fromNullable(audioListener.getAudio(query.audioRequestId)):Optional.absent();
   }
}
