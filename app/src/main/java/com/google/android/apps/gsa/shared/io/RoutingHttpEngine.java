/*
 * Routes HTTP requests to engines held by an EngineSelector after filling in request defaults,
 * rewriting the URL and handling cookies. The two-argument startRequest does this work itself and
 * hands the request to the chosen engine. The three-argument one builds a
 * RedirectingHttpConnection that receives this engine. Engine type -1 means the configured
 * default, and type 2 is the fallback when the selector supplies no engine. Calls without a
 * request, such as getChunkPool, go to the default engine.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.debug.dump.LabeledDumpable;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;

public class RoutingHttpEngine
  implements HttpEngine, LabeledDumpable
{
  private final Supplier userAgentSupplier;
  private final HttpEngineConfig config;

  /**
   * Applied after the regular rewriter, whether or not the request allows rewriting. It is
   * volatile so that a value set on another thread is seen by later requests.
   */
  public volatile UrlRewriter testingUrlRewriter = null;
  final Lazy cookieStoreProvider;
  final EngineSelector engineSelector;
  private final UrlRewriter urlRewriter;
  private final TaskRunnerNonUi taskRunner;

  public RoutingHttpEngine(HttpEngineConfig httpEngineConfig, UrlRewriter rewriter, Supplier userAgentSupplier, Lazy cookieStoreProvider, EngineSelector engineSelector, TaskRunnerNonUi taskRunner)
  {
    this.config = httpEngineConfig;
    this.userAgentSupplier = Preconditions.checkNotNull(userAgentSupplier);
    this.urlRewriter = rewriter;
    this.cookieStoreProvider = cookieStoreProvider;
    this.engineSelector = Preconditions.checkNotNull(engineSelector);
    this.taskRunner = Preconditions.checkNotNull(taskRunner);
  }

  @Override
  public HttpConnection startRequest(HttpRequestData httpRequestData, DataSource dataSource)
  {
    Preconditions.checkNotNull(httpRequestData);
    Preconditions.checkNotNull(dataSource);

    DatabaseUtil.checkThread();
    DebugLevels.check();

    if ((httpRequestData.followRedirects) && (httpRequestData.handleCookies))
    {
      Logger2.logWarning("HttpHelper", "Cookies for redirects will be ignored.");
    }

    HttpRequestData requestData = withDefaults(httpRequestData);

    HttpRequestData.Builder httpRequestBuilder = new HttpRequestData.Builder(requestData);

    // The Cookie lookup and the later cookie storage both use this rewritten URL, not the one the
    // caller passed.
    URL url = rewriteUrl(requestData.allowRewrite, requestData.trafficTag, requestData.url);

    httpRequestBuilder.url(url);
    if (requestData.handleCookies)
    {
      CookieStore cookieStore = (CookieStore)this.cookieStoreProvider.get();

      String cookies = cookieStore.getCookies(url.toExternalForm()).cookieHeader;

      if (cookies != null)
        httpRequestBuilder.setHeader("Cookie", cookies);
    }
    HttpRequestData modifiedRequestData = httpRequestBuilder.build();

    // withDefaults already resolved this type. Resolving it again gives the same type unless the
    // selector's answers change in between.
    HttpEngine httpEngine = getEngineFor(modifiedRequestData.engine);

    HttpConnection httpConnection = httpEngine.startRequest(modifiedRequestData, dataSource);

    if (modifiedRequestData.handleCookies)
    {
      final String url1 = modifiedRequestData.url.toExternalForm();

      // Stores the response's cookies once the response future succeeds, on the completing thread
      // through the direct executor. A failed response stores nothing, and the connection is
      // returned before any of this happens.
      Futures.addCallback(httpConnection.response(), new FutureCallback<HttpResponse>()
      {
        @Override
        public void onSuccess(HttpResponse httpResponse)
        {
          try
          {
            CookieStore currentCookieStore = (CookieStore)cookieStoreProvider.get();

            currentCookieStore.storeCookies(url1, httpResponse.getResponseData());
          }
          catch (GsaIOException gsaIOException)
          {
            // Cookies of a response whose data cannot be read are not stored.
          }
        }

        @Override
        public void onFailure(Throwable th)
        {
        }
      }, com.google.common.util.concurrent.MoreExecutors.directExecutor());
    }

    return httpConnection;
  }

  @Override
  public HttpConnection startRequest(HttpRequestData httpRequestData, DataSource dataSource, ConnectivityContext connectivityContext)
  {
    Preconditions.checkNotNull(httpRequestData);
    Preconditions.checkNotNull(dataSource);

    // Only logged: the request still starts, and the redirecting connection decides what to do
    // with the source.
    if ((httpRequestData.followRedirects) && (!(dataSource.isCloneable()))) {
      Logger2.logError("HttpHelper", "Cannot follow redirects on with a non-cloneable upload stream.");
    }

    HttpRequestData requestData = withDefaults(httpRequestData);
    int maxRedirects = this.config.getMaxRedirects();

    Lazy cookieStore = this.cookieStoreProvider;

    // Receives the Lazy cookie store rather than a resolved one, plus the redirect limit from
    // config. The request is sent before the connection is returned.
    RedirectingHttpConnection httpConnection = new RedirectingHttpConnection(this, requestData, dataSource, connectivityContext, maxRedirects, cookieStore);

    httpConnection.sendRequest();
    return httpConnection;
  }

  @Override
  public ListenableFuture executeRequest(HttpRequestData httpRequestData, DataSource dataSource)
  {
    return CompletedHttpResponse.fromConnection(startRequest(httpRequestData, dataSource));
  }

  @Override
  public ListenableFuture executeRequest(HttpRequestData httpRequestData, DataSource dataSource, ConnectivityContext connectivityContext)
  {
    return CompletedHttpResponse.fromConnection(startRequest(httpRequestData, dataSource, connectivityContext));
  }

  @Override
  public ChunkPool getChunkPool()
  {
    return getEngineFor(-1).getChunkPool();
  }

  @Override
  public ConnectivityContext getDefaultConnectivityContext()
  {
    return getEngineFor(-1).getDefaultConnectivityContext();
  }

  @Override
  public final Executor getExecutor(HttpRequestData httpRequestData)
  {
    return getEngineFor(httpRequestData.engine).getExecutor(httpRequestData);
  }

  @Override
  public final void clearCaches()
  {
    // Visits types 0 through 4 with create false, so only engines that already exist are cleared
    // and none is built just to be cleared.
    for (int i = 0; i < 5; ++i) {
      HttpEngine engine = this.engineSelector.getEngine(i, false);
      if (engine != null)
        engine.clearCaches();
    }
  }

  /**
   * Returns a copy with User-Agent set when the supplier gives a value. Timeouts of -1 are
   * replaced by the config values passed through validateTimeout, and the engine type is resolved.
   * For example, connectTimeout -1 takes the configured value, while a readTimeout of 5000 is kept
   * as is.
   */
  private final HttpRequestData withDefaults(HttpRequestData httpRequestData) {
    HttpRequestData.Builder builder = new HttpRequestData.Builder(httpRequestData);

    if (this.userAgentSupplier.get() != null) {
      builder.setHeader("User-Agent", (String)this.userAgentSupplier.get());
    }

    if (httpRequestData.connectTimeout == -1) {
      builder.connectTimeout = HttpRequestData.validateTimeout(this.config.getConnectTimeout());
    }

    if (httpRequestData.readTimeout == -1) {
      builder.readTimeout = HttpRequestData.validateTimeout(this.config.getReadTimeout());
    }

    builder.engine = resolveEngineType(httpRequestData.engine);

    return builder.build();
  }

  @Override
  public final ListenableFuture createGrpcChannel(final String host, final int port, final io.grpc.Metadata channelTc, final String str)
  {
    return this.taskRunner.runNonUiTask(new NamedCallable("createGrpcChannel", 1, 12)
    { 
      @Override
      public Object call() throws Exception {
        // Runs as a non-UI task: it may create engine type 3 and then blocks on get until the
        // channel exists. If the selector has no such engine, the returned future fails with a
        // GsaIOException.
        HttpEngine engine = engineSelector.getEngine(3, true);
        if (engine == null) {
          throw new GsaIOException(1638402);
        }
        return engine.createGrpcChannel(host, port, channelTc, str).get();
      }
    });
  }

  @Override
  public void dump(Dumper dumper)
  {
    dumper.dumpTitle("HttpHelper");
    dumper.dump(this.engineSelector);
  }

  @Override
  public String getLabel()
  {
    return "HttpHelper";
  }

  @Override
  public final byte[] readBytes(int i)
  {
    return getEngineFor(-1).readBytes(i);
  }

  /**
   * Applies the regular rewriter only when rewrite is true, then the testing rewriter if one is
   * set. A rewritten string that is not a valid URL is logged, and the URL from the step before is
   * kept. With rewrite false and no testing rewriter, the URL comes back unchanged.
   */
  final URL rewriteUrl(boolean rewrite, int trafficTag, URL url) {
    if (rewrite) {
      String rewritten = this.urlRewriter.rewriteUrl(trafficTag, url.toString());
      try {
        url = new URL(rewritten);
      } catch (MalformedURLException e) {
        Logger2.logException("HttpHelper",  e, "Bad rewritten url.");
      }
    }
    UrlRewriter rewriter = this.testingUrlRewriter;
    if (rewriter != null) {
      String rewritten = rewriter.rewriteUrl(trafficTag, url.toString());
      try {
        url = new URL(rewritten);
      } catch (MalformedURLException e1) {
        Logger2.logException("HttpHelper", e1, "TestingUrlRewriter: failed to rewrite url \"%s\" with url \"%s\"", url, rewritten);
      }
    }

    return url;
  }

  /**
   * Maps -1 to the configured default and 0 to 3, then asks the selector for that engine, creating
   * it if needed; if none comes back, 2 is returned. Example: a request for -1 with default 0
   * becomes 3, and if getEngine(3, true) returns null, the result is 2. Type 2 itself is returned
   * even when its engine is missing.
   */
  private final int resolveEngineType(int i) {
    int j;
    if (i == -1) {
      j = this.config.getDefaultEngineType();
    } else {
      j = i;
    }

    if (j == 0) {
      Logger2.logWarning("HttpHelper", "Ignoring request for OkHttp engine which was deprecated.");
      j = 3;
    }

    HttpEngine engine = this.engineSelector.getEngine(j, true);

    return engine == null ? 2 : j;
  }

  final HttpEngine getEngineFor(int engineType) {
    HttpEngine engine;
    int type = resolveEngineType(engineType);
    // The selector is asked again with create true. If even fallback type 2 has no engine,
    // checkNotNull throws.
    engine = this.engineSelector.getEngine(type, true);
    Preconditions.checkNotNull(engine, "The fallback HTTP engine must always be available.");
    return engine;
  }

  @Override
  public final void setStorageDir(File file) {
    getEngineFor(-1).setStorageDir(file);
  }

  @Override
  public final void resetConnections() {
    getEngineFor(-1).resetConnections();
  }
}
