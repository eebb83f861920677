/*
 * Bundles a QueryResponse with an int response type and the raw response bytes, the form
 * LocationOracle.fetchResponseData returns.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.protos.sidekick.model.QueryResponse;

public class ResponseData {
    public final QueryResponse responseProto;
    public final int responseType;
    public final byte[] responseBytes;

    public ResponseData(QueryResponse responseProto, int responseType, byte[] responseBytes) {
        this.responseProto = responseProto;
        this.responseType = responseType;
        this.responseBytes = responseBytes;
    }
    
}
