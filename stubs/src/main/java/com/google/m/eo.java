// Stand-in for full protobuf's MessageOrBuilder (obfuscated as com.google.m.eo): what a message and its builder both answer.
package com.google.m;

public interface eo {
    /** getDefaultInstanceForType */
    gg aWe();

    /** getUnknownFields */
    hv aVY();

    boolean isInitialized();
}
