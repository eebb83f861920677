/*
 * Accumulates values for a cl and produces cl instances from them. Field values and their presence
 * bits in UN are filled by the merge a(cl), by y, which parses through cl.fng and merges the
 * result, or by x for other Message types. aXy copies everything into a new cl without checks, and
 * aXx does the same but throws when field 4 is not initialized. Field 4 lives in jEQ, or in the
 * jAO field builder once aWf has created one.
 */
package com.google.protobuf;

public final class cm extends GeneratedMessage.Builder implements cn {

    private int UN;
    private Object jAx;
    private Object jEO;
    private Object jEP;
    private co jEQ;
    /**
     * Null unless aWf created it; once set, it holds field 4 and jEQ is left null.
     */
    private SingleFieldBuilder jAO;

    public final Descriptors.Descriptor getDescriptorForType() {
        return DescriptorProtos.jzQ;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return DescriptorProtos.jzR.ensureFieldAccessorsInitialized(cl.class, cm.class);
    }

    cm() {
        jAx = "";
        jEO = "";
        jEP = "";
        jEQ = null;
        // Runs last so that, when field builders are enabled, field 4 moves into jAO from the
        // start.
        aWf();
    }

    cm(GeneratedMessage.BuilderParent parent) {
        super(parent);
        jAx = "";
        jEO = "";
        jEP = "";
        jEQ = null;
        aWf();
    }

    /**
     * When GeneratedMessage.alwaysUseFieldBuilders is set, field 4 lives in the jAO field builder and jEQ is cleared. Reads, merges
     * and builds of field 4 then go through jAO.
     */
    private void aWf() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
            if (jAO == null) {
                jAO = new SingleFieldBuilder(aXz(), getParentForChildren(), isClean);
                jEQ = null;
            }
            SingleFieldBuilder fieldBuilder = jAO;
        }
    }

    public final AbstractMessage.Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return y(input, extensionRegistry);
    }

    public final AbstractMessage.Builder a(Message other) {
        return x(other);
    }

    public final cm x(Message other) {
        if (other instanceof cl) {
            return a((cl) other);
        }
        // Messages of other types are merged by the superclass.
        super.a(other);
        return this;
    }

    public final MessageLite buildPartial() {
        return aXy();
    }

    public final MessageLite build() {
        return aXx();
    }

    public final boolean isInitialized() {
        // Only field 4 can be uninitialized; it is checked through aXz, which reads whichever
        // store is active.
        if (!((UN & 8) == 8)) {
            return true;
        }
        return aXz().isInitialized();
    }

    public final Message.Builder c(Message other) {
        return x(other);
    }

    public final AbstractMessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return y(input, extensionRegistry);
    }

    public final Message aWs() {
        return aXy();
    }

    public final Message aWt() {
        return aXx();
    }

    public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return y(input, extensionRegistry);
    }

    public final cl aXx() {
        cl result = aXy();
        if (result.isInitialized()) {
            return result;
        }
        throw newUninitializedMessageException(result);
    }

    public final cl aXy() {
        // Presence bits are copied one by one, while the string values are copied whether or not
        // their bit is set. An unset field 1 therefore still carries "" or an earlier value.
        int from = this.UN;
        int to = 0;
        if ((from & 1) == 1) {
            to = 1;
        }
        cl result = new cl(this);
        result.jAx = this.jAx;
        if ((from & 2) == 2) {
            to |= 2;
        }
        result.jEO = this.jEO;
        if ((from & 4) == 4) {
            to |= 4;
        }
        result.jEP = this.jEP;
        if ((from & 8) == 8) {
            to |= 8;
        }
        // Field 4 comes from jAO when that exists, because jEQ is not kept up to date in that
        // case.
        if (this.jAO == null) {
            result.jEQ = this.jEQ;
        } else {
            result.jEQ = (co) this.jAO.build();
        }
        result.UN = to;
        // Notifies the superclass that a message was built from this builder.
        onBuilt();
        return result;
    }

    /**
     * The finally block merges whatever was parsed, including the partial message attached to an
     * InvalidProtocolBufferException, before the exception propagates.
     */
    public final cm y(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            cl parsedMessage = null;
            try {
                parsedMessage = (cl) cl.fng.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, whatever was read before the failure is taken from the
                // exception.
                parsedMessage = (cl) e.unfinishedMessage;
                throw e;
            } finally {
                // Runs on success and failure alike, so fields read before an error are merged
                // before the exception leaves.
                if (parsedMessage != null) {
                    a(parsedMessage);
                }
            }
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Message getDefaultInstanceForType() {
        return cl.jER;
    }

    public final cm a(cl other) {
        // The shared empty instance has no bits set, so merging it would change nothing.
        if (other == cl.jER) {
            return this;
        }
        if ((other.UN & 1) == 1) {
            this.UN |= 1;
            this.jAx = other.jAx;
            onChanged();
        }
        if ((other.UN & 2) == 2) {
            this.UN |= 2;
            this.jEO = other.jEO;
            onChanged();
        }
        if ((other.UN & 4) == 4) {
            this.UN |= 4;
            this.jEP = other.jEP;
            onChanged();
        }
        if ((other.UN & 8) == 8) {
            // A present field 4 holding null is treated as co.jEV.
            co incoming = other.jEQ == null ? co.jEV : other.jEQ;
            if (this.jAO == null) {
                // The values are combined only when field 4 is already set to something other than
                // null or co.jEV; otherwise the incoming value replaces it.
                if ((this.UN & 8) == 8 && this.jEQ != null && this.jEQ != co.jEV) {
                    co current = this.jEQ;
                    co base = co.jEV;
                    // base is always co.jEV here, so the chain starts from a new cp, then takes
                    // the current value and then the incoming one.
                    this.jEQ = (base == co.jEV ? new cp() : new cp().a(base)).a(current).a(incoming).aXB();
                } else {
                    this.jEQ = incoming;
                }
                onChanged();
            } else {
                // With jAO active, the incoming value is merged into it and jEQ stays untouched.
                this.jAO.mergeFrom(incoming);
            }
            this.UN |= 8;
        }
        // Unknown fields accumulate rather than replace the ones already held.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    /**
     * Returns field 4 from jEQ, with null read as co.jEV, or from jAO when that store is active.
     */
    public final co aXz() {
        if (this.jAO == null) {
            co options = this.jEQ;
            return options == null ? co.jEV : options;
        }
        return (co) this.jAO.getMessage();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
