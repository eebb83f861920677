/*
 * Finds the Wearable nodes that advertise the "cardsync_consumer" capability. fetchConsumerSet
 * must run off the UI thread because it blocks first on connecting and then on the capability
 * query. It builds a fresh client for each call and disconnects it in finally, so the connection
 * is released even if the query throws. It returns null when the connection fails or no capability
 * info comes back.
 */
package com.google.android.apps.gsa.extradex.cardsync;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.common.ThreadChecker;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.gms.wearable.Wearable;

import java.util.Collection;
import java.util.Set;

public class ConsumerSetLoader {
  private final Context mContext;
  final TaskRunnerNonUi taskRunner;

  public ConsumerSetLoader(Context context, TaskRunnerNonUi taskRunnerNonUi) {
    this.mContext = context;
    this.taskRunner = taskRunnerNonUi;
  }

  public final Collection fetchConsumerSet() {
    ThreadChecker.assertBackgroundThread();

    Set consumers;
    com.google.android.gms.common.api.GoogleApiClient wearableClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(mContext).addApi(Wearable.API).build();
    if (!wearableClient.blockingConnect().isSuccess()) {
      consumers = null;
    } else {
      try {
        com.google.android.gms.wearable.internal.CapabilityInfoParcelable consumerInfo = ((com.google.android.gms.wearable.CapabilityApi.GetCapabilityResult) Wearable.CapabilityApi.getCapability(wearableClient, "cardsync_consumer", 1).await()).getCapability();
        consumers = consumerInfo == null ? null : consumerInfo.getNodes();
      } finally {
        wearableClient.disconnect();
      }
    }
    return consumers;
  }
}
