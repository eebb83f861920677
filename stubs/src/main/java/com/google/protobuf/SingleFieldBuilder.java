// Stand-in for protobuf's SingleFieldBuilder: one message field while a builder edits it.
package com.google.protobuf;

public final class SingleFieldBuilder {
    private GeneratedMessage.BuilderParent parent;
    private MessageLite message;
    private boolean isClean;

    public SingleFieldBuilder(MessageLite message, GeneratedMessage.BuilderParent parent, boolean isClean) {
        if (message == null) {
            throw new NullPointerException();
        }
        this.message = message;
        this.parent = parent;
        this.isClean = isClean;
    }

    public MessageLite getMessage() {
        return message;
    }

    public MessageLite build() {
        isClean = true;
        return message;
    }

    /** The value merged into the field, or set when the field holds the default. */
    public SingleFieldBuilder mergeFrom(MessageLite value) {
        if (message == ((Message) message).getDefaultInstanceForType()) {
            message = value;
        } else {
            message = ((Message.Builder) message.toBuilder()).c((Message) value).aWs();
        }
        if (isClean && parent != null) {
            parent.markDirty();
            isClean = false;
        }
        return this;
    }
}
