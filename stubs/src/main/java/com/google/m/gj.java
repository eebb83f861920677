// Stand-in for full protobuf's MessageLite.Builder (obfuscated as com.google.m.gj).
package com.google.m;

public interface gj {
    /** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
    gj c(n input, ed extensionRegistry);

    /** buildPartial */
    gi aWu();

    /** build */
    gi aWv();

    boolean isInitialized();
}
