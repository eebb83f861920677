// Stand-in for full protobuf's MessageReflection (obfuscated as com.google.m.gn): parses a field the message does not know.
package com.google.m;

import java.io.IOException;

public final class gn {
    private gn() {
    }

    /**
     * mergeFieldFrom: an extension the registry knows goes to the extensions; no registry here
     * holds any, so the field is kept with the unknown fields. Returns false for an end-group tag.
     */
    public static boolean a(n input, hw unknownFields, ed extensionRegistry, da type, gp target, int tag) throws IOException {
        return unknownFields.mergeFieldFrom(tag, input);
    }
}
