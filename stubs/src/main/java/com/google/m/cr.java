// Stand-in for full protobuf's descriptor.proto's generated OrBuilder interface implemented by co (obfuscated as com.google.m.cr).
package com.google.m;

public interface cr extends gm {
}
