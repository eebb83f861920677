/*
 * Describes a media-browser candidate as an extension of ActionCandidate: a nested ActionArgs
 * reference and an optional minimum version. Presence of the version is tracked in bit 1 of flags
 * rather than by a non-zero value, so setMinVersion and the parsing of field 2 both set the bit,
 * and writeTo and computeSerializedSize test it. Unknown fields and extensions are kept for
 * re-serialisation.
 */
package com.google.protos.actions.modular;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.nano.ActionCandidate;

import java.io.IOException;

/**
 * Extension of an ActionCandidate that a media browser service carries out: the value naming the
 * package (any package without one), and the package's minimum version code, which counts only
 * when bit 1 of flags is set.
 */
public final class MediaBrowserSpec extends ExtendableMessageNano<MediaBrowserSpec> {
    /** The ActionCandidate extension field holding this message. */
    public static final com.google.protobuf.nano.Extension<ActionCandidate, MediaBrowserSpec> MEDIA_BROWSER_KEY =
            com.google.protobuf.nano.Extension.createMessageTyped(11, MediaBrowserSpec.class, 8074L);

    /**
     * Only the low bit is read, and it marks minVersion as present.
     */
    public int flags;
    public ActionArgs argument;
    public int minVersion;

    public MediaBrowserSpec() {
        clear();
    }

    public MediaBrowserSpec clear() {
        flags = 0;
        argument = null;
        minVersion = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Setting the bit makes even 0 be written: setMinVersion(0) adds tag 16 and a zero byte, 2
     * bytes in all, where an unset version adds none.
     */
    public MediaBrowserSpec setMinVersion(int value) {
        minVersion = value;
        flags |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (argument != null) {
            output.writeMessage(1, argument);
        }
        if ((flags & 1) != 0) {
            output.writeInt32(2, minVersion);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (argument != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, argument);
        }
        if ((flags & 1) != 0) {
            // A negative version costs 11 bytes here, because int32 varints sign-extend to ten
            // bytes, plus one byte for the tag.
            size += CodedOutputByteBufferNano.computeInt32Size(2, minVersion);
        }
        return size;
    }

    @Override
    public MediaBrowserSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field 1 merges into the existing ActionArgs instead of replacing
                    // it.
                    if (argument == null) {
                        argument = new ActionArgs();
                    }
                    input.readMessage(argument);
                    break;
                case 16:
                    // Reading the field sets the presence bit just as setMinVersion does, so a
                    // parsed 0 is written back.
                    minVersion = input.readInt32();
                    flags |= 1;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MediaBrowserSpec parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MediaBrowserSpec(), data);
    }
}
