/*
 * Sets fields of an inherited ModuleConfig and raises the matching bits of its inherited
 * bitField0_ (1 name, 2 sourceId, 64 bundleKind). Each setter returns this for chaining.
 */
package com.google.velour.module.state.proto.messages;

import com.google.velour.protos.ModuleConfig;

/** A module config being filled in: the setters mark each field they set as present. */
public final class ModuleConfigBuilder extends ModuleConfig {
    public ModuleConfigBuilder setName(String value) {
        // Null is refused, so a name that has been set is always a non-null string.
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.bitField0_ |= 1;
        return this;
    }

    public ModuleConfigBuilder setSourceId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.sourceId = value;
        this.bitField0_ |= 2;
        return this;
    }

    public ModuleConfigBuilder setBundleKind(int value) {
        this.bundleKind = value;
        this.bitField0_ |= 64;
        return this;
    }
}
