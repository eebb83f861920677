/*
 * Bundles one card list update for a single hand-off: the cards and extra cards, rendering
 * context, refresh and paging flags, scroll state, root tree node and a CardRefreshHandle. Every
 * field except scrollState is final.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.List;

public class CardListSnapshot {
   final List cards;
   final List extraCards;
   final CardRenderingContext snapshotContext;
   final boolean isRefresh;
   final boolean hasMoreCards;
   /**
    * Not final, so the scroll state can be replaced after the snapshot is built.
    */
   NowCardsViewScrollState scrollState;
   final boolean restoreScroll;
   final boolean isInitialLoad;
   final EntryTreeNode rootData;
   final CardRefreshHandle listener;
   /**
    * extraCards is the fifth parameter, after hasMoreCards, not the second.
    */
   public CardListSnapshot(List cards, CardRenderingContext snapshotContext, boolean isRefresh, boolean hasMoreCards, List extraCards, NowCardsViewScrollState scrollState, boolean restoreScroll, boolean isInitialLoad, EntryTreeNode rootData, CardRefreshHandle listener) {
      this.cards = cards;
      this.snapshotContext = snapshotContext;
      this.isRefresh = isRefresh;
      this.hasMoreCards = hasMoreCards;
      this.extraCards = extraCards;
      this.scrollState = scrollState;
      this.restoreScroll = restoreScroll;
      this.isInitialLoad = isInitialLoad;
      this.rootData = rootData;
      this.listener = listener;
   }
   
}
