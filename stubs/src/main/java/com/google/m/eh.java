// Stand-in for full protobuf's GeneratedMessage (obfuscated as com.google.m.eh): the base of generated messages, holding their unknown fields and size.
package com.google.m;

import java.io.IOException;

public abstract class eh implements gg {
    /** alwaysUseFieldBuilders: builders make nested field builders up front only when set (tests). */
    protected static boolean jHs = false;

    /** The fields read that the message does not know. */
    protected hv jGZ;
    /** The serialized size once computed, else -1. */
    protected int jyX = -1;

    protected eh() {
        this.jGZ = hv.getDefaultInstance();
    }

    protected eh(ei builder) {
        this.jGZ = builder.aVY();
    }

    @Override
    public hv aVY() {
        return jGZ;
    }

    /** internalGetFieldAccessorTable */
    protected abstract ep aVZ();

    /** newBuilderForType(parent) */
    protected abstract gh a(ek parent);

    /** parseUnknownField: false for an end-group tag, which ends the message. */
    protected boolean a(n input, hw unknownFields, ed extensionRegistry, int tag) throws IOException {
        return unknownFields.mergeFieldFrom(tag, input);
    }

    /** makeExtensionsImmutable; a message without extensions has none. */
    protected void aYn() {
    }
}
