/*
 * Holds a message of five optional booleans, three repeated text fields and repeated field 999,
 * built by parsing a CodedInputStream in its stream constructor, which fng calls. While parsing,
 * each boolean sets a presence bit in UN, and each repeated field gets a fresh list on its first
 * entry and is frozen when parsing ends. Unknown fields go to unknownFields and extensions go to
 * extensions. writeTo emits present fields in field-number order, then extensions, then unknown
 * fields. getSerializedSize and isInitialized each compute their result once and cache it.
 */
package com.google.protobuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Message with five optional booleans, three repeated text fields whose entries are String or ByteString,
 * and a repeated field 999 of DescriptorProtos.UninterpretedOption entries. bk is its builder.
 */
public final class bj extends GeneratedMessage.ExtendableMessage implements bl {
  /**
   * Shared default instance. Merging it in bk changes nothing, and toBuilder returns a fresh empty
   * builder for it.
   */
  final static bj jDA = new bj();
  /**
   * Parses through the stream constructor and returns the message as read, without checking that
   * it is initialized.
   */
  final static Parser fng = new AbstractParser() {
    @Override
    public final Object parsePartialFrom(CodedInputStream ci, ExtensionRegistryLite exr) {
      return new bj(ci, exr);
    }
  };
  final private static long serialVersionUID = 0L;
  /**
   * Cached isInitialized result: -1 not yet computed, 0 false, 1 true.
   */
  private byte iRw = -1;
  LazyStringList jDt;
  LazyStringList jDu;
  LazyStringList jDv;
  boolean jDw;
  boolean jDx;
  boolean jDy;
  boolean jAY;
  boolean jDz;
  List jAZ;
  /**
   * Presence bits of the booleans: 1 jDw (field 8), 2 jDx (field 1), 4 jDy (field 2), 8 jAY (field
   * 3), 16 jDz (field 7); bit order does not follow field numbers.
   */
  int UN;

