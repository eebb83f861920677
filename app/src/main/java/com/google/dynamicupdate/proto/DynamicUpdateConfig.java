/*
 * Carries a nested release config and two repeated lists of jar ids as a nano message. Presence
 * comes from the data itself: the release config is written only when non-null. Each id in the two
 * arrays is written as its own occurrence of field 2 or 3, in array order, so an empty array
 * writes nothing. mergeFrom rebuilds the same shape, merging repeated release-config messages into
 * one object and appending ids.
 */
package com.google.dynamicupdate.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The config server's dynamic update part: the plug-in release to run (field 1) and the ids of the
 * plug-in jars added (field 2) and removed (field 3) since the last config.
 */
public final class DynamicUpdateConfig extends MessageNano {
    public ReleaseConfig releaseConfig;
    public String[] addedJarIds = new String[0];
    public String[] removedJarIds = new String[0];

    public DynamicUpdateConfig() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.releaseConfig != null) {
            output.writeMessage(1, this.releaseConfig);
        }
        for (String id : this.addedJarIds) {
            output.writeString(2, id);
        }
        for (String id : this.removedJarIds) {
            output.writeString(3, id);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.releaseConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.releaseConfig);
        }
        for (String id : this.addedJarIds) {
            size += CodedOutputByteBufferNano.computeStringSize(2, id);
        }
        for (String id : this.removedJarIds) {
            size += CodedOutputByteBufferNano.computeStringSize(3, id);
        }
        return size;
    }

    @Override
    public DynamicUpdateConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reusing the existing object means a second field-1 message merges into the
                    // first rather than replacing it.
                    if (this.releaseConfig == null) {
                        this.releaseConfig = new ReleaseConfig();
                    }
                    input.readMessage(this.releaseConfig);
                    break;
                case 18:
                    // Each occurrence of field 2 adds one id at the end, so the order of the input
                    // is kept.
                    this.addedJarIds = append(this.addedJarIds, input.readString());
                    break;
                case 26:
                    this.removedJarIds = append(this.removedJarIds, input.readString());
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
     * Returns a new array one element longer with id last, e.g. {"a"} and "b" give {"a", "b"}; the
     * array passed in is left as it was.
     */
    private static String[] append(String[] ids, String id) {
        String[] grown = new String[ids.length + 1];
        System.arraycopy(ids, 0, grown, 0, ids.length);
        grown[ids.length] = id;
        return grown;
    }
}
