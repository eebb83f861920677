package com.google.discourse.proto.context;

import com.google.apps.proto.entity.context.GmmState;

/** The extensions of ContextEntry: app-specific state that a context entry carries. */
public final class ContextExtensions {
    /** The maps app's states (field 100 of ContextEntry, a message). */
    public static final com.google.protobuf.nano.Extension<ContextEntry, GmmState> gmmState =
            com.google.protobuf.nano.Extension.createMessageTyped(11, GmmState.class, 802L);

    private ContextExtensions() {
    }
}
