/*
 * One entry of the items list in Settings2. It holds a TimedName detail (field 1), an int32 count
 * (field 2) and an int64 value (field 3), each null when absent. It also supplies the shared
 * zero-length array that Settings2 uses as the starting value of items. Reading merges into an
 * existing detail and overwrites the scalars; writing and sizing follow field order and skip
 * nulls.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Record extends ExtendableMessageNano {
    /**
     * Volatile, so that a thread which sees a non-null reference in the unlocked first check also
     * sees the fully built array.
     */
    private static volatile Record[] emptyArrayCache;
    public TimedName detail;
    public Integer count;
    public Long value;

    public Record() {
        this.detail = null;
        this.count = null;
        this.value = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    // Shared empty array, created lazily under the library's init lock.
    public static Record[] emptyArray() {
        // The unlocked check skips the lock once the array exists. The repeated check under the
        // lock stops two threads that both saw null from each installing their own array.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Record[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    if (this.detail == null) {
                        this.detail = new TimedName();
                    }
                    input.readMessage(this.detail);
                    continue;
                // Tag 16 is field 2 as a varint. Tag 24 below is field 3, read as int64 so values
                // beyond the int range are kept.
                case 16:
                    this.count = Integer.valueOf(input.readInt32());
                    continue;
                case 24:
                    this.value = Long.valueOf(input.readInt64());
                    continue;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        continue;
                    }
            }
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.detail != null) {
            output.writeMessage(1, this.detail);
        }
        if (this.count != null) {
            output.writeInt32(2, this.count.intValue());
        }
        if (this.value != null) {
            output.writeInt64(3, value.longValue());
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.detail != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
        }
        if (this.count != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.count.intValue());
        }
        // Each field is counted under the same null check that writeTo uses, so the total matches
        // the written bytes.
        return this.value != null ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(3, this.value.longValue()) : computeSerializedSize;
    }
}
