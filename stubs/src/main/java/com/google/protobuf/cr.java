// Stand-in for protobuf's descriptor.proto's generated OrBuilder interface implemented by co.
package com.google.protobuf;

public interface cr extends GeneratedMessage.ExtendableMessageOrBuilder {
}
