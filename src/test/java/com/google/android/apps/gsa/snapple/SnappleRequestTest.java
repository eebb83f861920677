/*
 * Sends a request's results to a client callback through a real binder proxy. Each call therefore
 * crosses a transaction, as it would for a client in another process. The tests cover completion
 * by a plain query, partial results that keep the request open, a client that throws, and
 * cancelling a request that holds a query.
 */
package com.google.android.apps.gsa.snapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import com.google.android.apps.gsa.shared.search.Query;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A snapple request's results reach the client's callback across the binder, and close it. */
@RunWith(RobolectricTestRunner.class)
public class SnappleRequestTest {

  /** The client's side of the request callback, as a snapple client builds it. */
  static class Client extends SnappleServiceCallback {
    final List<Bundle> results = new ArrayList<>();
    final List<Boolean> completed = new ArrayList<>();
    /**
     * When set, the next result throws, so a test can watch how the request handles a client that
     * fails.
     */
    boolean fail;

    @Override
    public void onCommandResult(boolean done, Bundle result) {
      if (fail) {
        throw new IllegalStateException("client gone");
      }
      completed.add(done);
      results.add(result);
    }

    @Override
    public void onCommandInterrupted() {}
  }

  private static SnappleRequest request(int mode, Client client) {
    // Mode 0 creates a plain request and mode 1 a transcription request. The client is reached
    // only through the proxy wrapped around its binder.
    return new SnappleRequest(mode, new SnappleRequestCallback.Proxy(client.asBinder()));
  }

  @Test
  public void aPlainQueryCompletesTheRequestWithTheQueryText() {
    Client client = new Client();
    SnappleRequest request = request(0, client);
    assertTrue(request.plainMode);
    assertFalse(request.isTranscriptionMode());

    // This single call sends a completed result with action type PLAIN_QUERY and the query text,
    // and it marks the request completed.
    request.sendPlainQuery(Query.EMPTY.withQueryChars("weather tomorrow"));

    assertEquals(1, client.results.size());
    assertTrue(client.completed.get(0));
    assertEquals("PLAIN_QUERY", client.results.get(0).getString("action_type"));
    assertEquals("weather tomorrow", client.results.get(0).getString("query"));
    assertTrue(request.isCompleted());
    // No query was stored on the request, so it did not complete "with query".
    assertFalse(request.isCompletedWithQuery());
  }

  @Test
  public void partialResultsKeepTheRequestOpenAndAFailingClientIsOnlyLogged() {
    Client client = new Client();
    SnappleRequest request = request(1, client);
    assertTrue(request.isTranscriptionMode());
    assertFalse(request.plainMode);

    Bundle partial = new Bundle();
    partial.putString("action_type", "TRANSCRIPTION_QUERY");
    // A result with done false is passed on to the client with done false, and the request stays
    // open.
    request.onCommandResult(false, partial);
    assertFalse(request.isCompleted());
    assertEquals("TRANSCRIPTION_QUERY", client.results.get(0).getString("action_type"));
    assertFalse(client.completed.get(0));

    // A null result travels as null.
    request.onCommandResult(false, null);
    assertNull(client.results.get(1));

    client.fail = true;
    // The client throws, but the exception does not reach this call, and the request still counts
    // as completed.
    request.onCommandResult(true, new Bundle());
    assertTrue(request.isCompleted());

    SnappleRequest cancelled = request(1, new Client());
    // Storing a query before cancelling is what makes the cancelled request report that it
    // completed with a query.
    cancelled.query = Query.EMPTY.withQueryChars("x");
    cancelled.cancel();
    assertTrue(cancelled.isCompletedWithQuery());
  }
}
