package com.google.android.sidekick.shared.remoteapi;

import android.content.Intent;

/**
 * The Now service's answer to a cards request, as the client's card controller reads it: a status
 * (1 cards, 2 still loading, anything else an error shown with the texts and action below), the
 * cards (entryResponse: each tree a cluster), how to render them, and whether an offline card leads them.
 */
public class CardsResponse {
    public int statusCode;
    /** Tells one response from the next; the same id is processed only once. */
    public long responseId;
    public CardRenderingContext renderingContext = CardRenderingContext.DEFAULT;
    public String primaryText;
    public String secondaryText;
    public Intent actionIntent;
    public boolean showOfflineCard;
    /** When the cards were last fetched, for the offline card. */
    public long offlineSince;
    /** The status as the service's entry-tree path sets it; the same codes as statusCode. */
    public int status;
    /** The entry trees that the service holds, for clients that read cards as trees. */
    public com.google.proto.sidekick.model.EntryTreeResponse entryResponse;
}
