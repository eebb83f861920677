package com.google.dynamicupdate.proto;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/** The release config as the app's resources ship it: the same message as the plugin release. */
public final class ReleaseConfig extends com.google.velour.proto.ReleaseConfig {
    public static ReleaseConfig parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReleaseConfig(), bytes);
    }
}
