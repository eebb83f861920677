// Stand-in for the protobuf lite runtime's GeneratedMessageLite.Builder (obfuscated as com.google.config.fb): builds a lite message by merging into a mutable copy.
package com.google.config;

public abstract class fb implements gk {
    private final fa defaultInstance;
    protected fa instance;
    private boolean built;

    protected fb(fa defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (fa) defaultInstance.a(fj.NEW_MUTABLE_INSTANCE, null, null);
    }

    private void copyOnWrite() {
        if (built) {
            fa copy = (fa) defaultInstance.a(fj.NEW_MUTABLE_INSTANCE, null, null);
            copy.a(fj.MERGE_FROM_INSTANCE, instance, null);
            instance = copy;
            built = false;
        }
    }

    /** mergeFrom */
    public final fb a(fa other) {
        copyOnWrite();
        instance.a(fj.MERGE_FROM_INSTANCE, other, null);
        return this;
    }

    /** buildPartial: freezes and hands out the message; a later change works on a copy. */
    public final fa aWg() {
        if (!built) {
            instance.aVv();
            built = true;
        }
        return instance;
    }
}
