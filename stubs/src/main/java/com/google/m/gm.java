// Stand-in for full protobuf's ExtendableMessageOrBuilder (obfuscated as com.google.m.gm).
package com.google.m;

public interface gm extends eo {
}
