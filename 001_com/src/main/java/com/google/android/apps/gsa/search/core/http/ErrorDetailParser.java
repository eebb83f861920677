package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Throwables;
import com.google.config.fr;
import com.google.config.gi;

/**
 * Turns a gi detail into bytes and parses bytes back through the prototype's builder.
 */
final class ErrorDetailParser implements io.grpc.Metadata.BinaryMarshaller {
  final gi prototype;

  ErrorDetailParser(gi prototype) {
    this.prototype = prototype;
  }

  @Override
  public final byte[] toBytes(Object value) {
    return ((gi)value).toByteArray();
  }

  @Override
  public final Object parseBytes(byte[] bytes) {
    return parseDetail(bytes);
  }

  public final gi parseDetail(byte[] bytes) {
    try {
      return (gi)prototype.aWa().ay(bytes);
    } catch (fr error) {
      Logger2.logError("CS.ErrorHandlers", error, "Received invalid error detail", new Object[0]);
      // A malformed detail is logged and rethrown unchecked, so the caller gets an exception
      // rather than null.
      throw Throwables.propagate(error);
    }
  }
}
