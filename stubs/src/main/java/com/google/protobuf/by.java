// Stand-in for protobuf's descriptor.proto's generated OrBuilder interface implemented by bw.
package com.google.protobuf;

public interface by extends MessageOrBuilder {
}
