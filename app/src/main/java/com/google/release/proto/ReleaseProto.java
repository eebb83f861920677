package com.google.release.proto;

import com.google.config.proto.ProtoMessages;
import com.google.config.proto.ProtoParseException;
import com.google.velour.proto.ReleaseConfig;

/** A plugin release as it is stored and received: the release config, read from its bytes. */
public final class ReleaseProto extends ReleaseConfig {
    public static ReleaseProto parseFrom(byte[] bytes) throws ProtoParseException {
        return ProtoMessages.parseFrom(new ReleaseProto(), bytes);
    }
}
