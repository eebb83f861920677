/*
 * Wraps another HttpConnection, follows HTTP redirects itself, and can attach and store cookies
 * through a lazily obtained CookieStore. sendRequest builds a request for currentUrl with
 * redirects turned off, starts it on the engine chosen by the routing engine, and registers this
 * object as the response callback. handleResponse either completes responseFuture or, for a
 * redirect, duplicates the body source and calls sendRequest again. The methods that change the
 * delegate, the URL, the data source or the redirect count are synchronized on this object. A
 * GsaIOException while handling a response completes responseFuture with an error HttpResponse;
 * only onFailure fails it with an exception.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.MalformedURLException;
import java.net.URL;
import dagger.Lazy;

class RedirectingHttpConnection implements HttpConnection, FutureCallback {

  private final HttpRequestData requestData;
  private final RoutingHttpEngine connectionFactory;
  private final SettableFuture responseFuture;
  private HttpConnection delegateConnection;
  /**
   * Decremented once per followed redirect; a redirect that arrives when this is zero fails the
   * request.
   */
  private int redirectsLeft;
  private URL currentUrl;
  private DataSource dataSource;
  private final ConnectivityContext connectivity;
  private final Lazy cookieStoreProvider;

  RedirectingHttpConnection(RoutingHttpEngine connectionFactory,
      HttpRequestData requestData,
      DataSource dataSource,
      ConnectivityContext connectivity,
      int redirectsLeft,
      Lazy cookieStoreProvider) {
    this.connectionFactory = connectionFactory;
    this.requestData = requestData;
    this.connectivity = connectivity;
    this.responseFuture = SettableFuture.create();
    this.redirectsLeft = redirectsLeft;
    // The starting URL goes through the same rewrite as every redirect target.
    this.currentUrl = this.connectionFactory.rewriteUrl(
        this.requestData.allowRewrite, this.requestData.trafficTag, this.requestData.url);
    this.dataSource = dataSource;
    this.cookieStoreProvider = cookieStoreProvider;
  }

  @Override
  public void onSuccess(Object value) {
    handleResponse((HttpResponse) value);
  }

  final synchronized void sendRequest() {
    // Disconnects any previous attempt so that only one delegate is live.
    if (this.delegateConnection != null) {
      this.delegateConnection.disconnect();
      this.delegateConnection = null;
    }
    HttpRequestData.Builder builderForCurrentUrl = new HttpRequestData.Builder(this.requestData);
    builderForCurrentUrl.url(this.currentUrl);
    if (this.requestData.handleCookies) {
      // Cookies are looked up for the current URL on each attempt, so each redirect step gets the
      // cookies for its own URL.
      String cookieHeader = ((CookieStore) this.cookieStoreProvider.get()).getCookies(
          this.currentUrl.toExternalForm()).cookieHeader;
      if (cookieHeader != null) {
        builderForCurrentUrl.setHeader("Cookie", cookieHeader);
      }
      // Turned off for the delegate request because this wrapper has already added the header and
      // stores response cookies itself.
      builderForCurrentUrl.handleCookies(false);
    }
    // Redirects are followed here, so the underlying engine must not follow them itself.
    builderForCurrentUrl.followRedirects(false);
    HttpRequestData requestDataForCurrentUrl = builderForCurrentUrl.build();
    this.delegateConnection = this.connectionFactory.getEngineFor(requestDataForCurrentUrl.engine)
        .startRequest(requestDataForCurrentUrl, this.dataSource, this.connectivity);
    // The callback runs on the executor that the routing engine picks for this request.
    Futures.addCallback(this.delegateConnection.response(),
        this, this.connectionFactory.getExecutor(requestDataForCurrentUrl));
  }

  public final synchronized void handleResponse(HttpResponse response) {
    String rawLocation;
    try {
      HttpResponseData responseData = response.getResponseData();
      if (this.requestData.handleCookies) {
        ((CookieStore) this.cookieStoreProvider.get()).storeCookies(
            this.currentUrl.toExternalForm(), responseData);
      }
      if (responseData.isRedirect() && this.requestData.followRedirects) {
        // For example, with redirectsLeft set to 1, the first redirect is followed and leaves 0,
        // and a second redirect throws.
        if (this.redirectsLeft <= 0) {
          throw new GsaIOException(262171);
        }
        // A missing Location header gives an empty string, which new URL rejects as malformed.
        rawLocation = responseData.getHeaderValue("Location", "");
        URL url;
        try {
          url = new URL(rawLocation);
        } catch (MalformedURLException e) {
          throw new GsaIOException(e, 262197);
        }
        // The body has to be replayed from the start, so a source that cannot be cloned turns the
        // redirect into an error.
        if (this.dataSource.isCloneable()) {
          this.redirectsLeft--;
          this.currentUrl =
              this.connectionFactory.rewriteUrl(this.requestData.allowRewrite, this
                  .requestData.trafficTag, url);
          // The old source is aborted first, and its duplicate then becomes the body for the next
          // request.
          this.dataSource.abort();
          this.dataSource = this.dataSource.duplicate();
          sendRequest();
        } else {
          throw new GsaIOException(262198);
        }
      } else {
        this.responseFuture.set(response);
      }
    } catch (GsaIOException e) {
      // The error response is set before disconnect; because a future completes only once, the
      // error response set inside disconnect has no effect here.
      this.responseFuture.set(new HttpResponse(e));
      disconnect();
    }
  }

  @Override
  public void onFailure(Throwable thrown) {
    Logger2.logError("ConnectionWrapper", thrown, "Unexpected failure.");
    // setException returns false when responseFuture has already completed, and then the
    // connection is left as it is.
    if (this.responseFuture.setException(thrown)) {
      disconnect();
    }
  }

  @Override
  public HttpRequestData getRequestData() {
    return this.requestData;
  }

  @Override
  public ListenableFuture response() {
    return this.responseFuture;
  }

  @Override
  public synchronized void disconnect() {
    if (this.delegateConnection != null) {
      this.delegateConnection.disconnect();
      this.delegateConnection = null;
      // The data source is aborted only when a delegate was active.
      this.dataSource.abort();
    }
    // Has no effect if responseFuture has already completed, for example with a normal response.
    this.responseFuture.set(new HttpResponse(new GsaIOException(262199)));
  }
}
