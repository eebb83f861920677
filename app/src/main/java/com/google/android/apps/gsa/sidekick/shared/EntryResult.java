package com.google.android.apps.gsa.sidekick.shared;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.sidekick.proto.nano.EntryResponse;

/** An entry response together with the context its cards were rendered under. */
public class EntryResult {
    public final EntryResponse entryResponse;
    public final CardRenderingContext cardRenderingContext;

    public EntryResult(EntryResponse entryResponse, CardRenderingContext cardRenderingContext) {
        this.entryResponse = entryResponse;
        this.cardRenderingContext = cardRenderingContext;
    }
}
