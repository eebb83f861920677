// Stand-in for full protobuf's ExtendableMessage.ExtensionWriter (obfuscated as com.google.m.en): writes a message's extensions among its fields.
package com.google.m;

public final class en {
    private final em message;
    private final boolean messageSetWireFormat;

    public en(em message, boolean messageSetWireFormat) {
        this.message = message;
        this.messageSetWireFormat = messageSetWireFormat;
    }

    /** writeUntil: the extensions numbered below end. */
    public void a(int end, p output) {
        message.jHx.writeUntil(end, output);
    }
}
