/*
 * Pushes the user's Now cards, their image assets, a last-updated timestamp and the opt-in status
 * to wearables through the Wearable Data API. onHandleIntent runs on a background thread: it
 * connects the Google API client and the Now remote client, filters the entry tree, renders it
 * into a CardList through buildCardList and collectCards, and attaches assets. It then writes data
 * items at "/now-cards", "/timestamp" and "/status" and disconnects in finally. The needsResync
 * flag is shared state: onCardsChanged and collectCards set it, createDataRequest reads it for
 * every outgoing request, and it is cleared after a completed sync or opt-in check. optInSent and
 * lastOptInStatus let syncOptInStatus write "/status" only on the first send or when the status
 * changes.
 */
package com.google.android.apps.gsa.extradex.cardsync;

import com.google.common.collect.ImmutableSet;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.futures.FutureUtil;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.ThreadChecker;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.sidekick.main.entry.EntryProvider;
import com.google.android.apps.gsa.sidekick.main.entry.EntryProviderLoader;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.listeners.CardsChangedListener;
import com.google.android.apps.gsa.sidekick.main.rendering.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.CardAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.client.cache.PromoSession;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.velour.dynloader.exceptions.DynamicLoaderException;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.now.cards.CardCluster;
import com.google.protos.now.cards.CardItem;
import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.protos.now.cards.CardList;
import com.google.protos.now.cards.ClusterHeader;
import com.google.protos.now.cards.DisplayOptions;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.proto.sidekick.model.EntryTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class WearCardSyncer implements com.google.android.apps.gsa.sidekick.main.wear.WearCardSyncer, CardsChangedListener, ConnectionCallbacks, OnConnectionFailedListener {
  /**
   * Recreated on each connect call; onConnected counts it down, and its null check covers a
   * callback that arrives before the first connect.
   */
  CountDownLatch connectLatch;
  private final Context mContext;
  private final ExpirableCardBase cardContextHelper;
  private final FutureSource entryProvider;
  private final EntryVisibilityFilter entryTreeConverter;
  private final ListenableFuture cardAdapterFuture;
  private final NowRemoteClient nowRemoteClient;
  private final PromoSession logger;
  private final com.google.android.gms.common.api.GoogleApiClient googleApiClient;
  private final int[] headerBackgroundColors;
  private final ImageLoader cardAssetLoader;
  private final ImageLoader wearAssetLoader;
  private boolean optInSent = false;
  private boolean lastOptInStatus = false;
  /**
   * The same instance is added in connect and removed in disconnect, so the listener that is
   * removed is the one that was registered.
   */
  private final UiRunnable uiCallback = new UiCallback(this);
  private boolean needsResync = false;

  WearCardSyncer(Context context, ImageLoader assetLoader, ImageLoader assetLoader2, ExpirableCardBase cardContextHelper, FutureSource futureSource, EntryVisibilityFilter entryVisibilityFilter, ListenableFuture cardAdapterFuture, NowRemoteClient nowRemoteClient) {
    mContext = context;
    this.cardContextHelper = cardContextHelper;
    entryProvider = futureSource;
    entryTreeConverter = entryVisibilityFilter;
    this.cardAdapterFuture = cardAdapterFuture;
    this.nowRemoteClient = nowRemoteClient;
    logger = this.nowRemoteClient.createSession("WearCardSyncerImpl");
    cardAssetLoader = assetLoader;
    wearAssetLoader = assetLoader2;
    // Cluster headers take these colors in turn, wrapping around by index modulo the array length.
    headerBackgroundColors = mContext.getResources().getIntArray(R.array.cardsync_cluster_header_background_colors);
    googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(mContext).addConnectionCallbacks((ConnectionCallbacks)this).addOnConnectionFailedListener((OnConnectionFailedListener)this).addApi(Wearable.API).build();
  }

  /**
   * Returns false on a 30-second timeout or an interrupt. By then the client connect, the listener
   * registration and logger.acquire have already happened, so callers must call disconnect
   * whatever the result, which both callers do in finally.
   */
  private final boolean connect() {
    // Waits for both the API client and the Now remote client to report a connection.
    connectLatch = new CountDownLatch(2);
    googleApiClient.connect();
    nowRemoteClient.addConnectionListener(uiCallback);
    logger.acquire();
    boolean success = false;
    try {
      success = connectLatch.await(30, TimeUnit.SECONDS);
    } catch (InterruptedException e) {

    }
    return success;
  }

  /**
   * Undoes connect's three steps in reverse order.
   */
  private final void disconnect() {
    logger.release();
    nowRemoteClient.removeConnectionListener(uiCallback);
    googleApiClient.disconnect();
  }

  /**
   * Acts only on the opt-in check action, or on the state-changed action, or on a "type" extra of
   * 0, 1, 2 or 4. A missing extra defaults to -1, so an intent with any other action and no type
   * is ignored.
   */
  public final void onHandleIntent(Intent intent) {
    ThreadChecker.assertBackgroundThread();
    String action = intent.getAction();
    int type = intent.getIntExtra("type", -1);
    Set<Integer> desiredTypes = ImmutableSet.of(0, 1, 2, 4);
    // This path skips the upfront connect because syncOptInStatus connects and disconnects on its
    // own when needed.
    if ("com.google.android.apps.now.CHECK_NOW_OPT_IN_STATUS_INTENT".equals(action)) {
      syncOptInStatus();
      needsResync = false;
    } else if (desiredTypes.contains(type) || "com.google.android.apps.gsa.sidekick.cardsync.CARDSYNC_STATE_CHANGED".equals(action)) {
      try {
        if (connect()) {
          EntryTree entryTree;
          // When the provider can't be loaded or has no data, entryTree stays null, buildCardList
          // returns null, and only the timestamp and status are sent.
          EntryProvider entryProvider = EntryProviderLoader.loadFromExtradex(this.entryProvider);
          entryTree = null;
          if (entryProvider != null) {
            EntryTree fullEntryTree = entryProvider.getEntryData();
            if (fullEntryTree == null) {
              Logger2.e("WearCardSyncerImpl", "entryTree was null", new Object[0]);
            } else {
              // The visibility filter runs first; CardTypeFilter then removes the excluded entry
              // types from that result before any cards are built.
              entryTree = entryTreeConverter.filterCopy(fullEntryTree);
              new CardTypeFilter().filter(entryTree);
            }

          }
          CardList cards = buildCardList(entryTree);
          if (cards != null) {
            PutDataMapRequest putDataRequest = createDataRequest("/now-cards");
            DataMap dataMap = putDataRequest.getDataMap();
            // attachAssets blocks until every asset load has finished, so the card bytes and the
            // ASSETS map go out in the same data item.
            attachAssets(cards, putDataRequest);
            dataMap.putByteArray("CARDS_LIST", com.google.protobuf.nano.MessageNano.toByteArray(cards));
            // A failed or timed-out put is only logged; the timestamp and status are still sent
            // afterward.
            com.google.android.gms.wearable.DataApi.DataItemResult result = (com.google.android.gms.wearable.DataApi.DataItemResult) Wearable.DataApi.putDataItem(googleApiClient, putDataRequest.asPutDataRequest()).await(30, TimeUnit.SECONDS);
            if (!result.getStatus().isSuccess()) {
              Logger2.w("WearCardSyncerImpl", "sendCardList failed: %s", result.getStatus().fZz);
            }
          }
          // The timestamp is written even when no card list was built.
          PutDataMapRequest putDataRequest = createDataRequest("/timestamp");
          putDataRequest.getDataMap().putLong("TIMESTAMP_LAST_UPDATED_MS", System.currentTimeMillis());
          com.google.android.gms.wearable.DataApi.DataItemResult result = (com.google.android.gms.wearable.DataApi.DataItemResult) Wearable.DataApi.putDataItem(googleApiClient, putDataRequest.asPutDataRequest()).await(30, TimeUnit.SECONDS);
          if (!result.getStatus().isSuccess()) {
            Logger2.w("WearCardSyncerImpl", "sendTimeStamp failed: %s", result.getStatus().fZz);
          }
          syncOptInStatus();
          needsResync = false;
        } else {
          Logger2.w("WearCardSyncerImpl", "Unable to send data without connections to Google API and Now remote client", new Object[0]);
        }
      } finally {
        disconnect();
      }
    }
  }

  @Override
  public final void onCardsChanged() {
    needsResync = true;
  }

  /**
   * Returns null when the tree is null or the adapter factory fails to load. Each top-level child
   * that has a header becomes its own colored cluster. Children without a header pool their cards,
   * which are prepended to the cluster of header type 4, or else placed in a new cluster titled
   * updates_for_you at the end. With 3 colors and four non-empty headed clusters, the colors go by
   * index 0, 1, 2, 0, and an added cluster takes 4 % 3 = 1.
   */
  final CardList buildCardList(EntryTree entryTree) {
    CardCluster firstCluster = null;
    CardList cardList;
    if (entryTree == null) {
      cardList = null;
    } else {
      CardAdapterFactory adapterFactory;
      try {
        adapterFactory = (CardAdapterFactory) FutureUtil.awaitFuture(cardAdapterFuture, false);
      } catch (DynamicLoaderException e) {
        return null;
      }
      CardRenderingContext ctx = new CardRenderingContext();
      // One context is prepared from the whole tree and shared by every adapter that collectCards
      // creates.
      cardContextHelper.prepareContext(ctx, entryTree);
      List<CardItem> unclusteredEntries = new ArrayList<>();
      List<CardCluster> clusteredEntries = new ArrayList<>();
      int colorIndex = 0;
      for (EntryTreeNode subGroup : entryTree.root.children) {
        if (subGroup.info == null || subGroup.info.header == null) {
          collectCards(ctx, subGroup, adapterFactory, unclusteredEntries);
        } else {
          List<CardItem> clusterCards = new ArrayList<>();
          collectCards(ctx, subGroup, adapterFactory, clusterCards);
          // A headed group that yields no cards adds no cluster and takes no color.
          if (!clusterCards.isEmpty()) {
            CardCluster cardCluster = new CardCluster();
            cardCluster.header = subGroup.info.header;
            ClusterHeader clusterHeader = cardCluster.header;
            int[] colors = headerBackgroundColors;
            int nextColorIndex = colorIndex + 1;
            clusterHeader.setColor(colors[colorIndex % headerBackgroundColors.length]);
            // If several clusters have header type 4, the last one seen receives the pooled cards.
            if (cardCluster.header.headerType == 4) {
              firstCluster = cardCluster;
            }
            cardCluster.cards = clusterCards.toArray(new CardItem[clusterCards.size()]);
            clusteredEntries.add(cardCluster);
            colorIndex = nextColorIndex;
          }
        }
      }
      if (!unclusteredEntries.isEmpty()) {
        if (firstCluster == null) {
          CardCluster unclusteredCluster = new CardCluster();
          unclusteredCluster.cards = unclusteredEntries.toArray(new CardItem[unclusteredEntries.size()]);
          unclusteredCluster.header = new ClusterHeader();
          ClusterHeader clusterHeader2 = unclusteredCluster.header;
          clusterHeader2.headerType = 4;
          clusterHeader2.hasBits |= 16;
          ClusterHeader clusterHeader3 = unclusteredCluster.header;
          String title = mContext.getResources().getString(R.string.updates_for_you);
          if (title != null) {
            clusterHeader3.title = title;
            clusterHeader3.hasBits |= 1;
            unclusteredCluster.header.setColor(headerBackgroundColors[colorIndex % headerBackgroundColors.length]);
            clusteredEntries.add(unclusteredCluster);
          } else {
            throw new NullPointerException();
          }
        } else {
          // The result puts the pooled unclustered cards first, followed by the cluster's own
          // cards.
          Collections.addAll(unclusteredEntries, firstCluster.cards);
          firstCluster.cards = unclusteredEntries.toArray(new CardItem[unclusteredEntries.size()]);
        }
      }
      CardList list = new CardList();
      list.clusters = clusteredEntries.toArray(new CardCluster[clusteredEntries.size()]);
      cardList = list;
    }

    return cardList;
  }

  /**
   * Walks the group depth-first, taking a node's own entries before its children's. An entry is
   * logged and skipped when it has no adapter, when its adapter is not a QpCardController, or when
   * either card build returns null. It also writes displayOptions back onto the entry itself.
   */
  private final void collectCards(CardRenderingContext ctx, EntryTreeNode entryGroup, CardAdapterFactory adapterFactory,
      List<CardItem> cardItems) {
    for (Entry entry : entryGroup.entries) {
      Card2 baseEntryAdapter = (Card2) adapterFactory.createAdapterForCard(entry, ctx);

      if (baseEntryAdapter == null) {
        Logger2.e("WearCardSyncerImpl", "baseEntryAdapter was null.", new Object[0]);
      } else if (!(baseEntryAdapter instanceof QpCardController)) {
        Logger2.e("WearCardSyncerImpl", "Found adapter %s, which is not a QpCardViewAdapter.", baseEntryAdapter.getClass());
      } else {
        QpCardController qpCardViewAdapter = (QpCardController)baseEntryAdapter;
        CardItem cardItem = new CardItem();
        if (entry.displayOptions == null) {
          entry.displayOptions = new DisplayOptions();
        }
        // The highlight is chosen only when bit 4 is still clear: 1 for topEntryTypes, 2 for
        // highlightEntryTypes, otherwise 0; setting the bit keeps an existing choice on later
        // passes.
        if ((entry.displayOptions.hasBits & 4) == 0) {
          DisplayOptions displayOptions = entry.displayOptions;
          int highlight = CardTypeFilter.topEntryTypes.contains(Integer.valueOf(entry.type)) ? 1 : CardTypeFilter.highlightEntryTypes.contains(Integer.valueOf(entry.type)) ? 2 : 0;
          displayOptions.highlight = highlight;
          displayOptions.hasBits |= 4;
        }
        cardItem.displayOptions = entry.displayOptions;
        cardItem.identity = ActionUtil.getIdentity(entry);
        cardItem.hasBits |= 1;

        // buildCardList runs before any createDataRequest call, so this flag affects the cards,
        // timestamp and status requests of the same sync.
        if (cardItem.displayOptions.highlight == 1) {
          needsResync = true;
        }

        CardData defaultCard = qpCardViewAdapter.buildDefaultCard(mContext, 8);
        if (defaultCard != null) {
          cardItem.defaultCard = defaultCard;
        }

        CardData card = qpCardViewAdapter.buildCard(mContext, nowRemoteClient, 8);
        if (card != null) {
          cardItem.card = card;
        }

        if (cardItem.defaultCard == null || cardItem.card == null) {
          Logger2.e("WearCardSyncerImpl", "CardSync card requested, but the adapter did not provide one. Entry Type: %d", entry.type);
        } else {
          cardItems.add(cardItem);
        }
      }
    }
    for (EntryTreeNode subgroup : entryGroup.children) {
      collectCards(ctx, subgroup, adapterFactory, cardItems);
    }
  }

  /**
   * Builds a new request for each path; while needsResync is set, the request's gRX.gSb is zeroed
   * before it is returned.
   */
  private final PutDataMapRequest createDataRequest(String path) {
    PutDataMapRequest putDataRequest = new PutDataMapRequest(PutDataRequest.create(path), null);
    if (needsResync) {
        putDataRequest.gRX.gSb = 0L;
    }
    return putDataRequest;
  }

  /**
   * Reuses the connections when both are already up, as during a sync in onHandleIntent; otherwise
   * it connects here. Only in that case does finally disconnect, which also undoes a connect that
   * failed.
   */
  private final void syncOptInStatus() {
    boolean alreadyConnected = googleApiClient.isConnected() && nowRemoteClient.isConnected();
    try {
      if (!alreadyConnected && !connect()) {
        Logger2.w("WearCardSyncerImpl", "Unable to send opt-in status without connections to Google API and Now remote client", new Object[0]);
      } else {
        boolean hasOptedIn = fetchOptInStatus();
        // The first call always sends; after that, only a change sends. For example, sending true,
        // then true again, writes once; a later false writes again and deletes the cards.
        if (!optInSent || hasOptedIn != lastOptInStatus) {
          PutDataMapRequest putDataRequest = createDataRequest("/status");
          putDataRequest.getDataMap().putBoolean("OPT_IN_STATUS", hasOptedIn);
          com.google.android.gms.wearable.DataApi.DataItemResult result = (com.google.android.gms.wearable.DataApi.DataItemResult) Wearable.DataApi.putDataItem(googleApiClient, putDataRequest.asPutDataRequest()).await(30, TimeUnit.SECONDS);
          if (!result.getStatus().isSuccess()) {
            Logger2.w("WearCardSyncerImpl", "updateOptInStatusIfChanged failed: %s", result.getStatus().fZz);
          }

          // When the user is not opted in, the synced cards are deleted asynchronously, and
          // DeleteUriCallback receives the result.
          if (!hasOptedIn) {
            Uri uri = new Uri.Builder().scheme("wear").path("/now-cards").build();
            Wearable.DataApi.deleteDataItems(googleApiClient, uri).setResultCallback(new DeleteUriCallback(this, "/now-cards"));
          }

          lastOptInStatus = hasOptedIn;
          optInSent = true;
        }

      }
    } finally {
      if (!alreadyConnected) {
        disconnect();
      }
    }
  }

  /**
   * A RemoteException counts as not opted in, so in syncOptInStatus a failed query can look like a
   * status change and trigger deletion of the cards.
   */
  private final boolean fetchOptInStatus() {
    boolean optedIn;
    try {
      optedIn = nowRemoteClient.isOptedIn();
    } catch (RemoteException e) {
      String message = String.valueOf(e.getMessage());
      Logger2.w("WearCardSyncerImpl", message.length() != 0 ? "Could not fetch opt-in status: ".concat(message) : new String("Could not fetch opt-in status: "), new Object[0]);
      optedIn = false;
    }

    return optedIn;
  }

  /**
   * Reuses Assets that are stored under the same key in the previous "/now-cards" item's ASSETS
   * map. Only missing inline assets are created from bytes, and only missing URIs are loaded,
   * through the card or wear loader. The call waits without a timeout until every URI is counted
   * down.
   */
  private final void attachAssets(CardList cardList, PutDataMapRequest putDataRequest) {
    Uri uri = new Uri.Builder().scheme("wear").path("/now-cards").build();
    com.google.android.gms.wearable.DataItemBuffer dataItems = (com.google.android.gms.wearable.DataItemBuffer) Wearable.DataApi.getDataItems(googleApiClient, uri).await(30, TimeUnit.SECONDS);
    DataMap oldAssets = null;
    if (dataItems.fXf.isSuccess() && dataItems.getCount() != 0) {
      // freeze gives a copy that stays usable after the buffer is released below.
      com.google.android.gms.wearable.DataMapItem result = com.google.android.gms.wearable.DataMapItem.fromDataItem(((com.google.android.gms.wearable.DataItem) dataItems.get(0)).freeze());
      oldAssets = (DataMap) result.getDataMap().get("ASSETS");
    }

    if (oldAssets == null) {
      oldAssets = new DataMap();
    }
    dataItems.release();
    AssetPlan plan = AssetExtractor.extract(cardList);
    DataMap newAssets = new DataMap();
    for (Map.Entry entry : (Set<Map.Entry>) plan.inlineAssets.entrySet()) {
      String docId = (String) entry.getKey();
      byte[] assetData = (byte[]) entry.getValue();
      Asset asset = oldAssets.getAsset(docId);
      if (asset == null) {
        asset = Asset.createFromBytes(assetData);
      }
      newAssets.putAsset(docId, asset);
    }
    // This lock is shared with loadAsset and AssetCallback so that their writes into newAssets
    // happen one at a time.
    Object assetMutex = new Object();
    // One count per URI; for example, 3 card URIs and 2 wear URIs give 5. Empty URIs count down at
    // once, cached ones count down in loadAsset, and AssetCallback receives the latch for the
    // rest.
    CountDownLatch assetLatch = new CountDownLatch(plan.cardAssetUris.size() + plan.wearAssetUris.size());
    for (String docId : (Set<String>) plan.cardAssetUris) {
      if (TextUtils.isEmpty(docId)) {
        assetLatch.countDown();
      } else {
        loadAsset(docId, cardAssetLoader, oldAssets, newAssets, assetMutex, assetLatch);
      }
    }
    for (String docId : (Set<String>) plan.wearAssetUris) {
      if (TextUtils.isEmpty(docId)) {
        assetLatch.countDown();
      } else {
        loadAsset(docId, wearAssetLoader, oldAssets, newAssets, assetMutex, assetLatch);
      }
    }
    try {
      assetLatch.await();
    } catch (InterruptedException e) {
    }

    putDataRequest.getDataMap().putDataMap("ASSETS", newAssets);
  }

  /**
   * A cached Asset is stored under the lock and counted down right away; otherwise the load
   * callback is responsible for storing it and counting down.
   */
  private final void loadAsset(String uri, ImageLoader assetLoader, DataMap oldAssets, DataMap newAssets, Object lock,
      CountDownLatch countDownLatch) {
    Asset asset = oldAssets.getAsset(uri);
    if (asset != null) {
      synchronized (lock) {
        newAssets.putAsset(uri, asset);
      }
      countDownLatch.countDown();
    } else {
      assetLoader.load(Uri.parse(uri), false).addCallback(new AssetCallback(this, lock, newAssets, uri, countDownLatch));
    }
  }

  public final void onConnected(Bundle bundle) {
    if (connectLatch != null) {
      connectLatch.countDown();
    }
  }

  public final void onConnectionSuspended(int cause) {
    Logger2.e("WearCardSyncerImpl", "onConnectionSuspended: %d", cause);
  }

  /**
   * Failure only logs and never counts down connectLatch, so connect waits the full 30 seconds and
   * then returns false.
   */
  public final void onConnectionFailed(ConnectionResult result) {
    Logger2.e("WearCardSyncerImpl", "onConnectionFailed: %s", result);
  }
}
