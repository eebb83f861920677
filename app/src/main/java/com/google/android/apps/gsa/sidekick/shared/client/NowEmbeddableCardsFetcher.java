/*
 * Turns the remote client's callback-style fetch into a ListenableFuture. The java.net URI is
 * converted to an Android Uri, and the body, headers and redirect flag are passed along. When the
 * callback arrives, its response fields are copied into a Response that completes the future. If
 * the client returns false from fetch, the future is cancelled, so callers get a cancelled future
 * instead of a Response.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.common.util.concurrent.SettableFuture;
import android.net.Uri;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherCallbackStub;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherResponse;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Fetches data for Now embeddable cards through the remote client.
 */
public class NowEmbeddableCardsFetcher {
  private NowRemoteClient remoteClient;

  NowEmbeddableCardsFetcher(NowRemoteClient remoteClient) {
    this.remoteClient = remoteClient;
  }

  public ListenableFuture fetch(URI uri, byte[] data, Map headers, boolean followRedirects) {

    // The future is completed from whichever thread the remote callback runs on.
    final SettableFuture future = SettableFuture.create();

    if (!this.remoteClient.fetch(
                   Uri.parse(uri.toString()),
                   data, followRedirects,
                   headers,
                   new FetcherCallbackStub() {
                        @Override
                        public void onResponse(FetcherResponse fetcherResponse) {
                            Response response = new Response();
                            // Success reflects only whether raw data arrived, independently of the
                            // status code.
                            response.success = fetcherResponse.hasRawData;
                            response.rawData = fetcherResponse.rawData;
                            // Encoding stays null when the response carries no charset.
                            if (fetcherResponse.charset != null) {
                                response.encoding = fetcherResponse.charset;
                            }
                            response.status = fetcherResponse.statusCode;
                            response.headers = fetcherResponse.headers;
                            response.redirectLocation = fetcherResponse.source;
                            future.set(response);
                        }
                    })) {
      // Cancelling without interrupting marks the future done, and get then throws
      // CancellationException.
      future.cancel(false);
    }
    return future;
  }

  /**
   * POJO to use for passing fetched data
   *
   */
  public static class Response {
    /**
     * A plain mutable holder whose fields mirror the response fields copied in fetch.
     */
    public int status;
    public boolean success;
    public Charset encoding;
    public byte[] rawData;
    public String redirectLocation;
    public Map headers;
  }
}
