// Stand-in for the protobuf lite runtime's Internal.EnumLite (obfuscated as com.google.config.fn): an enum value with its wire number.
package com.google.config;

public interface fn {
    /** getNumber */
    int arQ();
}
