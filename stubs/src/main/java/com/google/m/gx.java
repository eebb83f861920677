// Stand-in for full protobuf's ProtocolMessageEnum (obfuscated as com.google.m.gx).
package com.google.m;

public interface gx extends fn {
}
