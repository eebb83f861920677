// Stand-in for full protobuf's AbstractMessage.Builder (obfuscated as com.google.m.b).
package com.google.m;

public abstract class b extends d_2 implements gh {
    /**
     * mergeFrom(Message) for a message of another class than the builder's own, which generated
     * builders hand on here: only messages of the same type can be merged.
     */
    public b a(gg other) {
        if (other.aWe() != aWe()) {
            throw new IllegalArgumentException("mergeFrom(Message) can only merge messages of the same type.");
        }
        return this;
    }

    /** mergeFrom(CodedInputStream, ExtensionRegistryLite) */
    public abstract b a(n input, ed extensionRegistry);

    /** newUninitializedMessageException */
    protected static RuntimeException b(gg message) {
        return new IllegalStateException("Message missing required fields: " + message.getClass().getName());
    }
}
