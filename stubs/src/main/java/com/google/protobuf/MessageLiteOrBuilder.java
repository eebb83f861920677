// Stand-in for the protobuf lite runtime's MessageLiteOrBuilder: what a lite message and its builder have in common.
package com.google.protobuf;

public interface MessageLiteOrBuilder {
}
