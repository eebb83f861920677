// Stand-in for full protobuf's GeneratedMessage.ExtendableBuilder (obfuscated as com.google.m.el): a builder that also holds extensions.
package com.google.m;

public abstract class el extends ei {
    /** The extension fields being built. */
    protected FieldSet jHx = new FieldSet();

    protected el() {
    }

    protected el(ek parent) {
        super(parent);
    }

    /** mergeExtensionFields */
    protected final void a(em other) {
        jHx.mergeFrom(other.jHx);
        onChanged();
    }
}
