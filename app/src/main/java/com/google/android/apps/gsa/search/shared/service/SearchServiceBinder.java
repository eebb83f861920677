/*
 * Declares the four session-level calls a client makes on the search service over Binder.
 * SearchServiceBinderProxy turns them into transactions, and SearchServiceBinderStub reads those
 * back and calls these methods.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.os.Bundle;
import android.os.IInterface;

public abstract interface SearchServiceBinder extends IInterface
{
  public abstract SearchService2 connect(long sessionId, SearchServiceUiCallback callback, ClientConfig clientConfig);
  public abstract void dispatchSearch(long sessionId, long clientId, Bundle request, Bundle results, int responseFlags);
  public abstract void releaseSession(long sessionId);
  public abstract void setActive(long sessionId, boolean active);
}
