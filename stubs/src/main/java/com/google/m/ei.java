// Stand-in for full protobuf's GeneratedMessage.Builder (obfuscated as com.google.m.ei): the base of generated builders.
package com.google.m;

public abstract class ei extends b {
    private final ek builderParent;
    /** isClean: nothing changed since the parent was last told. */
    protected boolean jHv;
    private hv unknownFields = hv.getDefaultInstance();
    private final ek meAsParent = new ek() {
        @Override
        public void markDirty() {
            onChanged();
        }
    };

    protected ei() {
        this(null);
    }

    protected ei(ek parent) {
        this.builderParent = parent;
    }

    /** internalGetFieldAccessorTable */
    protected abstract ep aVZ();

    @Override
    public hv aVY() {
        return unknownFields;
    }

    /** mergeUnknownFields */
    public ei b(hv other) {
        this.unknownFields = hv.aZh().a(unknownFields).a(other).aZi();
        onChanged();
        return this;
    }

    /** onBuilt: the parent is told again on the next change. */
    protected void aYo() {
        if (builderParent != null) {
            jHv = true;
        }
    }

    /** getParentForChildren */
    protected ek aYr() {
        return meAsParent;
    }

    protected final void onChanged() {
        if (jHv && builderParent != null) {
            builderParent.markDirty();
            jHv = false;
        }
    }
}
