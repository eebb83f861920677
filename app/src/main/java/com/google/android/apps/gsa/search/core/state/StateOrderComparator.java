/*
 * Orders state classes for the bus's sorted map. The constructor turns the fixed class list into a
 * class-to-position index, and compare consults that index.
 */
package com.google.android.apps.gsa.search.core.state;


import com.google.common.collect.ImmutableMap;
import java.util.Comparator;

// Listed state classes come first in list order; all others follow by class name.
class StateOrderComparator implements Comparator {
   private final Class[] comparatorOrder;
   private final ImmutableMap orderIndex;

   @Override
   public int compare(Object first, Object second) {
      Class firstClass = (Class)first;
      Class secondClass = (Class)second;
      // For example, SearchState (position 0) against ServiceState (position 12) gives a negative
      // result. A listed class against an unlisted one gives -1, and two unlisted classes compare
      // by their fully qualified getName.
      Integer firstIndex = (Integer)this.orderIndex.get(firstClass);
      Integer secondIndex = (Integer)this.orderIndex.get(secondClass);
      int result;
      if(firstIndex != null && secondIndex != null) {
         result = firstIndex.compareTo(secondIndex);
      } else if(firstIndex != null) {
         result = -1;
      } else if(secondIndex != null) {
         result = 1;
      } else {
         result = firstClass.getName().compareTo(secondClass.getName());
      }

      return result;
   }

   StateOrderComparator() {
      // Listing a class twice makes build throw, since ImmutableMap.Builder rejects duplicate
      // keys. Moving an entry changes the dispatch, save and restore order for every state.
      Class[] order = new Class[]{SearchState.class, SearchboxState.class, PumpkinState.class, ActionState.class, WebAppState.class, WebViewRenderState.class, StreamParsingState.class, TtsState.class, HotwordController.class, AudioState.class, UiState.class, RecognitionState.class, ServiceState.class, SearchPlateState.class, TranscriptionState.class, KontikiResultState.class, SearchGraphState.class, ModuleState.class, VoiceOnboardingState.class, CustomTabsState.class, RefreshListener.class, ActionVeLoggingState.class};
      this.comparatorOrder = order;
      ImmutableMap.Builder indexBuilder = new ImmutableMap.Builder();
      int index = 0;

      while(true) {
         Class[] classes = this.comparatorOrder;
         if(index >= classes.length) {
            this.orderIndex = indexBuilder.build();
            return;
         }

         indexBuilder.put(classes[index], index);
         ++index;
      }
   }
}
