/*
 * Records the outcome of the opt-in screens as four scalar fields and two lists of setting ids,
 * and encodes them for the server. writeTo and computeSerializedSize follow the same rules: they
 * omit a false flag or a zero int and give each list entry its own tag, so their results agree.
 * mergeFrom reads the same layout back and grows the lists one value at a time through append.
 */
package com.google.protos.sidekick.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * What the user decided on the opt-in screen (RootComponents): whether the account opts in, the
 * opt-in mode and source, the config mode the screens were shown in, and the ids of the settings
 * turned on and of those the user left off.
 */
public final class OptInAction extends MessageNano {
    public boolean optIn;
    public int optInMode;
    public int optInSource;
    public int configMode;
    /**
     * Both lists start empty, not null. writeTo, computeSerializedSize and append loop over them
     * without checks, so they must not be set to null.
     */
    public int[] settingIds = new int[0];
    public int[] declinedSettingIds = new int[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (optIn) {
            output.writeBool(1, optIn);
        }
        if (optInMode != 0) {
            output.writeInt32(2, optInMode);
        }
        if (optInSource != 0) {
            output.writeInt32(3, optInSource);
        }
        if (configMode != 0) {
            output.writeInt32(4, configMode);
        }
        // Each id gets its own tag and varint, so three ids below 128 take six bytes. Unlike the
        // scalar fields, a zero id is still written.
        for (int id : settingIds) {
            output.writeInt32(5, id);
        }
        for (int id : declinedSettingIds) {
            output.writeInt32(6, id);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (optIn) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, optIn);
        }
        if (optInMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, optInMode);
        }
        if (optInSource != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, optInSource);
        }
        if (configMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, configMode);
        }
        for (int id : settingIds) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, id);
        }
        for (int id : declinedSettingIds) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, id);
        }
        return size;
    }

    @Override
    public OptInAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    optIn = input.readBool();
                    break;
                case 16:
                    optInMode = input.readInt32();
                    break;
                case 24:
                    optInSource = input.readInt32();
                    break;
                case 32:
                    configMode = input.readInt32();
                    break;
                // Tags 40 and 48 are fields 5 and 6 as single varints, one tag per id, which is
                // the form writeTo produces. Ids keep their wire order.
                case 40:
                    settingIds = append(settingIds, input.readInt32());
                    break;
                case 48:
                    declinedSettingIds = append(declinedSettingIds, input.readInt32());
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Returns a new array one longer with value at the end and leaves the argument unchanged: [3,
     * 7] plus 9 gives [3, 7, 9].
     */
    private static int[] append(int[] values, int value) {
        int[] grown = java.util.Arrays.copyOf(values, values.length + 1);
        grown[values.length] = value;
        return grown;
    }
}
