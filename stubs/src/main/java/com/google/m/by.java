// Stand-in for full protobuf's descriptor.proto's generated OrBuilder interface implemented by bw (obfuscated as com.google.m.by).
package com.google.m;

public interface by extends eo {
}
