package com.google.android.apps.gsa.extradex.cardsync;

import android.text.TextUtils;

import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.protos.now.cards.CardCluster;
import com.google.protos.now.cards.CardItem;
import com.google.protos.now.cards.CardList;

import java.util.Set;

/**
 * Finds the images of a card list: the photo URIs of each full card and of its carousel items go
 * to the card images, those of each default card to the watch images.
 */
final class AssetExtractor {
    private AssetExtractor() {
    }

    static AssetPlan extract(CardList cardList) {
        AssetPlan plan = new AssetPlan();
        if (cardList == null || cardList.clusters == null) {
            return plan;
        }
        for (CardCluster cluster : cardList.clusters) {
            if (cluster == null || cluster.cards == null) {
                continue;
            }
            for (CardItem item : cluster.cards) {
                if (item != null) {
                    addPhotos(item.card, plan.cardAssetUris);
                    addPhotos(item.defaultCard, plan.wearAssetUris);
                }
            }
        }
        return plan;
    }

    private static void addPhotos(CardData card, Set<String> uris) {
        if (card == null) {
            return;
        }
        if (card.photo != null && !TextUtils.isEmpty(card.photo.url)) {
            uris.add(card.photo.url);
        }
        if (card.carousel != null && card.carousel.items != null) {
            for (CardData item : card.carousel.items) {
                addPhotos(item, uris);
            }
        }
    }
}
