// Stand-in for full protobuf's GeneratedMessage.ExtendableMessage (obfuscated as com.google.m.em): a generated message that also holds extensions.
package com.google.m;

public abstract class em extends eh {
    /** The extension fields. */
    protected final FieldSet jHx;

    protected em() {
        this.jHx = new FieldSet();
    }

    protected em(el builder) {
        super(builder);
        this.jHx = builder.jHx.copy();
        this.jHx.aVv();
    }

    @Override
    protected void aYn() {
        jHx.aVv();
    }
}
