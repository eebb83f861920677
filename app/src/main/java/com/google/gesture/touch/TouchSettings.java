/*
 * Holds a protobuf-lite message with one enum field (field 1, a TouchPointType number) and four
 * repeated int32 fields (fields 2 to 5) that are written in packed form. GeneratedMessageLite
 * drives it through dynamicMethod, which creates instances, merges from another message or from a
 * CodedInputStream, freezes the lists and builds the shared parser. getSerializedSize computes and
 * caches the total size and each packed list's payload length, and writeTo writes those cached
 * lengths, so it calls getSerializedSize first. Bit 0x1 of bitField0_ records whether field 1 is
 * present, and only then is that field written or merged.
 */
package com.google.gesture.touch;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.IntArrayList;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSetLite;

import java.io.IOException;

/**
 * An unchanging data object consisting of a collection of settings related to touch.
 */
public final class TouchSettings extends
    GeneratedMessageLite implements TouchSettingsOrBuilder {
  /**
   * Every list starts as the IntArrayList.EMPTY_LIST object, and touchPointType_ 0 counts as unset until bit 1 of
   * bitField0_ is set.
   */
  private TouchSettings() {
    touchPointType_ = 0;
    packedValuesA_ = IntArrayList.EMPTY_LIST;
    packedValuesB_ = IntArrayList.EMPTY_LIST;
    packedValuesC_ = IntArrayList.EMPTY_LIST;
    packedValuesD_ = IntArrayList.EMPTY_LIST;
  }
  /**
   * Only bit 0x1 is read or set here; it marks touchPointType_ as present.
   */
  private int bitField0_;
  /**
   * Holds the numeric TouchPointType value; stream parsing stores a number here only when
   * forNumber recognises it.
   */
  private int touchPointType_;

  private Internal.IntList packedValuesA_;
  /**
   * Payload byte length of packedValuesA_, set by getSerializedSize and written by writeTo as the
   * length prefix; -1 until computed.
   */
  private int packedValuesAMemoizedSerializedSize = -1;

  private Internal.IntList packedValuesB_;
  /**
   * Same role as packedValuesAMemoizedSerializedSize, for packedValuesB_, and likewise for C and D
   * below.
   */
  private int packedValuesBMemoizedSerializedSize = -1;

  private Internal.IntList packedValuesC_;
  private int packedValuesCMemoizedSerializedSize = -1;

  private Internal.IntList packedValuesD_;
  private int packedValuesDMemoizedSerializedSize = -1;

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output) {
    // Fills the four memoized payload lengths used as length prefixes below; on a fresh message
    // they would otherwise still be -1.
    getSerializedSize();
    // Field 1 is written only when present, so a stored 0 is left out unless bit 0x1 was set.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeEnum(1, touchPointType_);
    }
    if (packedValuesA_.size() > 0) {
      // 18 is field 2 with wire type 2 (length-delimited): the whole list goes under one tag and
      // length, then each value as a bare varint; an empty list writes nothing.
      output.writeRawVarint32(18);
      output.writeRawVarint32(packedValuesAMemoizedSerializedSize);
    }
    for (int i = 0; i < packedValuesA_.size(); i++) {
      output.writeInt32NoTag(packedValuesA_.getInt(i));
    }
    if (packedValuesB_.size() > 0) {
      // 26, 34 and 42 follow the same scheme for fields 3, 4 and 5.
      output.writeRawVarint32(26);
      output.writeRawVarint32(packedValuesBMemoizedSerializedSize);
    }
    for (int i = 0; i < packedValuesB_.size(); i++) {
      output.writeInt32NoTag(packedValuesB_.getInt(i));
    }
    if (packedValuesC_.size() > 0) {
      output.writeRawVarint32(34);
      output.writeRawVarint32(packedValuesCMemoizedSerializedSize);
    }
    for (int i = 0; i < packedValuesC_.size(); i++) {
      output.writeInt32NoTag(packedValuesC_.getInt(i));
    }
    if (packedValuesD_.size() > 0) {
      output.writeRawVarint32(42);
      output.writeRawVarint32(packedValuesDMemoizedSerializedSize);
    }
    for (int i = 0; i < packedValuesD_.size(); i++) {
      output.writeInt32NoTag(packedValuesD_.getInt(i));
    }
    // Unknown fields kept during parsing, including unrecognised enum numbers, are written after
    // the known ones.
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    // memoizedSerializedSize is inherited and -1 means not yet computed; later calls return the
    // first result without recounting, and the per-list lengths set on that first pass are kept
    // with it.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, touchPointType_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < packedValuesA_.size(); i++) {
        // Negative int32 values take 10 bytes each as varints, so a list holding a single -1 has a
        // 10-byte payload.
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(packedValuesA_.getInt(i));
      }
      size += dataSize;
      // Example: values [1, 300] give dataSize 1 + 2 = 3, plus 1 tag byte and 1 length byte,
      // adding 5 in all; an empty list adds 0. One tag byte suffices because fields 2 to 5 with
      // wire type 2 give tags below 128.
      if (!packedValuesA_.isEmpty()) {  size += 1;
        size += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }packedValuesAMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < packedValuesB_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(packedValuesB_.getInt(i));
      }
      size += dataSize;
      if (!packedValuesB_.isEmpty()) {  size += 1;
        size += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }packedValuesBMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < packedValuesC_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(packedValuesC_.getInt(i));
      }
      size += dataSize;
      if (!packedValuesC_.isEmpty()) {  size += 1;
        size += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }packedValuesCMemoizedSerializedSize = dataSize;
    }
    {
      int dataSize = 0;
      for (int i = 0; i < packedValuesD_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeInt32SizeNoTag(packedValuesD_.getInt(i));
      }
      size += dataSize;
      if (!packedValuesD_.isEmpty()) {  size += 1;
        size += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }packedValuesDMemoizedSerializedSize = dataSize;
    }
    // Unknown fields count toward the size so that it matches what writeTo emits.
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }


  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // GeneratedMessageLite picks each operation with a MethodToInvoke; arg0 carries the other
    // message or the input stream, and arg1 is not read here.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TouchSettings();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Freezes all four lists in place; the enum field and bit flags are left as they are.
      case MAKE_IMMUTABLE: {
        packedValuesA_.makeImmutable();
        packedValuesB_.makeImmutable();
        packedValuesC_.makeImmutable();
        packedValuesD_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new TouchSettingsBuilder();
      }
      // A present field 1 in the other message replaces this one, lists are appended in order, and
      // unknown fields are combined; merging the default instance returns at once with nothing
      // changed.
      case MERGE_FROM_INSTANCE: {
        if (arg0 == DEFAULT_INSTANCE) {
          return this;
        }
        TouchSettings other = (TouchSettings) arg0;
        if (((other.bitField0_ & 0x00000001) == 0x00000001)) {
          // Unknown numbers are stored as INVALID_TOUCH_POINTS.
          TouchPointType value = TouchPointType.forNumber(other.touchPointType_);
          if (value == null) {
            value = TouchPointType.INVALID_TOUCH_POINTS;
          }
          if (value == null) {
            throw new NullPointerException();
          }
          bitField0_ |= 0x00000001;
          touchPointType_ = value.value;
        }
        if (!other.packedValuesA_.isEmpty()) {
          if (packedValuesA_.isEmpty()) {
            // An empty list is replaced by the other message's list object itself, not by a copy.
            packedValuesA_ = other.packedValuesA_;
          } else {
            if (!packedValuesA_.isModifiable()) {
              // A list that cannot be changed, such as one taken over from another message, is
              // copied before appending.
              packedValuesA_ = new IntArrayList(packedValuesA_);
            }
            packedValuesA_.addAll(other.packedValuesA_);
          }

        }
        if (!other.packedValuesB_.isEmpty()) {
          if (packedValuesB_.isEmpty()) {
            packedValuesB_ = other.packedValuesB_;
          } else {
            if (!packedValuesB_.isModifiable()) {
              packedValuesB_ = new IntArrayList(packedValuesB_);
            }
            packedValuesB_.addAll(other.packedValuesB_);
          }

        }
        if (!other.packedValuesC_.isEmpty()) {
          if (packedValuesC_.isEmpty()) {
            packedValuesC_ = other.packedValuesC_;
          } else {
            if (!packedValuesC_.isModifiable()) {
              packedValuesC_ = new IntArrayList(packedValuesC_);
            }
            packedValuesC_.addAll(other.packedValuesC_);
          }

        }
        if (!other.packedValuesD_.isEmpty()) {
          if (packedValuesD_.isEmpty()) {
            packedValuesD_ = other.packedValuesD_;
          } else {
            if (!packedValuesD_.isModifiable()) {
              packedValuesD_ = new IntArrayList(packedValuesD_);
            }
            packedValuesD_.addAll(other.packedValuesD_);
          }

        }
        // mutableCopyOf combines both sets of unknown fields, and the result is assigned to this
        // message.
        this.unknownFields = UnknownFieldSetLite.mutableCopyOf(this.unknownFields, other.unknownFields);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
          // Reads tag by tag until end of input (tag 0) or an end-group tag; each case consumes
          // only its own field's bytes.
          boolean done = false;
          while (!done) {
					try {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							// An end-group tag stops parsing; other fields are kept as unknown.
							boolean handled;
							if ((tag & 7) == 4) {
								handled = false;
							} else {
								// UnknownFieldSetLite.DEFAULT_INSTANCE is swapped for a new UnknownFieldSetLite before any field is added, so
								// that static object is never written to.
								if (this.unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
									this.unknownFields = new UnknownFieldSetLite();
								}
								handled = this.unknownFields.mergeFieldFrom(tag, input);
							}
							if (!handled) {
								done = true;
							}
							break;
						}
						case 8: {
							// An enum number forNumber does not know is kept as an unknown varint
							// under tag 8 with bit 0x1 left as it was, so writeTo still emits the
							// number.
							int rawValue = input.readInt32();
							TouchPointType value = TouchPointType.forNumber(rawValue);
							if (value == null) {
								if (this.unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
									this.unknownFields = new UnknownFieldSetLite();
								}
								UnknownFieldSetLite unknownFields = this.unknownFields;
								unknownFields.checkMutable();
								unknownFields.storeField(8, (long) rawValue);
							} else {
								bitField0_ |= 0x00000001;
								touchPointType_ = rawValue;
							}
							break;
						}
						// Tag 16 is field 2 sent unpacked, one value per tag; tags 24, 32 and 40
						// do the same for fields 3 to 5, and both forms append to the same list.
						case 16: {
							if (!packedValuesA_.isModifiable()) {
								packedValuesA_ = new IntArrayList(packedValuesA_);
							}
							packedValuesA_.addInt(input.readInt32());
							break;
						}
						case 18: {
							// pushLimit bounds reading to the declared run length and returns the
							// previous limit, which popLimit restores; the variable named length
							// holds that previous limit.
							int length = input.pushLimit(input.readInt32());
							// When isModifiable() is false, a new list is made only if the run holds
							// values. An empty run leaves the list untouched.
							if (!packedValuesA_.isModifiable() && input.getBytesUntilLimit() > 0) {
								packedValuesA_ = new IntArrayList(packedValuesA_);
							}
							while (input.getBytesUntilLimit() > 0) {
								packedValuesA_.addInt(input.readInt32());
							}
							input.popLimit(length);
							break;
						}
						case 24: {
							if (!packedValuesB_.isModifiable()) {
								packedValuesB_ = new IntArrayList(packedValuesB_);
							}
							packedValuesB_.addInt(input.readInt32());
							break;
						}
						case 26: {
							int length = input.pushLimit(input.readInt32());
							if (!packedValuesB_.isModifiable() && input.getBytesUntilLimit() > 0) {
								packedValuesB_ = new IntArrayList(packedValuesB_);
							}
							while (input.getBytesUntilLimit() > 0) {
								packedValuesB_.addInt(input.readInt32());
							}
							input.popLimit(length);
							break;
						}
						case 32: {
							if (!packedValuesC_.isModifiable()) {
								packedValuesC_ = new IntArrayList(packedValuesC_);
							}
							packedValuesC_.addInt(input.readInt32());
							break;
						}
						case 34: {
							int length = input.pushLimit(input.readInt32());
							if (!packedValuesC_.isModifiable() && input.getBytesUntilLimit() > 0) {
								packedValuesC_ = new IntArrayList(packedValuesC_);
							}
							while (input.getBytesUntilLimit() > 0) {
								packedValuesC_.addInt(input.readInt32());
							}
							input.popLimit(length);
							break;
						}
						case 40: {
							if (!packedValuesD_.isModifiable()) {
								packedValuesD_ = new IntArrayList(packedValuesD_);
							}
							packedValuesD_.addInt(input.readInt32());
							break;
						}
						case 42: {
							int length = input.pushLimit(input.readInt32());
							if (!packedValuesD_.isModifiable() && input.getBytesUntilLimit() > 0) {
								packedValuesD_ = new IntArrayList(packedValuesD_);
							}
							while (input.getBytesUntilLimit() > 0) {
								packedValuesD_.addInt(input.readInt32());
							}
							input.popLimit(length);
							break;
						}
						}
					} catch (InvalidProtocolBufferException e) {
						// The partly filled message is attached and the exception is wrapped in
						// RuntimeException, because dynamicMethod declares no checked exceptions.
						e.unfinishedMessage = this;
						throw new RuntimeException(e);
					} catch (IOException e) {
						// I/O errors become InvalidProtocolBufferException with the same message text and the partly parsed
						// message attached.
						InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
						wrapped.unfinishedMessage = this;
						throw new RuntimeException(wrapped);
					}
          }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER builds the parser lazily; the second read
        // inside the lock stops two threads from each building one.
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (TouchSettings.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
	  }
      default:
        // Any MethodToInvoke value not handled above is rejected.
        throw new UnsupportedOperationException();
    }
  }

  public static final TouchSettings DEFAULT_INSTANCE;
  static {
    // The shared default instance has no field set and four empty lists; makeImmutable freezes it
    // before any other code can use it.
    DEFAULT_INSTANCE = new TouchSettings();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Created on the first GET_PARSER request; volatile so threads that skip the lock still see the
   * finished parser.
   */
  private static volatile Parser PARSER;
}
