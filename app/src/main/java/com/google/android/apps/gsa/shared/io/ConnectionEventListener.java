/*
 * Receives events for one HTTP connection (time to first byte, transfer progress, headers, body
 * completion, finish and response) and builds GsaIOException errors from a status and a cause.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.exception.GsaIOException;

public interface ConnectionEventListener {
  void onTimeToFirstByte(long timeToFirstByteMs);

  void onTransferUpdate(int bytesReceived,
      int bytesProgressDelta,
      long bytesRxPerSecond);

  void onHeadersReceived(long delta);

  void onBodyComplete(long bodyDeliveredTimeMs);

  void onFinished();

  GsaIOException createError(int httpStatus,
      Throwable throwable);

  void onResponse(HttpResponseData storage);
}
