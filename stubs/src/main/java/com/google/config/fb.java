// Stand-in for the protobuf lite runtime's GeneratedMessageLite.Builder (obfuscated as com.google.config.fb): builds a lite message by merging into a mutable copy.
package com.google.config;

public abstract class fb implements gk {
    private final fa defaultInstance;
    /** The message being built. */
    public fa jIr;
    private boolean built;

    protected fb(fa defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.jIr = (fa) defaultInstance.a(fj.NEW_MUTABLE_INSTANCE, null, null);
    }

    /** copyOnWrite: makes the message being built the builder's own before it changes. */
    public final void aYw() {
        copyOnWrite();
    }

    private void copyOnWrite() {
        if (built) {
            fa copy = (fa) defaultInstance.a(fj.NEW_MUTABLE_INSTANCE, null, null);
            copy.a(fj.MERGE_FROM_INSTANCE, jIr, null);
            jIr = copy;
            built = false;
        }
    }

    /** mergeFrom */
    public final fb a(fa other) {
        copyOnWrite();
        jIr.a(fj.MERGE_FROM_INSTANCE, other, null);
        return this;
    }

    /** buildPartial: freezes and hands out the message; a later change works on a copy. */
    public final fa aWg() {
        if (!built) {
            jIr.aVv();
            built = true;
        }
        return jIr;
    }

    /** build: the built message; one that is not initialized fails. */
    public final fa aYz() {
        fa message = aWg();
        if (!message.isInitialized()) {
            throw new IllegalStateException("Message is not initialized: " + message.getClass().getName());
        }
        return message;
    }
}
