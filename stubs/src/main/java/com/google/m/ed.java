// Stand-in for full protobuf's ExtensionRegistry (obfuscated as com.google.m.ed): the extensions a parse knows; none are registered here.
package com.google.m;

public class ed {
    public static final ed EMPTY = new ed();
}
