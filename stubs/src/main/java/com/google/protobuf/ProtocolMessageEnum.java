// Stand-in for protobuf's ProtocolMessageEnum.
package com.google.protobuf;

public interface ProtocolMessageEnum extends Internal.EnumLite {
}
