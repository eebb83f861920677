/*
 * Carries the assist screen data as a protocol buffer message: mergeFrom fills the fields from
 * wire tags, and writeTo with computeSerializedSize turn them back into bytes. Fields 1 to 3 count
 * as present by their bit in bitField0, and fields 4 to 7 by differing from their empty defaults.
 * So an empty packageName or empty byte array is never written, while a url set to the empty
 * string still is. computeSerializedSize must count exactly what writeTo writes, field by field in
 * the same conditions.
 */
package com.google.android.apps.gsa.assist.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

/**
 * What the assist layer sends of the screen: the app's package, the page url, the screenshot and
 * the app's content and view structure (each kept as its encoded bytes), or, once compressed, only
 * all of that gzipped. bitField0 marks the optional fields that are set: 0x1 gzippedData, 0x2 url,
 * 0x4 screenshotIndex.
 */
public final class AssistData extends MessageNano {
  public int bitField0;
  public byte[] gzippedData;
  public String url;
  public int screenshotIndex;
  public String packageName;
  public byte[] content;
  public byte[] structure;
  public byte[] screenshot;

  public AssistData() {
    clear();
  }

  /**
   * Resets every field and the size cache, so a reused instance can be merged into from scratch;
   * mergeFrom itself never clears anything, it only overwrites fields that appear in the input and
   * ORs in their bits.
   */
  public final AssistData clear() {
    bitField0 = 0;
    gzippedData = new byte[0];
    url = "";
    screenshotIndex = 0;
    packageName = "";
    content = new byte[0];
    structure = new byte[0];
    screenshot = new byte[0];
    cachedSize = -1;
    return this;
  }

  /** Compressed data carries only gzippedData. */
  public final boolean isCompressed() {
    return (bitField0 & 0x1) != 0;
  }

  /**
   * Rejecting null here means writeTo and computeSerializedSize never meet a null url.
   */
  public final AssistData setUrl(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    url = value;
    bitField0 |= 0x2;
    return this;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    for (;;) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Each tag is the field number shifted left by three plus the wire type: 10 is field 1 as
        // bytes, 18 field 2 as a string, 24 field 3 as a varint, and 34 to 58 are fields 4 to 7,
        // all length-delimited.
        case 10:
          gzippedData = input.readBytes();
          bitField0 |= 0x1;
          break;
        case 18:
          url = input.readString();
          bitField0 |= 0x2;
          break;
        case 24:
          screenshotIndex = input.readInt32();
          bitField0 |= 0x4;
          break;
        case 34:
          packageName = input.readString();
          break;
        case 42:
          content = input.readBytes();
          break;
        case 50:
          structure = input.readBytes();
          break;
        case 58:
          screenshot = input.readBytes();
          break;
        default:
          // Unknown fields are read past and dropped; skipField returns false on an end-group tag,
          // which ends this message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Optional fields are written when their bit is set; the others when they differ from their
    // defaults.
    if ((bitField0 & 0x1) != 0) {
      output.writeBytes(1, gzippedData);
    }
    if ((bitField0 & 0x2) != 0) {
      output.writeString(2, url);
    }
    if ((bitField0 & 0x4) != 0) {
      output.writeInt32(3, screenshotIndex);
    }
    if (!packageName.equals("")) {
      output.writeString(4, packageName);
    }
    if (content.length != 0) {
      output.writeBytes(5, content);
    }
    if (structure.length != 0) {
      output.writeBytes(6, structure);
    }
    if (screenshot.length != 0) {
      output.writeBytes(7, screenshot);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Example: a 200-byte gzippedData costs 1 tag byte, 2 length bytes (200 exceeds 127, so its
    // varint needs two) and the 200 bytes, 203 in all.
    if ((bitField0 & 0x1) != 0) {
      size += CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeBytesSizeNoTag(gzippedData);
    }
    if ((bitField0 & 0x2) != 0) {
      size += CodedOutputByteBufferNano.computeStringSize(2, url);
    }
    if ((bitField0 & 0x4) != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, screenshotIndex);
    }
    if (!packageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, packageName);
    }
    if (content.length != 0) {
      size += CodedOutputByteBufferNano.computeTagSize(5) + CodedOutputByteBufferNano.computeBytesSizeNoTag(content);
    }
    if (structure.length != 0) {
      size += CodedOutputByteBufferNano.computeTagSize(6) + CodedOutputByteBufferNano.computeBytesSizeNoTag(structure);
    }
    if (screenshot.length != 0) {
      size += CodedOutputByteBufferNano.computeTagSize(7) + CodedOutputByteBufferNano.computeBytesSizeNoTag(screenshot);
    }
    return size;
  }
}
