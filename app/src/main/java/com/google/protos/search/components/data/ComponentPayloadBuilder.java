/*
 * Starts each builder from ComponentPayload.defaultInstance, so a built payload has data unset
 * until it is given one.
 */
package com.google.protos.search.components.data;

import com.google.protobuf.GeneratedMessageLite;

/** Builds ComponentPayload messages. */
public final class ComponentPayloadBuilder extends GeneratedMessageLite.Builder {
    public ComponentPayloadBuilder() {
        super(ComponentPayload.defaultInstance);
    }
}
