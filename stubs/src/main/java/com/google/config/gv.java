// Stand-in for the protobuf lite runtime's Parser (obfuscated as com.google.config.gv): builds a message from a coded input.
package com.google.config;

import com.google.m.n;

public interface gv {
    /** parsePartialFrom */
    Object d(n input) throws fr;

    /** parseFrom(byte[]) */
    default Object ay(byte[] data) throws fr {
        return d(new n(data, 0, data.length));
    }
}
