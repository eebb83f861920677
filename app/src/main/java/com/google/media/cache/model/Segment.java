/*
 * Segment is a protobuf-nano message for a scored, labelled range: start and end positions, three
 * strings, a double score and nested child Segments, so instances form a tree. Sizing and writing
 * recurse into the children through computeMessageSize and writeMessage, and mergeFrom fills each
 * child through the child's own mergeFrom. Defaults come from field initializers rather than the
 * constructor. The static messageType extension lets other extendable messages carry a Segment.
 */
package com.google.media.cache.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Segment
  extends ExtendableMessageNano
{
  public static final Extension messageType = Extension.createMessageTyped(11, Segment.class, 907968106L);
  /**
   * This is the shared zero-length default for children, so a new Segment has nothing to write for
   * field 3.
   */
  static final Segment[] EMPTY_ARRAY = new Segment[0];
  public int start = 0;
  public int end = 0;
  public Segment[] children = EMPTY_ARRAY;
  public String name = "";
  public String label = "";
  public String notes = "";
  public double score = 0.0D;
  
  public Segment()
  {
    unknownFieldData = null;
    cachedSize = -1;
  }
  
  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException
  {
    if (start != 0) {
      output.writeInt32(1, start);
    }
    if (end != 0) {
      output.writeInt32(2, end);
    }
    // Null children are skipped here and in computeSerializedSize, so both agree on the output
    // length.
    if ((children != null) && (children.length > 0)) {
      for (int i = 0; i < children.length; i++)
      {
        Segment child = children[i];
        if (child != null) {
          output.writeMessage(3, child);
        }
      }
    }
    if (!name.equals("")) {
      output.writeString(4, name);
    }
    if (!label.equals("")) {
      output.writeString(5, label);
    }
    if (!notes.equals("")) {
      output.writeString(6, notes);
    }
    if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0D)) {
      output.writeDouble(7, score);
    }
    super.writeTo(output);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (start != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(1, start);
    }
    if (end != 0) {
      i += CodedOutputByteBufferNano.computeInt32Size(2, end);
    }
    if ((children != null) && (children.length > 0)) {
      for (int j = 0; j < children.length; j++)
      {
        Segment child = children[j];
        if (child != null) {
          i += CodedOutputByteBufferNano.computeMessageSize(3, child);
        }
      }
    }
    if (!name.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(4, name);
    }
    if (!label.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(5, label);
    }
    if (!notes.equals("")) {
      i += CodedOutputByteBufferNano.computeStringSize(6, notes);
    }
    // Field 7 fits a one-byte tag, so a nonzero score adds 1 + 8 = 9 bytes.
    if (Double.doubleToLongBits(score) != Double.doubleToLongBits(0.0D))
    {
      // Tag plus a fixed 8-byte double
      i += CodedOutputByteBufferNano.computeTagSize(7) + 8;
    }
    return i;
  }
  
  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException
  {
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
      case 8: 
        start = input.readInt32();
        break;
      case 16: 
        end = input.readInt32();
        break;
      case 26: 
      {
        // Append the run of repeated children to the existing ones
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int k;
        if (children == null) {
          k = 0;
        } else {
          k = children.length;
        }
        Segment[] mergedChildren = new Segment[j + k];
        if (k != 0) {
          System.arraycopy(children, 0, mergedChildren, 0, k);
        }
        // This uses the same append pattern as the other repeated fields. With no existing
        // children and 1 incoming, the loop does not run, and the single child is read below
        // without consuming another tag.
        while (k < mergedChildren.length - 1)
        {
          mergedChildren[k] = new Segment();
          input.readMessage(mergedChildren[k]);
          input.readTag();
          k++;
        }
        mergedChildren[k] = new Segment();
        input.readMessage(mergedChildren[k]);
        children = mergedChildren;
        break;
      }
      case 34: 
        name = input.readString();
        break;
      case 42: 
        label = input.readString();
        break;
      case 50: 
        notes = input.readString();
        break;
      // 57 is field 7 with wire type 1, a fixed 64-bit little-endian value turned back into a
      // double.
      case 57: 
        score = Double.longBitsToDouble(input.readRawLittleEndian64());
      }
    }
  }
}
