package com.google.android.apps.gsa.search.core.nativesrpui.api;

import com.google.android.apps.gsa.shared.search.Query;

import dagger.Lazy;

/**
 * What the native results page feature (loaded from its own jar) offers the recognizer: a builder
 * of the backend request that a voice query is sent with.
 */
public interface NativeSrpApi {
  /** clientInfo is read lazily, when the first request is built. */
  RequestBuilder createMothershipRequestBuilder(Lazy clientInfo);

  /** Builds the serialized backend request of one query. */
  interface RequestBuilder {
    byte[] build(Query query);
  }
}
