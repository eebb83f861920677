// Stand-in for protobuf nano's ExtendableMessageNano: a nano message that keeps the fields it does not know and writes them back.
package com.google.protobuf.nano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ExtendableMessageNano<M extends ExtendableMessageNano<M>> extends MessageNano {
    /** Fields read but not known to the message, in the order read; null when there are none. */
    protected List<UnknownFieldData> unknownFieldData;
    /** Extension fields set on this message, by tag, encoded only when the message is written. */
    private Map<Integer, Object> extensionValues;

    /**
     * setExtension: sets the extension field to value (null clears it), replacing a copy of that
     * field read from the wire. The value is encoded when the message is written, so later changes
     * to a message value are sent.
     */
    @SuppressWarnings("unchecked")
    /** Sets (or, with null, clears) the value of an extension field, as a does. */
    public <T> M setExtension(Extension<M, T> extension, T value) {
        return a(extension, value);
    }

    public final <T> M a(Extension<M, T> extension, T value) {
        if (unknownFieldData != null) {
            unknownFieldData.removeIf(field -> field.tag == extension.tag);
        }
        if (extensionValues == null) {
            extensionValues = new LinkedHashMap<>();
        }
        if (value == null) {
            extensionValues.remove(extension.tag);
        } else {
            extensionValues.put(extension.tag, value);
        }
        return (M) this;
    }

    /**
     * getExtension: the value set for the extension field, else the last copy of it read from the
     * wire, decoded as the extension's type; null when the message has none.
     */
    @SuppressWarnings("unchecked")
    public final <T> T getExtension(Extension<M, T> extension) {
        if (extensionValues != null && extensionValues.containsKey(extension.tag)) {
            return (T) extensionValues.get(extension.tag);
        }
        if (unknownFieldData == null) {
            return null;
        }
        UnknownFieldData found = null;
        for (UnknownFieldData field : unknownFieldData) {
            if (field.tag == extension.tag) {
                found = field;
            }
        }
        if (found == null) {
            return null;
        }
        try {
            CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(found.bytes);
            Class<T> type = extension.valueClass();
            Object value;
            if (MessageNano.class.isAssignableFrom(type)) {
                MessageNano message = (MessageNano) type.getDeclaredConstructor().newInstance();
                input.readMessage(message);
                value = message;
            } else if (type == String.class) {
                value = input.readString();
            } else if (type == byte[].class) {
                value = input.readBytes();
            } else if (type == Boolean.class) {
                value = input.readBool();
            } else if (type == Long.class) {
                value = input.readRawVarint64();
            } else {
                value = input.readRawVarint32();
            }
            return (T) value;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Error reading extension field", e);
        }
    }

    /** hasExtension: whether the message holds a value for the extension field, set or read. */
    public final <T> boolean hasExtension(Extension<M, T> extension) {
        return getExtension(extension) != null;
    }

    private static int extensionSize(int fieldNumber, Object value) {
        if (value instanceof MessageNano) {
            return CodedOutputByteBufferNano.computeMessageSize(fieldNumber, (MessageNano) value);
        } else if (value instanceof String) {
            return CodedOutputByteBufferNano.computeStringSize(fieldNumber, (String) value);
        } else if (value instanceof byte[]) {
            return CodedOutputByteBufferNano.computeTagSize(fieldNumber) + CodedOutputByteBufferNano.computeBytesSizeNoTag((byte[]) value);
        } else if (value instanceof Boolean) {
            return CodedOutputByteBufferNano.computeBoolSize(fieldNumber, (Boolean) value);
        } else if (value instanceof Long) {
            return CodedOutputByteBufferNano.computeInt64Size(fieldNumber, (Long) value);
        }
        return CodedOutputByteBufferNano.computeInt32Size(fieldNumber, (Integer) value);
    }

    private static void writeExtension(CodedOutputByteBufferNano output, int fieldNumber, Object value) throws IOException {
        if (value instanceof MessageNano) {
            output.writeMessage(fieldNumber, (MessageNano) value);
        } else if (value instanceof String) {
            output.writeString(fieldNumber, (String) value);
        } else if (value instanceof byte[]) {
            output.writeBytes(fieldNumber, (byte[]) value);
        } else if (value instanceof Boolean) {
            output.writeBool(fieldNumber, (Boolean) value);
        } else if (value instanceof Long) {
            output.writeInt64(fieldNumber, (Long) value);
        } else {
            output.writeInt32(fieldNumber, (Integer) value);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (unknownFieldData != null) {
            for (UnknownFieldData field : unknownFieldData) {
                size += field.computeSerializedSize();
            }
        }
        if (extensionValues != null) {
            for (Map.Entry<Integer, Object> entry : extensionValues.entrySet()) {
                size += extensionSize(entry.getKey() >>> 3, entry.getValue());
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (unknownFieldData != null) {
            for (UnknownFieldData field : unknownFieldData) {
                field.writeTo(output);
            }
        }
        if (extensionValues != null) {
            for (Map.Entry<Integer, Object> entry : extensionValues.entrySet()) {
                writeExtension(output, entry.getKey() >>> 3, entry.getValue());
            }
        }
    }

    /**
     * Keeps the field whose tag was just read, with its bytes as read. Returns false for an
     * end-group tag, which ends the message.
     */
    protected final boolean storeUnknownField(CodedInputByteBufferNano input, int tag) throws IOException {
        int startPos = input.getPosition();
        if (!input.skipField(tag)) {
            return false;
        }
        int endPos = input.getPosition();
        if (unknownFieldData == null) {
            unknownFieldData = new ArrayList<>();
        }
        unknownFieldData.add(new UnknownFieldData(tag, input.getData(startPos, endPos - startPos)));
        return true;
    }
}
