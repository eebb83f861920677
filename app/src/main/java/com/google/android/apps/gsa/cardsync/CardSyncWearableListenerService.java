/*
 * Receives Wear data-layer callbacks and hands them to a CardSyncer. Messages pass straight
 * through. Data events are frozen into a list before their buffer is released. Capability changes
 * are forwarded only for cardsync_consumer, and only while card sync is enabled in flags. onCreate
 * injects dependencies when flags is null and copies the injected syncer into cardSyncer, so each
 * callback relies on onCreate having run.
 */
package com.google.android.apps.gsa.cardsync;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.logger.LogInitializer;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.sidekick.main.wear.CardSyncer;
import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class CardSyncWearableListenerService
  extends WearableListenerService
{
  CardSyncer cardSyncer;
  CardSyncer cardSyncerProvider;
  UserPreferences2 flags;
  
  @Override
  public void onCreate()
  {
    LogInitializer.initialize();
    super.onCreate();
    if (this.flags == null)
    {
      ComponentLocator.get(getApplicationContext(), CardSyncWearableListenerServiceComponent.class).injectService(this);
      // checkNotNull makes onCreate fail at once if injection left the syncer null, instead of
      // failing at the first callback.
      this.cardSyncer = Preconditions.checkNotNull(this.cardSyncerProvider);
    }
  }
  
  @Override
  public final void onCapabilityChanged(CapabilityInfo capabilityInfo)
  {
    if ((this.flags.isCardSyncEnabled()) && ("cardsync_consumer".equals(capabilityInfo.getName()))) {
      this.cardSyncer.onConsumerCapabilityChanged();
    }
  }
  
  @Override
  public final void onMessageReceived(MessageEvent messageEvent)
  {
    this.cardSyncer.handleEvent(messageEvent);
  }
  
  @Override
  public final void onDataChanged(DataEventBuffer dataEvents)
  {
    CardSyncer syncer = this.cardSyncer;
    ArrayList items = new ArrayList();
    Iterator iterator = dataEvents.iterator();
    while (iterator.hasNext()) {
      // freeze() copies each event out of the buffer, so the list stays usable after release()
      // below invalidates the buffer's entries.
      items.add(((Freezable)iterator.next()).freeze());
    }
    syncer.handleDataItems(items);
    dataEvents.release();
  }
}
