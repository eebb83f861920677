// Stand-in for full protobuf's MessageReflection.ExtensionAdapter (obfuscated as com.google.m.gp): the extension fields a parse may add to.
package com.google.m;

public final class gp {
    final FieldSet extensions;

    public gp(FieldSet extensions) {
        this.extensions = extensions;
    }
}