  @Override
  final protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    return new bk(parent);
  }

  @Override
  final public Message.Builder aWb() {
    // The local is always jDA, so the comparison always holds and this returns a fresh empty
    // builder.
    bj defaultInstance = jDA;
    return defaultInstance == jDA ? new bk() : new bk().a(defaultInstance);
  }

  @Override
  final public MessageLite.Builder toBuilder() {
    // Any other instance yields a builder that bk.a has merged this message into.
    return this == jDA ? new bk() : new bk().a(this);
  }

  @Override
  final public MessageLite.Builder newBuilderForType() {
    bj defaultInstance = jDA;
    return defaultInstance == jDA ? new bk() : new bk().a(defaultInstance);
  }

  @Override
  final public Message getDefaultInstanceForType() {
    return jDA;
  }

  bj(GeneratedMessage.ExtendableBuilder builder) {
    super(builder);
  }

  /**
   * Builds the default instance. The three lists start as the shared LazyStringArrayList.EMPTY and jAZ as the
   * immutable empty list, so none of them may be changed in place.
   */
  private bj() {
    super();
    this.jDt = LazyStringArrayList.EMPTY;
    this.jDu = LazyStringArrayList.EMPTY;
    this.jDv = LazyStringArrayList.EMPTY;
    this.jDw = false;
    this.jDx = false;
    this.jDy = false;
    this.jAY = false;
    this.jDz = false;
    this.jAZ = Collections.emptyList();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Starts from the defaults of the private constructor, so every absent field keeps its default
   * and empty lists stay the shared immutable ones.
   */
  bj(CodedInputStream ci, ExtensionRegistryLite exr) {
    this();
    try {
      UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
      boolean doneFlag = false;
      // Local bit set of the lists replaced during this parse: 1 jDt, 2 jDu, 4 jDv, 256 jAZ; it
      // decides which lists the finally block freezes.
      int _tag = 0;
      try {
        // lets the checked catch clauses below compile
        if (false) {
          throw (InvalidProtocolBufferException) null;
        }
        while (!doneFlag) {
          int readTag = ci.readTag();
          switch (readTag) {
            // Tag 0 marks the end of the input.
            case 0:
              doneFlag = true;
              break;
            // Tags are the field number shifted left three bits plus the wire type, so 8 is field
            // 1 as a varint and 34 is field 4 length-delimited.
            case 8:
              this.UN |= 2;
              this.jDx = ci.readBool();
              break;
            case 16:
              this.UN |= 4;
              this.jDy = ci.readBool();
              break;
            case 24:
              this.UN |= 8;
              this.jAY = ci.readBool();
              break;
            case 34: {
              ByteString value = ci.readBytes();
              // The first field-4 entry swaps the shared empty default for a new list, because the
              // default must not be changed in place.
              if ((_tag & 1) != 1) {
                this.jDt = new LazyStringArrayList();
                _tag |= 1;
              }
              this.jDt.add(value);
              break;
            }
            case 42: {
              ByteString value = ci.readBytes();
              if ((_tag & 2) != 2) {
                this.jDu = new LazyStringArrayList();
                _tag |= 2;
              }
              this.jDu.add(value);
              break;
            }
            case 50: {
              ByteString value = ci.readBytes();
              if ((_tag & 4) != 4) {
                this.jDv = new LazyStringArrayList();
                _tag |= 4;
              }
              this.jDv.add(value);
              break;
            }
            case 56:
              this.UN |= 16;
              this.jDz = ci.readBool();
              break;
            case 64:
              this.UN |= 1;
              this.jDw = ci.readBool();
              break;
            // Repeated field 999. Each entry is parsed with DescriptorProtos.UninterpretedOption.fng under the same registry.
            case 7994:
              if ((_tag & 256) != 256) {
                this.jAZ = new ArrayList<>();
                _tag |= 256;
              }
              this.jAZ.add((DescriptorProtos.UninterpretedOption) ci.readMessage(DescriptorProtos.UninterpretedOption.fng, exr));
              break;
            default:
              // Stores the field in the unknown-field builder, or in extensions when the registry
              // knows it; a false result stops the loop.
              if (!MessageReflection.mergeFieldFrom(ci, builder, exr, this.internalGetFieldAccessorTable().descriptor, new MessageReflection.ExtensionAdapter(this.extensions), readTag)) {
                doneFlag = true;
              }
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so the caller can reach what was read before the
        // failure.
        e.unfinishedMessage = this;
        throw e;
      } catch (IOException e) {
        // Other I/O failures are rethrown as InvalidProtocolBufferException with the same message
        // and the partial message attached.
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
        wrapped.unfinishedMessage = this;
        throw wrapped;
      } finally {
        // Runs on success and on failure, so even a partial message holds read-only lists, built
        // unknown fields and immutable extensions.
        if ((_tag & 1) == 1) {
          this.jDt = this.jDt.getUnmodifiableView();
        }

        if ((_tag & 2) == 2) {
          this.jDu = this.jDu.getUnmodifiableView();
        }

        if ((_tag & 4) == 4) {
          this.jDv = this.jDv.getUnmodifiableView();
        }

        if ((_tag & 256) == 256) {
          this.jAZ = Collections.unmodifiableList(this.jAZ);
        }

        this.unknownFields = builder.build();
        this.extensions.makeImmutable();
      }
    } catch (Throwable undeclared) {
      // Rethrows unchanged, so the constructor can pass InvalidProtocolBufferException on without
      // declaring it.
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // Binds bj and bk to the reflection accessor table that the default case uses for its
    // descriptor.
    return DescriptorProtos.jzV.ensureFieldAccessorsInitialized(bj.class, bk.class);
  }

  /**
   * Computed once and cached in iRw. Every field-999 entry is checked, then extensions.
   */
  @Override
  final public boolean isInitialized() {
    byte isInitialized = this.iRw;
    if (isInitialized == 1) {
      return true;
    } else if (isInitialized == 0) {
      return false;
    } else {
      // Stops at the first uninitialized field-999 entry and caches false; extensions are checked
      // only when every entry passes.
      for (int i = 0; i < this.jAZ.size(); ++i) {
        Object entry = this.jAZ.get(i);
        if (!((DescriptorProtos.UninterpretedOption) entry).isInitialized()) {
          this.iRw = 0;
          return false;
        }
      }

      if (!this.extensions.isInitialized()) {
        this.iRw = 0;
        return false;
      } else {
        this.iRw = 1;
        return true;
      }
    }
  }

  @Override
  final public void writeTo(CodedOutputStream cos) {
    // Created first, so the extensions it writes at the end come after every regular field.
    GeneratedMessage.ExtendableMessage.ExtensionWriter extensionWriter = new GeneratedMessage.ExtendableMessage.ExtensionWriter(this, false);

    Object object;
    if ((this.UN & 2) == 2) {
      cos.writeBool(1, this.jDx);
    }

    if ((this.UN & 4) == 4) {
      cos.writeBool(2, this.jDy);
    }

    if ((this.UN & 8) == 8) {
      cos.writeBool(3, this.jAY);
    }

    // Each list entry is written as its own field-4 record, so an empty list writes nothing.
    for (int i = 0; i < this.jDt.size(); ++i) {
      object = this.jDt.getRaw(i);
      // An entry is either a String or a ByteString, and both are written as field 4.
      if (object instanceof String) {
        cos.writeString(4, (String) object);
      } else {
        cos.writeBytes(4, (ByteString) object);
      }
    }

    for (int i = 0; i < this.jDu.size(); ++i) {
      object = this.jDu.getRaw(i);
      if (object instanceof String) {
        cos.writeString(5, (String) object);
      } else {
        cos.writeBytes(5, (ByteString) object);
      }
    }

    for (int i = 0; i < this.jDv.size(); ++i) {
      object = this.jDv.getRaw(i);
      if (object instanceof String) {
        cos.writeString(6, (String) object);
      } else {
        cos.writeBytes(6, (ByteString) object);
      }
    }

    if ((this.UN & 16) == 16) {
      cos.writeBool(7, this.jDz);
    }

    if ((this.UN & 1) == 1) {
      cos.writeBool(8, this.jDw);
    }

    // Field-999 entries are written in list order.
    for (int i = 0; i < this.jAZ.size(); ++i) {
      cos.writeMessage(999, (MessageLite) this.jAZ.get(i));
    }

    // 536870912 is one past the largest field number, so every extension is written here.
    extensionWriter.writeUntil(536870912, cos);

    // Each field number is written in five runs, varint, fixed32, fixed64, length-delimited, then
    // group, so values of one number are grouped by wire type.
    for (Map.Entry entry : (Set<Map.Entry>) this.unknownFields.fields.entrySet()) {
      UnknownFieldSet.Field field = (UnknownFieldSet.Field) entry.getValue();
      int fieldNumber = (Integer) entry.getKey();
      for (Long varint : (List<Long>) field.varint) {
        cos.writeUInt64(fieldNumber, varint);
      }
      for (Integer fixed32 : (List<Integer>) field.fixed32) {
        cos.writeFixed32(fieldNumber, fixed32);
      }
      for (Long fixed64 : (List<Long>) field.fixed64) {
        cos.writeFixed64(fieldNumber, fixed64.longValue());
      }
      for (ByteString lengthDelimited : (List<ByteString>) field.lengthDelimited) {
        cos.writeBytes(fieldNumber, lengthDelimited);
      }
      for (UnknownFieldSet group : (List<UnknownFieldSet>) field.group) {
        cos.writeGroup(fieldNumber, group);
      }
    }
  }

  @Override
  final public int getSerializedSize() {
    // memoizedSize caches the size, and -1 means not yet computed.
    int size = this.memoizedSize;
    // The message does not change after construction, so the first computed size stays valid.
    if (size != -1) {
      return size;
    } else {
      int total = 0;
      if ((this.UN & 2) == 2) {
        total += CodedOutputStream.computeBoolSize(1, this.jDx);
      }

      if ((this.UN & 4) == 4) {
        total += CodedOutputStream.computeBoolSize(2, this.jDy);
      }

      if ((this.UN & 8) == 8) {
        total += CodedOutputStream.computeBoolSize(3, this.jAY);
      }

      // dataSize holds the bytes of each entry, its length varint plus content, without tags.
      int dataSize = 0;
      Object value;
      for (int i = 0; i < this.jDt.size(); ++i) {
        value = this.jDt.getRaw(i);
        dataSize += value instanceof String ? CodedOutputStream.computeStringSizeNoTag((String) value) : CodedOutputStream.computeBytesSizeNoTag((ByteString) value);
      }
      total += dataSize;
      // Tags for fields 4 to 6 take one byte each; for example, entries "ab" and "c" give
      // (1+2)+(1+1)=5 data bytes plus 2 tag bytes, 7 in all.
      total += this.jDt.size() * 1;

      dataSize = 0;
      for (int i = 0; i < this.jDu.size(); ++i) {
        value = this.jDu.getRaw(i);
        dataSize += value instanceof String ? CodedOutputStream.computeStringSizeNoTag((String) value) : CodedOutputStream.computeBytesSizeNoTag((ByteString) value);
      }
      total += dataSize;
      total += this.jDu.size() * 1;

      dataSize = 0;
      for (int i = 0; i < this.jDv.size(); ++i) {
        value = this.jDv.getRaw(i);
        dataSize += value instanceof String ? CodedOutputStream.computeStringSizeNoTag((String) value) : CodedOutputStream.computeBytesSizeNoTag((ByteString) value);
      }
      total += dataSize;
      total += this.jDv.size() * 1;

      if ((this.UN & 16) == 16) {
        total += CodedOutputStream.computeBoolSize(7, this.jDz);
      }

      if ((this.UN & 1) == 1) {
        total += CodedOutputStream.computeBoolSize(8, this.jDw);
      }

      for (int i = 0; i < this.jAZ.size(); ++i) {
        // The size of each entry covers its field-999 tag, which takes two bytes, its length
        // prefix and its body.
        total += CodedOutputStream.computeMessageSize(999, (MessageLite) this.jAZ.get(i));
      }

      // Matches the extensions that writeTo writes through the ExtensionWriter.
      total += this.extensions.getSerializedSize();

      int unknownFieldsSize = 0;
      // Mirrors the loop over unknownFields in writeTo, so the computed size matches what is written.
      for (Map.Entry entry : (Set<Map.Entry>) this.unknownFields.fields.entrySet()) {
        UnknownFieldSet.Field field = (UnknownFieldSet.Field) entry.getValue();
        int fieldNumber = (Integer) entry.getKey();
        int unknownBytesSize = 0;
        for (Long varint : (List<Long>) field.varint) {
          unknownBytesSize = CodedOutputStream.computeUInt64Size(fieldNumber, varint) + unknownBytesSize;
        }
        for (Integer fixed32 : (List<Integer>) field.fixed32) {
          unknownBytesSize += CodedOutputStream.computeFixed32Size(fieldNumber, fixed32);
        }
        for (Long fixed64 : (List<Long>) field.fixed64) {
          unknownBytesSize += CodedOutputStream.computeFixed64Size(fieldNumber, fixed64);
        }
        for (ByteString lengthDelimited : (List<ByteString>) field.lengthDelimited) {
          unknownBytesSize += CodedOutputStream.computeBytesSize(fieldNumber, lengthDelimited);
        }
        for (UnknownFieldSet group : (List<UnknownFieldSet>) field.group) {
          unknownBytesSize += CodedOutputStream.computeGroupSize(fieldNumber, group);
        }
        unknownFieldsSize += unknownBytesSize;
      }

      size = total + unknownFieldsSize;
      this.memoizedSize = size;
      return size;
    }
  }

  @Override
  final public Parser getParserForType() {
    return fng;
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and T is erased, so the original throwable is thrown as it is.
    throw (T) thrown;
  }
}
