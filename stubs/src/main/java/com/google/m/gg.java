// Stand-in for full protobuf's Message (obfuscated as com.google.m.gg): a message with descriptors and unknown fields.
package com.google.m;

public interface gg extends gi, eo {
    /** newBuilderForType */
    gh aWb();
}
