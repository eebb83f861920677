package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.shared.ui.UndoableListener;

class NowCardsViewWrapper$2$1 implements UndoableListener {
  final NowCardsViewWrapper$2 outer;

  NowCardsViewWrapper$2$1(NowCardsViewWrapper$2 callback) {
    outer = callback;
  }

  @Override
  public final void onUndo(Undoable undoable) {
    if (outer.entry != null) {
      outer.outer.cardModel.showEntry(outer.entry);
    }
  }

  /**
   * When the undo window closes without an undo, the entry captured by the enclosing callback is
   * confirmed dismissed. Undo shows the entry again.
   */
  @Override
  public final void onDismiss(Undoable undoable) {
    outer.outer.cardModel.confirmEntryDismissed(outer.entry);
  }
}
