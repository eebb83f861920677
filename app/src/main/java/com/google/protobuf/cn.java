/*
 * Shared type of cl and cm; declares no members of its own.
 */
package com.google.protobuf;

public interface cn extends GeneratedMessage.ExtendableMessageOrBuilder {
}
