/*
 * Protocol buffer nano message with one repeated message field, number 1, held as an h_2 array.
 * mergeFrom appends parsed entries to any already present. writeTo emits each non-null entry and
 * then the unknown fields. computeSerializedSize must count exactly what writeTo writes, because
 * the nano runtime sizes its output from it.
 */
package com.google.android.apps.gsa.search.core.cache.proto;

import com.google.common.e.a.h_2;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class HistogramStatsProto extends ExtendableMessageNano {
  public h_2[] stats = h_2.aLb();

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
    while (true) {
      // Tag 0 means end of input. Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a
      // length-delimited message.
      int tag = in.readTag();
      switch (tag) {
        default:
          if (super.storeUnknownField(in, tag)) {
            continue;
          }
          // A field that cannot be stored ends parsing.
        case 0:
          break;

        case 10:
          {
            // Counts the consecutive field-1 entries ahead so the array grows once, e.g. 3 held
            // plus 2 read makes 5, filling slots 3 and 4.
            int cardinality = WireFormatNano.getRepeatedFieldArrayLength(in, 10);
            int numStats = stats == null ? 0 : stats.length;
            h_2[] newStats = new h_2[cardinality + numStats];
            if (numStats != 0) {
              System.arraycopy(stats, 0, newStats, 0, numStats);
            }
            // Each entry but the last consumes the tag 10 after it. The last leaves the following
            // tag for readTag at the loop top.
            for (; numStats < newStats.length - 1; numStats++) {
              newStats[numStats] = new h_2();
              in.readMessage(newStats[numStats]);
              in.readTag();
            }
            newStats[numStats] = new h_2();
            in.readMessage(newStats[numStats]);
            stats = newStats;
            continue;
          }
      }
      break;
    }
    return this;
  }

  public HistogramStatsProto() {
    this.unknownFieldData = null;
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano out) throws IOException {
    if ((stats != null) && (stats.length > 0)) {
      for (int statsIndex = 0; statsIndex < stats.length; statsIndex++) {
        h_2 statsAtIndex = stats[statsIndex];
        if (statsAtIndex != null) {
          out.writeMessage(1, statsAtIndex);
        }
      }
    }
    super.writeTo(out);
  }

  @Override
  protected final int computeSerializedSize() {
    int contentSizePlusHeaderSize = super.computeSerializedSize();
    if ((stats != null) && (stats.length > 0)) {
      for (int statsIndex = 0; statsIndex < stats.length; statsIndex++) {
        h_2 statsAtIndex = stats[statsIndex];
        if (statsAtIndex != null) {
          contentSizePlusHeaderSize += CodedOutputByteBufferNano.computeMessageSize(1, statsAtIndex);
        }
      }
    }
    return contentSizePlusHeaderSize;
  }
}
