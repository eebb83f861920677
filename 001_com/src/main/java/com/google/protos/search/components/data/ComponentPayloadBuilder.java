package com.google.protos.search.components.data;

import com.google.config.fb;

/** Builds ComponentPayload messages. */
public final class ComponentPayloadBuilder extends fb {
    public ComponentPayloadBuilder() {
        super(ComponentPayload.defaultInstance);
    }
}
