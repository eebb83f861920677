// Stand-in for full protobuf's SingleFieldBuilder (obfuscated as com.google.m.hd): one message field while a builder edits it.
package com.google.m;

public final class hd {
    private ek parent;
    private gi message;
    private boolean isClean;

    public hd(gi message, ek parent, boolean isClean) {
        if (message == null) {
            throw new NullPointerException();
        }
        this.message = message;
        this.parent = parent;
        this.isClean = isClean;
    }

    /** getMessage */
    public gi aYW() {
        return message;
    }

    /** build */
    public gi aYX() {
        isClean = true;
        return message;
    }

    /** mergeFrom: the value merged into the field, or set when the field holds the default. */
    public hd f(gi value) {
        if (message == ((gg) message).aWe()) {
            message = value;
        } else {
            message = ((gh) message.aWc()).c((gg) value).aWs();
        }
        if (isClean && parent != null) {
            parent.markDirty();
            isClean = false;
        }
        return this;
    }
}
