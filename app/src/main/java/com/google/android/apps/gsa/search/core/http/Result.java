package com.google.android.apps.gsa.search.core.http;

import com.google.cardinfo.extras.proto.messages.ExtraInfo;
import com.google.cards.metadata.proto.messages.CardMetadata;

/**
 * The card result of a query as a pellet stream delivers it: the card's url and extra
 * information, its merged metadata, and whether it may be logged (null when the response did not
 * say).
 */
public class Result {
    public final String queryId;
    public final String cardUrl;
    public final ExtraInfo extraInfo;
    public final CardMetadata metadata;
    public final Boolean loggingEnabled;

    public Result(String queryId, String cardUrl, ExtraInfo extraInfo, CardMetadata metadata,
            Boolean loggingEnabled) {
        this.queryId = queryId;
        this.cardUrl = cardUrl;
        this.extraInfo = extraInfo;
        this.metadata = metadata;
        this.loggingEnabled = loggingEnabled;
    }
}
