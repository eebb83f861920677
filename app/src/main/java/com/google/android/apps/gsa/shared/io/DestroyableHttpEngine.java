/*
 * Forwards every HttpEngine call unchanged to a wrapped engine, running a destroyed check before
 * each one. destroy only sets a flag. Later calls still reach the delegate and just log an error,
 * so destruction reports use after destroy rather than blocking it.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.Executor;

public class DestroyableHttpEngine
  implements HttpEngine, com.google.android.libraries.velour.api.Destroyable
{
  /**
   * Written by destroy and read by every forwarding method, possibly on other threads, hence
   * volatile. Nothing here resets it to false.
   */
  private volatile boolean mDestroyed;
  private final HttpEngine delegate;

  /**
   * The delegate is kept for the wrapper's whole life; destroy neither clears it nor passes the
   * destroy on to it.
   */
  public DestroyableHttpEngine(HttpEngine delegate)
  {
    this.delegate = delegate;
  }

  @Override
  public HttpConnection startRequest(HttpRequestData httpRequestData, DataSource dataSource) {
    checkNotDestroyed();
    return this.delegate.startRequest(httpRequestData, dataSource);
  }

  @Override
  public HttpConnection startRequest(HttpRequestData httpRequestData, DataSource dataSource, ConnectivityContext connectivityContext) {
    checkNotDestroyed();
    return this.delegate.startRequest(httpRequestData, dataSource, connectivityContext);
  }

  @Override
  public ListenableFuture executeRequest(HttpRequestData httpRequestData, DataSource dataSource) {
    checkNotDestroyed();
    return this.delegate.executeRequest(httpRequestData, dataSource);
  }

  @Override
  public ListenableFuture executeRequest(HttpRequestData httpRequestData, DataSource dataSource, ConnectivityContext connectivityContext) {
    checkNotDestroyed();
    return this.delegate.executeRequest(httpRequestData, dataSource, connectivityContext);
  }

  @Override
  public ChunkPool getChunkPool() {
    checkNotDestroyed();
    return this.delegate.getChunkPool();
  }

  @Override
  public ConnectivityContext getDefaultConnectivityContext() {
    checkNotDestroyed();
    return this.delegate.getDefaultConnectivityContext();
  }

  @Override
  public final Executor getExecutor(HttpRequestData httpRequestData) {
    checkNotDestroyed();
    return this.delegate.getExecutor(httpRequestData);
  }

  @Override
  public final void clearCaches() {
    checkNotDestroyed();
    this.delegate.clearCaches();
  }

  @Override
  public final ListenableFuture createGrpcChannel(String host, int port, io.grpc.Metadata channelTc, String str) {
    checkNotDestroyed();
    return this.delegate.createGrpcChannel(host, port, channelTc, str);
  }

  @Override
  public final byte[] readBytes(int i) {
    checkNotDestroyed();
    return this.delegate.readBytes(i);
  }

  @Override
  public final void setStorageDir(File dir) {
    checkNotDestroyed();
    this.delegate.setStorageDir(dir);
  }

  @Override
  public final void resetConnections() {
    checkNotDestroyed();
    this.delegate.resetConnections();
  }

  /**
   * Does not clear caches or reset connections on the delegate; it only marks this wrapper.
   */
  @Override
  public final void destroy() {
    this.mDestroyed = true;
  }

  /**
   * Logs each use after destroy and then returns normally, so the caller's forwarding still runs.
   */
  private final void checkNotDestroyed() {
    if (this.mDestroyed)
      Logger2.logError("DestroyableHttpEngine", "Using a destroyed HttpEngine.");
  }
}
