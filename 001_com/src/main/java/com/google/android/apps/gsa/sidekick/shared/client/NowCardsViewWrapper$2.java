package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.shared.ui.UndoableListener;
import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.protos.sidekick.entries.Entry;

class NowCardsViewWrapper$2 implements ResultCallback {
  final UndoableListener listener;
  final Entry entry;
  final NowCardsViewWrapper outer;

  NowCardsViewWrapper$2(NowCardsViewWrapper wrapper, UndoableListener undoableListener, Entry dismissedEntry) {
    outer = wrapper;
    listener = undoableListener;
    entry = dismissedEntry;
  }

  /**
   * Attaches the optional caller listener and the confirming listener before marking the entry
   * dismissed and registering the undoable, so both hear the outcome. Always returns true.
   */
  @Override
  public final boolean onResult(Object obj) {
    Undoable undoable = (Undoable)obj;
    if (listener != null)
    {
      undoable.addListener(listener);
    }
    undoable.addListener(new NowCardsViewWrapper$2$1(this));
    outer.cardModel.markEntryDismissed(entry);
    outer.cardModel.registerUndoable(undoable, entry);
    return true;
  }
}
