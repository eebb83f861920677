package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Sends HTTP requests. startRequest gives a streaming connection; executeRequest reads the whole
 * response and completes with a CompletedHttpResponse.
 */
public interface HttpEngine {

    HttpConnection startRequest(HttpRequestData requestData, DataSource body);

    HttpConnection startRequest(HttpRequestData requestData, DataSource body, ConnectivityContext connectivityContext);

    ListenableFuture executeRequest(HttpRequestData requestData, DataSource body);

    ListenableFuture executeRequest(HttpRequestData requestData, DataSource body, ConnectivityContext connectivityContext);

    ChunkPool getChunkPool();

    ConnectivityContext getDefaultConnectivityContext();

    /** The executor on which the request's response callbacks run. */
    Executor getExecutor(HttpRequestData requestData);

    void clearCaches();

    /** Opens a gRPC channel to host:port; the future gives the channel. */
    ListenableFuture createGrpcChannel(String host, int port, io.grpc.Metadata channelConfig, String authority);

    byte[] readBytes(int size);

    void setStorageDir(File dir);

    void resetConnections();
}
