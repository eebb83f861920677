package com.google.protos.actions.modular;

import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.nano.ActionArgs;

/**
 * An action that an intent spec leaves out: a reference to the value (ActionArgs' fields, same
 * wire form) that names the excluded action's key.
 */
public final class ExcludedAction extends ActionArgs {
    public ExcludedAction() {
        super();
    }

    public static ExcludedAction parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExcludedAction(), data);
    }
}
