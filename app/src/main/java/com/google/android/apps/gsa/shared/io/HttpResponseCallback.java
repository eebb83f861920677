/*
 * Turns an HttpResponse future into a fully buffered response. On success it reads the response
 * data and the body, then hands chunk collection to ChunkCollector, which completes
 * responseFuture. An error reading the headers, or an HttpException from the body, becomes a
 * CompletedHttpResponse that carries the error instead of a failed future; a failure of the outer
 * future fails responseFuture.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

class HttpResponseCallback
    implements FutureCallback {

  private final SettableFuture responseFuture;

  public HttpResponseCallback(SettableFuture responseFuture) {
    this.responseFuture = responseFuture;
  }

  @Override
  public void onSuccess(Object value) {
    HttpResponse response = (HttpResponse) value;
    HttpResponseData responseData;
    try {
      responseData = response.getResponseData();
    } catch (GsaIOException e) {
      this.responseFuture.set(new CompletedHttpResponse(e));
      return;
    }
    DataSource body;
    try {
      body = response.getBody();
    } catch (HttpException e2) {
      this.responseFuture.set(new CompletedHttpResponse(e2));
      return;
    } catch (GsaIOException e) {
      // Any other GsaIOException from getBody surfaces as an unchecked exception instead of an
      // error response.
      throw new RuntimeException("Unexpected exception", e);
    }
    // Reading starts with the first chunk, and the collector keeps requesting chunks until a
    // terminal one arrives.
    Futures.addCallback(body.nextChunk(),
        new ChunkCollector(this.responseFuture, responseData, body),
        MoreExecutors.directExecutor());
  }

  @Override
  public void onFailure(Throwable thrown) {
    this.responseFuture.setException(thrown);
  }
}
