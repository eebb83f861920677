/*
 * Passes speech recognition callbacks for one query on to a SearchPlateState as text updates and
 * state numbers. onPartialResult changes the text only while the plate state matches this query
 * and its text is not yet final, and calls notifyChanged only when something changed. The start,
 * end-of-speech, cancel and stop callbacks set the state directly, and onStop picks its target
 * from the current state.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;

public class SearchPlateCallbacks extends StateData implements SpeechEventListener {
   private final Query query;
   private final SearchPlateState plateState;

   @Override
   public final void onPartialResult(String recognizedText, String pendingText, boolean isFinal) {
      boolean changed = true;
      SearchPlateState plateState = this.plateState;
      Query query = this.query;
      if(isFinal) {
         Object[] logArgs = new Object[1];
         logArgs[0] = recognizedText;
      }

      // Updates for another query are dropped silently; a match clears pendingUpdate even if the
      // call then returns early.
      if(plateState.matchesQuery(query)) {
         plateState.pendingUpdate = false;
         if(plateState.textFinal) {
            Logger2.logWarning("SearchPlateState", "updateRecognizedText called after text already final.");
            return;
         }

         if(isFinal) {
            // A final result must come with empty pending text; otherwise the error is logged and
            // neither text nor state changes.
            if(!pendingText.isEmpty()) {
               Logger2.logError("SearchPlateState", "Final updateRecognizedText call with non-empty pending text");
               return;
            }

            plateState.pendingText = pendingText;
            plateState.recognizedText = recognizedText;
            plateState.textFinal = true;
            plateState.setState(9);
         } else if(plateState.recognizedText.equals(recognizedText) && plateState.pendingText.equals(pendingText)) {
            changed = false;
         } else {
            plateState.pendingText = pendingText;
            plateState.recognizedText = recognizedText;
            int state = plateState.getState();
            // New partial text moves the plate to state 10 unless it is in one of the six listed
            // states, which keep their state while the text still updates.
            if(state != 4 && state != 5 && state != 8 && state != 7 && state != 9 && state != 0) {
               plateState.setState(10);
            }
         }

         if(changed) {
            plateState.notifyChanged();
         }
      }

   }

   @Override
   public final void onEndOfSpeech() {
      this.plateState.setState(2);
   }

   @Override
   public final void onStop() {
      SearchPlateState plateState = this.plateState;
      // States 1 and 2 go to 5, and states 3, 8 and 10 go to 4; 0, 4 to 7 and 9 stay unchanged,
      // and any other value is only logged.
      switch(plateState.getState()) {
      case 0:
         return;
      case 1:
      case 2:
         plateState.setState(5);
         return;
      case 3:
      case 8:
      case 10:
         plateState.setState(4);
         return;
      case 4:
      case 5:
      case 6:
      case 7:
      case 9:
         return;
      default:
         Logger2.logError("SearchPlateState", "onAudioCaptureStopped doesn't know how to transition from state %d", Integer.valueOf(plateState.getState()));
      }
   }

   @Override
   public final void onCancel() {
      this.plateState.setState(3);
   }

   @Override
   public final void onStart() {
      this.plateState.startListening(this.query);
   }

   public SearchPlateCallbacks(Query query, SearchPlateState plateState) {
      this.query = query;
      this.plateState = plateState;
   }
}
