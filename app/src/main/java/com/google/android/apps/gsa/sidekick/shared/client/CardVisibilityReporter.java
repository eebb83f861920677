/*
 * Forwards each visibility value it receives to the Now remote client as message 4, packed in a
 * new Bundle under the key "visibility", after DatabaseUtil.checkThread has run.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.sidekick.shared.host.api.CardChangeListener;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;

/**
 * Reports visibility changes of the cards to the Now remote client.
 */
public class CardVisibilityReporter implements CardChangeListener {
  private final NowRemoteClient remoteClient;

  public CardVisibilityReporter(NowRemoteClient remoteClient) {
    this.remoteClient = remoteClient;
  }

  @Override
  public final void onFeedbackChanged(int visibility) {
    DatabaseUtil.checkThread();
    NowRemoteClient nowRemoteClient = this.remoteClient;
    Bundle args = new Bundle();
    args.putInt("visibility", visibility);
    // The int is passed through unchanged, with no range check, so any value the caller gives
    // reaches the client.
    nowRemoteClient.sendMessage(4, args);
  }
}
