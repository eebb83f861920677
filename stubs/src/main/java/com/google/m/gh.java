// Stand-in for full protobuf's Message.Builder (obfuscated as com.google.m.gh).
package com.google.m;

public interface gh extends gj, eo {
    /** mergeFrom(Message) */
    gh c(gg other);

    /** buildPartial */
    gg aWs();

    /** build */
    gg aWt();

    /** getDescriptorForType */
    da aWg();
}
