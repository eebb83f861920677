/*
 * Fills the corpus bar with one view per enabled corpus from the CorpusSource, filtering and
 * sorting the corpora by corpusPriorities when that map is set. refresh is the central path:
 * setExpanded changes and onShown call it, and so does the source through the DataSetObserver that
 * onRestoreState registers and onStateCleared removes. Views are cached by corpus tag and reused
 * across refreshes. setCorpus selects a corpus on the bar and writes its tag into the current
 * SearchState query.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.legacyui.CorpusBarSelector;
import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.apps.gsa.search.core.CorpusSource;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchStateHolder;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.ThreadChecks;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CorpusSelectorPresenter extends LegacyController implements CorpusListener {
   private final Comparator priorityComparator;
   private final DataSetObserver dataObserver;
   /**
    * Whether refresh should expand the bar again after rebuilding it.
    */
   private boolean expanded;
   public final CorpusBarHost corpusBar;
   final CorpusSource corpusSource;
   String corpusName;
   /**
    * Priority per corpus id. While it is null, refresh shows every corpus unsorted.
    */
   SparseIntArray corpusPriorities;
   /**
    * Maps a corpus tag to its inflated view, so refresh reuses views instead of inflating them
    * again.
    */
   private Map viewsByCorpus;

   public CorpusSelectorPresenter(CorpusSource corpusSource, CorpusBarHost corpusBar) {
      super("corpus");
      this.viewsByCorpus = new HashMap();
      this.priorityComparator = new CorpusPriorityComparator(this);
      this.dataObserver = new CorpusDataObserver(this);
      this.corpusBar = corpusBar;
      this.corpusSource = corpusSource;
      this.corpusBar.setListener(this);
   }

   public final void setExpanded(boolean expanded) {
      // Refreshes only on an actual change, so repeated calls with the same value do no work.
      if(expanded != this.expanded) {
         this.expanded = expanded;
         this.refresh();
      }

   }

   final void refresh() {
      // Does nothing unless the bar currently reports itself expanded. The bar is then collapsed
      // while its children are rebuilt.
      if(this.corpusBar.isExpanded()) {
         this.corpusBar.collapse();
         List corpora = Lists.newArrayList();
         if(this.corpusPriorities != null) {
            Set availableIds = new HashSet();
            Iterator corpusIterator = this.corpusSource.getCorpora().iterator();

            while(corpusIterator.hasNext()) {
               Corpus corpus = (Corpus)corpusIterator.next();
               availableIds.add(Integer.valueOf(corpus.id));
            }

            boolean hasPrioritizedCorpus = false;

            // Filtering applies only if some priority key other than 0 and 21 names a corpus the
            // source currently offers. For example, priorities for ids 0 and 7 with corpora 0, 7
            // and 9 available turn filtering on, and corpus 9, unpinned and without a priority, is
            // dropped.
            for(int index = 0; index < this.corpusPriorities.size(); ++index) {
               int key = this.corpusPriorities.keyAt(index);
               if(key != 0 && key != 21 && availableIds.contains(Integer.valueOf(key))) {
                  hasPrioritizedCorpus = true;
                  break;
               }
            }

            if(hasPrioritizedCorpus) {
               Iterator candidateIterator = this.corpusSource.getCorpora().iterator();

               while(candidateIterator.hasNext()) {
                  Corpus corpus = (Corpus)candidateIterator.next();
                  int id = corpus.id;
                  // Only ids 0 and 21, pinned corpora and corpora with a priority are shown.
                  if(id != 0 && id != 21 && !corpus.isPinned() && this.corpusPriorities.get(id) == 0) {
                     continue;
                  }

                  corpora.add(corpus);
               }
            } else {
               corpora = Lists.newArrayList(this.corpusSource.getCorpora());
            }
         } else {
            corpora = Lists.newArrayList(this.corpusSource.getCorpora());
         }

         // Sorts only when priorities exist, because the comparator reads corpusPriorities.
         if(this.corpusPriorities != null) {
            Collections.sort(corpora, this.priorityComparator);
         }

         CorpusBarSelector selector = this.corpusBar.getCorpusBar();
         selector.removeAllViews();
         Iterator viewIterator = corpora.iterator();

         while(viewIterator.hasNext()) {
            Corpus corpus = (Corpus)viewIterator.next();
            if(corpus.isEnabled()) {
               String tag = corpus.tag;
               Object view;
               if(this.viewsByCorpus.containsKey(tag)) {
                  view = (View)this.viewsByCorpus.get(tag);
               } else {
                  view = this.createView(selector);
                  this.viewsByCorpus.put(tag, view);
               }

               this.corpusBar.shouldSelectCorpus(corpus, (View)view);
               // ViewGroup.addView throws for a child that already has a parent. So a view already
               // in the selector, such as one reached again through a second corpus with the same
               // tag, is not added twice.
               if(((View)view).getParent() != selector) {
                  selector.addView((View)view);
               }
            }
         }

         // The bar was collapsed above, so it is reopened only when the presenter's expanded flag
         // is set.
         if(this.expanded) {
            this.corpusBar.expand();
         }

      }
   }

   @Override
   public final void onShown() {
      this.refresh();
      // After rebuilding the bar, selects the corpus found by corpusName, but only when the source
      // reports having a corpus name.
      if(this.corpusSource.hasCorpusName()) {
         this.corpusBar.selectCorpus(this.corpusSource.getCorpus(this.corpusName));
      }

   }

   @Override
   public final void setCorpus(Corpus corpus) {
      this.corpusBar.selectCorpus(corpus);
      SearchStateHolder stateHolder = this.stateListeners;
      ThreadChecks.verifyThread();
      SearchState searchState = stateHolder.delegate.getState(SearchState.class);
      Query query = searchState.query;
      // setQuery is skipped when the query already carries this corpus tag, so reselecting the
      // current corpus leaves the search state untouched.
      if(!TextUtils.equals(query.corpusName, corpus.tag)) {
         searchState.setQuery(query.withCorpusName(corpus.tag));
      }

   }

   @Override
   public final void onHidden() {
      this.host.searchClient.dispatch(1, Bundle.EMPTY);
   }

   @Override
   public final View createView(ViewGroup group) {
      CardFactoryHolder cardFactoryHolder = this.host.cardFactoryHolder;
      // Inflates with attachToRoot false, because refresh adds the view to the selector itself.
      return this.host.getLayoutInflater().inflate(R.layout.corpus_selector, group, false);
   }

   @Override
   protected final void onRestoreState(Bundle bundle) {
      // Registered here and unregistered in onStateCleared, so source changes trigger refresh only
      // between those two calls.
      this.corpusSource.registerObserver(this.dataObserver);
      if(bundle != null) {
         this.corpusBar.restoreState(bundle);
      }

   }

   @Override
   protected final void onStateCleared() {
      this.corpusSource.unregisterObserver(this.dataObserver);
   }
}
