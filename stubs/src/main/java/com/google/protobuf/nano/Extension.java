// Stand-in for protobuf nano's Extension: names an extension field of an extendable message.
package com.google.protobuf.nano;

public class Extension<M extends ExtendableMessageNano<M>, T> {
    /** The field's type, as in descriptor.proto (11 = message). */
    protected final int type;
    /** The Java class of the field's value. */
    protected final Class<T> clazz;
    /** The field's tag (field number shifted left by 3, with its wire type). */
    public final int tag;

    private Extension(int type, Class<T> clazz, int tag) {
        this.type = type;
        this.clazz = clazz;
        this.tag = tag;
    }

    /** The Java class of the field's value. */
    public final Class<T> valueClass() {
        return clazz;
    }

    /** createMessageTyped: an extension holding one message of the given class. */
    public static <M extends ExtendableMessageNano<M>, T> Extension<M, T> createMessageTyped(int type, Class<T> clazz, long tag) {
        return new Extension<>(type, clazz, (int) tag);
    }
}
