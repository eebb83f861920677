/*
 * Holds a repeated list of Cluster messages under field 1 and converts it to and from wire bytes,
 * keeping unrecognized fields through the extendable base. clear() sets the list to Cluster's
 * shared empty array rather than null. writeTo and computeSerializedSize still guard against a
 * null array and skip null elements, so neither shows up in the output.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The clusters of a cards response, the first one shown. */
public final class ClusterList extends ExtendableMessageNano {
    private static volatile ClusterList[] emptyArrayCache;

    public Cluster[] clusters;

    public ClusterList() {
        clear();
    }

    public static ClusterList[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ClusterList[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ClusterList clear() {
        clusters = Cluster.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (clusters != null) {
            // Each element becomes its own field-1 entry in array order, so the order survives a
            // round trip.
            for (Cluster element : clusters) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (clusters != null) {
            for (Cluster element : clusters) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ClusterList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many tag-10 fields follow back to back from here, then restores
                    // the read position. Example: with an empty list and a run of 3, newArray has
                    // length 3. Slots 0 and 1 are read in the loop, each followed by readTag to
                    // consume the next field-1 tag, and slot 2 is read after the loop, which
                    // leaves the tag after the run for the outer readTag.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing clusters are kept and the new ones appended, so merging twice joins
                    // the two lists.
                    int i = clusters == null ? 0 : clusters.length;
                    Cluster[] newArray = new Cluster[i + length];
                    if (i != 0) {
                        System.arraycopy(clusters, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Cluster();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Cluster();
                    input.readMessage(newArray[i]);
                    clusters = newArray;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ClusterList parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClusterList(), data);
    }
}
