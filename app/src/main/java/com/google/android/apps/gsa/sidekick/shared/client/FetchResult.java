/*
 * Carries one fetch's outcome from the background step to the post step: the response, the card
 * list (null for any status but 1) and the first tree's cluster info.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.sidekick.shared.remoteapi.CardsResponse;
import com.google.protos.sidekick.entries.ClusterInfo;

import java.util.List;

class FetchResult {
    final CardsResponse response;
    final List cards;
    final ClusterInfo clusterInfo;

    FetchResult(CardsResponse cardsResponse, List list, ClusterInfo clusterInfo) {
        this.response = cardsResponse;
        this.cards = list;
        this.clusterInfo = clusterInfo;
    }
}
