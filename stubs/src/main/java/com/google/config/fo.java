// Stand-in for the protobuf lite runtime's Internal.EnumLiteMap (obfuscated as com.google.config.fo): finds an enum value by its number.
package com.google.config;

public interface fo {
    /** findValueByNumber: null for a number the enum does not know. */
    fn jx(int number);
}
