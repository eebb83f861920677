// Stand-in for full protobuf's AbstractParser (obfuscated as com.google.m.f_2): the base of generated parsers.
package com.google.m;

public abstract class f_2 implements gv {
}
