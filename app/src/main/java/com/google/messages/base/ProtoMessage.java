package com.google.messages.base;

/** A protocol message that a card builder can build (CardProtoBuilder.buildProto). */
public interface ProtoMessage {
}
