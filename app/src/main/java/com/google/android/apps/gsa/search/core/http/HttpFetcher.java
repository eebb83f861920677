/*
 * Starts HTTP fetches. Each call builds a new Component from the shared task runner, HTTP engine
 * and chunk size, then runs the request with the stored connectivity context and an optional body.
 * No state is kept between calls apart from these four constructor values.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.base.Preconditions;

public class HttpFetcher {

  private final TaskRunnerNonUi taskRunner;
  private final RoutingHttpEngine transport;
  private final ConnectivityContext connectivity;
  private final int chunkSize;

  public HttpFetcher(
      TaskRunnerNonUi taskRunner,
      RoutingHttpEngine transport,
      ConnectivityContext connectivity,
      int chunkSize) {
    this.taskRunner = Preconditions.checkNotNull(taskRunner);
    this.transport = Preconditions.checkNotNull(transport);
    // Connectivity and chunkSize are stored without checks and passed through as given.
    this.connectivity = connectivity;
    this.chunkSize = chunkSize;
  }

  public final HttpFetchResult fetch(HttpRequestData request) {
    // Plain fetches accept only GET; the method string must match exactly, or checkArgument throws
    // IllegalArgumentException.
    Preconditions.checkArgument("GET".equals(request.method));
    return fetchWithBody(request, null);
  }

  public final HttpFetchResult fetchWithBody(HttpRequestData request, byte[] body) {
    Component component = new Component(taskRunner, transport, chunkSize);
    return component.execute(connectivity, request, body);
  }
}
