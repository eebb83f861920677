// Stand-in for full protobuf's Internal.EnumLiteMap (obfuscated as com.google.m.fo): finds an enum value by its number.
package com.google.m;

public interface fo {
    /** findValueByNumber */
    fn jx(int number);
}
