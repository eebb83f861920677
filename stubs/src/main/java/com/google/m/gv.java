// Stand-in for full protobuf's Parser (obfuscated as com.google.m.gv): builds a message from a coded input.
package com.google.m;

public interface gv {
    /** parsePartialFrom */
    Object d(n input, ed extensionRegistry) throws fr;
}
