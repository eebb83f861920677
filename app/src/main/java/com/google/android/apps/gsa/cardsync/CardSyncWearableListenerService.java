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
    // Runs before super.onCreate(), so logging is set up ahead of any base-class startup.
    LogInitializer.initialize();
    super.onCreate();
    // flags doubles as the injected marker; cardSyncer is set only here, and every callback below
    // assumes it.
    if (this.flags == null)
    {
      ((CardSyncWearableListenerServiceComponent)ComponentLocator.get(getApplicationContext(), CardSyncWearableListenerServiceComponent.class)).injectService(this);
      this.cardSyncer = ((CardSyncer)Preconditions.checkNotNull(this.cardSyncerProvider));
    }
  }
  
  @Override
  public final void onCapabilityChanged(CapabilityInfo parame)
  {
    // Ignored unless card sync is enabled and the capability is named cardsync_consumer.
    if ((this.flags.isCardSyncEnabled()) && ("cardsync_consumer".equals(parame.getName()))) {
      this.cardSyncer.onConsumerCapabilityChanged();
    }
  }
  
  @Override
  public final void onMessageReceived(MessageEvent paramy)
  {
    this.cardSyncer.handleEvent(paramy);
  }
  
  @Override
  public final void onDataChanged(DataEventBuffer paramn)
  {
    CardSyncer localCardSyncer = this.cardSyncer;
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = paramn.iterator();
    while (localIterator.hasNext()) {
      localArrayList.add(((Freezable)localIterator.next()).freeze());
    }
    localCardSyncer.handleDataItems(localArrayList);
    // Released only after handleDataItems returns, so the syncer sees the items first.
    paramn.release();
  }
}
