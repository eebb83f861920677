// Stand-in for full protobuf's Internal.EnumLite (obfuscated as com.google.m.fn): an enum value with its wire number.
package com.google.m;

public interface fn {
    /** getNumber */
    int arQ();
}
