package com.google.android.apps.gsa.extradex.cardsync;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.common.ThreadChecker;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.gms.wearable.ac;

import java.util.Collection;
import java.util.Set;

public class ConsumerSetLoader {
  private final Context mContext;
  final TaskRunnerNonUi taskRunner;

  public ConsumerSetLoader(Context context, TaskRunnerNonUi taskRunnerNonUi) {
    this.mContext = context;
    this.taskRunner = taskRunnerNonUi;
  }

  /**
   * Connects synchronously, so it must run off the main thread. Returns null if the connection
   * fails or no consumer info comes back.
   */
  public final Collection fetchConsumerSet() {
    ThreadChecker.assertBackgroundThread();

    Set consumers;
    com.google.android.gms.common.api.GoogleApiClient wearableClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(mContext).addApi(ac.fOC).build();
    if (!wearableClient.blockingConnect().isSuccess()) {
      consumers = null;
    } else {
      try {
        com.google.android.gms.wearable.e_2 consumerInfo = ((com.google.android.gms.wearable.d_2) ac.gSd.a(wearableClient, "cardsync_consumer", 1).await()).aEO();
        consumers = consumerInfo == null ? null : consumerInfo.aEP();
      } finally {
        // Disconnects after any lookup, even one that throws.
        wearableClient.disconnect();
      }
    }
    return consumers;
  }
}
