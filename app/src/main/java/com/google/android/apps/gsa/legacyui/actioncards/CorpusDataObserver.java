/*
 * Forwards data-set change notifications to the presenter, which then rebuilds its corpus bar
 * through refresh.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.database.DataSetObserver;

class CorpusDataObserver extends DataSetObserver {
   final CorpusSelectorPresenter presenter;

   CorpusDataObserver(CorpusSelectorPresenter p) {
     this.presenter = p;
   }

   @Override
   public void onChanged() {
    this.presenter.refresh();
   }
}
