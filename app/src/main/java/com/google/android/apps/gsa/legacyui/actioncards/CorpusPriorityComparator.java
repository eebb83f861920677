/*
 * Orders Corpus objects for the corpus selector. Id 0 goes ahead of everything, and the rest
 * follow with lower values from the presenter's corpusPriorities first.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.search.core.Corpus;

import java.util.Comparator;

class CorpusPriorityComparator implements Comparator {
   final CorpusSelectorPresenter presenter;

   CorpusPriorityComparator(CorpusSelectorPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public int compare(Object first, Object second) {
      Corpus firstCorpus = (Corpus)first;
      Corpus secondCorpus = (Corpus)second;
      int result;
      if(firstCorpus.id == 0) {
         result = -1;
      } else if(secondCorpus.id == 0) {
         result = 1;
      } else {
         // Corpora without a priority sort as priority 100.
         int firstStored = this.presenter.corpusPriorities.get(firstCorpus.id);
         int firstPriority;
         // SparseIntArray.get returns 0 for a missing key, so a stored priority of 0 is treated
         // the same as having no entry.
         if(firstStored == 0) {
            firstPriority = 100;
         } else {
            firstPriority = firstStored;
         }

         int secondStored = this.presenter.corpusPriorities.get(secondCorpus.id);
         int secondPriority;
         if(secondStored == 0) {
            secondPriority = 100;
         } else {
            secondPriority = secondStored;
         }

         // Ascending order. For example, priorities 30 and unset give 30 - 100 = -70, so the first
         // corpus sorts earlier.
         result = firstPriority - secondPriority;
      }

      return result;
   }
}
