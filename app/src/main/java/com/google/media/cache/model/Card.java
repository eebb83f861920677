/*
 * Card is a protobuf-nano message with eight string fields, an optional nested Statistics and a
 * repeated list of CardSegment entries. writeTo and computeSerializedSize walk the same fields in
 * the same order with the same skip rules, so the computed size matches the bytes written.
 * mergeFrom reads tags in any order: it overwrites the strings, merges into an existing info and
 * appends to segments. Fields it does not know are kept by the base class and written back last by
 * super.writeTo.
 */
package com.google.media.cache.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Card extends ExtendableMessageNano {
  public String channel;
  public String kind;
  public String language;
  public String name;
  public String provider;
  public String region;
  public CardSegment[] segments;
  public String source;
  public String subtitle;
  public Statistics info;
  
  /**
   * Every string starts as "" rather than null because both serialization methods call equals on
   * each one, so a string field set to null makes writeTo and computeSerializedSize throw
   * NullPointerException.
   */
  public Card()
  {
    name = "";
    subtitle = "";
    kind = "";
    source = "";
    provider = "";
    language = "";
    region = "";
    channel = "";
    info = null;
    segments = CardSegment.emptyArray();
    unknownFieldData = null;
    // -1 marks that no serialized size has been cached yet.
    cachedSize = -1;
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
  {
    // Empty strings count as absent and are not written, so a field set to "" reads back the same
    // as one never set.
    if (!name.equals("")) {
      output.writeString(1, name);
    }
    if (!subtitle.equals("")) {
      output.writeString(2, subtitle);
    }
    if (!kind.equals("")) {
      output.writeString(3, kind);
    }
    if (!source.equals("")) {
      output.writeString(4, source);
    }
    if (!provider.equals("")) {
      output.writeString(5, provider);
    }
    if (!language.equals("")) {
      output.writeString(6, language);
    }
    if (!region.equals("")) {
      output.writeString(7, region);
    }
    if (!channel.equals("")) {
      output.writeString(8, channel);
    }
    if (info != null) {
      output.writeMessage(9, info);
    }
    // Null entries in segments are skipped here and in the size count alike, so gaps in the array
    // shrink it on a round trip.
    if ((segments != null) && (segments.length > 0)) {
      for (int i = 0; i < segments.length; i++)
      {
        CardSegment segment = segments[i];
        if (segment != null) {
          output.writeMessage(10, segment);
        }
      }
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (!name.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    if (!subtitle.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(2, subtitle);
    }
    if (!kind.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(3, kind);
    }
    if (!source.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(4, source);
    }
    if (!provider.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(5, provider);
    }
    if (!language.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(6, language);
    }
    if (!region.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(7, region);
    }
    if (!channel.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(8, channel);
    }
    if (info != null) {
      i += CodedOutputByteBufferNano.computeMessageSize(9, info);
    }
    if ((segments != null) && (segments.length > 0)) {
      for (int j = 0; j < segments.length; j++)
      {
        CardSegment segment = segments[j];
        if (segment != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(10, segment);
        }
      }
    }
    return i;
  }
  
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
  {
    // Each pass reads one tag, which is the field number shifted left three bits plus the wire
    // type, and tag 0 marks the end of input; for example 18 is field 2 with wire type 2,
    // length-delimited.
    for (;;)
    {
      int i = input.readTag();
      switch (i)
      {
      default: 
        if (super.storeUnknownField(input, i)) {
          break;
        }
        // Falls through: a field the base class cannot take ends parsing
      case 0: 
        return this;
      case 10: 
        name = input.readString();
        break;
      case 18: 
        subtitle = input.readString();
        break;
      case 26: 
        kind = input.readString();
        break;
      case 34: 
        source = input.readString();
        break;
      case 42: 
        provider = input.readString();
        break;
      case 50: 
        language = input.readString();
        break;
      case 58: 
        region = input.readString();
        break;
      case 66: 
        channel = input.readString();
        break;
      case 74: 
        // A second info record merges into the instance already held instead of replacing it.
        if (info == null) {
          info = new Statistics();
        }
        input.readMessage(info);
        break;
      case 82: 
      {
        // Append the run of repeated segments to the existing ones
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
        int k;
        if (segments == null) {
          k = 0;
        } else {
          k = segments.length;
        }
        CardSegment[] mergedSegments = new CardSegment[j + k];
        if (k != 0) {
          System.arraycopy(segments, 0, mergedSegments, 0, k);
        }
        // getRepeatedFieldArrayLength counted j back-to-back entries with tag 82, and each entry
        // but the last is followed by a readTag that consumes the next entry's tag; with 2
        // existing and 3 incoming, the array has 5 slots, slots 2 and 3 are read here and slot 4
        // below.
        while (k < mergedSegments.length - 1)
        {
          mergedSegments[k] = new CardSegment();
          input.readMessage(mergedSegments[k]);
          input.readTag();
          k++;
        }
        // The last entry is read without consuming a tag, so the outer readTag sees whatever
        // follows the run.
        mergedSegments[k] = new CardSegment();
        input.readMessage(mergedSegments[k]);
        segments = mergedSegments;
        break;
      }
      }
    }
  }
}
