package com.google.android.sidekick.shared.remoteapi;

import com.google.protos.sidekick.entries.ClusterList;

/**
 * The Now service's answer to a clustered cards request: a status (1 cards, 2 still loading,
 * anything else an error) and the cards grouped in clusters.
 */
public class ClusteredCardsResponse {
    public int status;
    public ClusterList clusterList = new ClusterList();
}
