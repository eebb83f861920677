// Stand-in for full protobuf's GeneratedMessage.FieldAccessorTable (obfuscated as com.google.m.ep): ties a descriptor to its message and builder classes.
package com.google.m;

public final class ep {
    /** The descriptor of the message type. */
    public final da jHg;
    private Class<?> messageClass;
    private Class<?> builderClass;

    public ep(da descriptor) {
        this.jHg = descriptor;
    }

    /** ensureFieldAccessorsInitialized */
    public synchronized ep i(Class<?> messageClass, Class<?> builderClass) {
        if (this.messageClass == null) {
            this.messageClass = messageClass;
            this.builderClass = builderClass;
        }
        return this;
    }
}
