/*
 * Serves as a gRPC metadata binary marshaller for one protobuf message type. Values are serialized
 * with toByteArray. Incoming bytes are parsed with the parser of the prototype given at
 * construction, so the prototype fixes which message type parseBytes returns.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Throwables;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

/**
 * Turns a MessageLite detail into bytes and parses bytes back through the prototype's builder.
 */
final class ErrorDetailParser implements io.grpc.Metadata.BinaryMarshaller {
  final MessageLite prototype;

  ErrorDetailParser(MessageLite prototype) {
    this.prototype = prototype;
  }

  @Override
  public final byte[] toBytes(Object value) {
    return ((MessageLite)value).toByteArray();
  }

  @Override
  public final Object parseBytes(byte[] bytes) {
    return parseDetail(bytes);
  }

  public final MessageLite parseDetail(byte[] bytes) {
    try {
      return (MessageLite)prototype.getParserForType().parseFrom(bytes);
    } catch (InvalidProtocolBufferException error) {
      Logger2.logError("CS.ErrorHandlers", error, "Received invalid error detail", new Object[0]);
      // Invalid bytes are logged first and then rethrown unchecked, so parseBytes fails instead of
      // returning null.
      throw Throwables.propagate(error);
    }
  }
}
