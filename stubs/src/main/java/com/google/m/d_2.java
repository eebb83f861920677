// Stand-in for full protobuf's AbstractMessageLite.Builder (obfuscated as com.google.m.d_2).
package com.google.m;

public abstract class d_2 implements gj {
    /** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
    public abstract d_2 b(n input, ed extensionRegistry);
}
