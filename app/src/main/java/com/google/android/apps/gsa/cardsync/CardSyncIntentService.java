/*
 * Handles card-sync intents by passing each one to a WearCardSyncer taken from the Sidekick
 * feature in the shared ExtraDexRegistry. Dependencies are injected in onCreate when sharedStore
 * is still null. The syncer is loaded on first use and cached; if a load fails, it is attempted
 * again on the next intent. Every non-null intent is passed to
 * WakefulIntents.completeWakefulIntent, whether the syncer loaded, was missing or threw.
 */
package com.google.android.apps.gsa.cardsync;

import android.content.Intent;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.service.BaseIntentService;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.main.wear.SidekickFeature;
import com.google.android.apps.gsa.sidekick.main.wear.WakefulIntents;
import com.google.android.apps.gsa.sidekick.main.wear.WearCardSyncer;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

public class CardSyncIntentService
  extends BaseIntentService
{
  ExtraDexRegistry sharedStore;
  private WearCardSyncer wearCardSyncer;
  
  public CardSyncIntentService()
  {
    super("CardSyncIntentService");
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    if (this.sharedStore == null) {
      ComponentLocator.get(getApplicationContext(), CardSyncIntentServiceComponent.class).injectService(this);
    }
  }
  
  @Override
  protected void onHandleIntent(Intent intent)
  {
    if (intent != null) {
      try
      {
        WearCardSyncer syncer = loadWearCardSyncer();
        if (syncer != null) {
          syncer.onHandleIntent(intent);
        } else {
          Logger2.e("CardSyncIntentService", "Failed to load WearCardSyncer");
        }
      }
      finally
      {
        // Inside finally, so this runs even when the syncer is missing or its handling throws.
        WakefulIntents.completeWakefulIntent(intent);
      }
    }
  }
  
  private final WearCardSyncer loadWearCardSyncer()
  {
    // getFeatureSync loads the feature while the caller waits, so this assertion keeps the load
    // off the main thread.
    DatabaseUtil.assertBackgroundThread();
    if (this.wearCardSyncer == null) {
      try
      {
        this.wearCardSyncer = ((SidekickFeature)this.sharedStore.getFeatureSync(SidekickFeature.WEAR_CARD_SYNCER_FEATURE)).getWearCardSyncer(this);
      }
      catch (StorageException exception)
      {
        // The syncer stays null after this, and the caller logs the failure.
        Logger2.logException("CardSyncIntentService", exception, "Failed to load WearCardSyncer class; disk full.", new Object[0]);
      }
    }
    return this.wearCardSyncer;
  }
}
