/*
 * Undoable attached by CardActionPresenter's dismiss-with-record path to a hidden module or card.
 * Starting the removal dismisses the module's entry. Undo records action 286 for the entry, marks
 * its state, shows the view again and reattaches the card.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.view.View;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.entries.EntryState;

class RecordActionListener extends Undoable {

  final CardActionPresenter presenter;
  private final View view;


  public RecordActionListener(CardActionPresenter presenter, View view) {
    super(view);
    this.presenter = presenter;
    this.view = view;
  }

  @Override
  protected final void onRemovalStarted() {
    Entry entry = presenter.module.card.entry;
    presenter.accountState.dismissEntry(entry, false);
  }

  @Override
  protected final void restoreCard() {
    Entry entry = presenter.module.card.entry;
    GoogleNowRemoteApi api = presenter.accountState.getRemoteClient().getRemoteApi();
    if (api != null) {
      // A failed record request is only logged, and the local restore below still runs.
      try {
        api.recordAction(ProtoParcelable.create(entry), 286);
      } catch (Exception e) {
        Logger2.e("NowRemoteClient", e, "Error making record action request",
            new Object[0]);
      }
    }

    EntryState data = entry.entryState;
    // The status is set to 1 and bit 32 of the state's bitField0_ is set, leaving the other bits
    // as they were.
    data.status = 1;
    data.bitField0_ = (data.bitField0_ | 32);

    view.setVisibility(View.VISIBLE);

    presenter.card.onAttach(presenter.mContext);
  }
}
