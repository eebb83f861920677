package com.google.android.apps.gsa.search.calypso.ipa;

import com.google.common.util.concurrent.ListenableFuture;

/** Searches inside apps: takes an encoded IpaRequest, and gives the encoded IpaResponse. */
public interface IpaSearchService {
    ListenableFuture queryIpa(byte[] request);
}
