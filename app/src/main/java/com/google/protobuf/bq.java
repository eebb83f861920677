/*
 * Collects field values for a bp message and builds one from them. Each of twenty scalar and
 * string fields pairs with a bit in UN that records whether it was set, and bit 0x100000 instead
 * records whether jAZ is a mutable list this builder owns. Values come in through the typed merge
 * a(bp), through r for any Message, or through s, which parses input and merges the result. aXi
 * copies the values and their presence bits into a new bp, and aXh adds the initialization check.
 * The repeated list lives in jAZ until aWG moves it into the nested builder jBb and sets jAZ to
 * null.
 */
package com.google.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class bq extends GeneratedMessage.ExtendableBuilder implements bv {
    /**
     * Presence bits. Bit 1 << n marks the nth field in declaration order, running from iuO (1) to
     * jAY (0x80000). Bit 0x100000 marks jAZ as an owned mutable copy.
     */
    private int UN;
    /**
     * The initial values below are what aXi copies when the matching bit is clear, so the bit, not
     * the value, tells the built message whether a field was set.
     */
    private int iuO = 0;
    private double jDH = -1.0d;
    private boolean jDI;
    private boolean jDJ;
    private boolean jDK;
    private int jDL = 256;
    private int jDM = 256;
    private int jDN = 0;
    private int jDO = 0;
    private int jDP = 0;
    /**
     * String-valued fields are typed Object and passed through unchanged by both aXi and the
     * merge.
     */
    private Object jDQ = "";
    private Object jDR = "";
    private boolean jDE;
    private boolean jDF;
    private Object jDS = "";
    private Object jDT = "";
    private long jDU = -1;
    private long jDV = -1;
    private int jDW = 2;
    private boolean jAY;
    /**
     * Starts as the shared immutable empty list, and is copied into an ArrayList before the first
     * append, so a list taken from another message is never changed.
     */
    private List jAZ = Collections.emptyList();
    /**
     * Stays null until aWG creates it; from then on the repeated list is read and merged through
     * it instead of jAZ.
     */
    private RepeatedFieldBuilder jBb;

    /**
     * These overrides all forward to r, s, aXi or aXh, so every merge, parse and build entry point
     * shares one path.
     */
    @Override
    public final AbstractMessage.Builder a(Message other) {
        return r(other);
    }

    @Override
    public final AbstractMessage.Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return s(input, extensionRegistry);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return bp.jDX;
    }

    @Override
    public final Message aWs() {
        return aXi();
    }

    @Override
    public final Message aWt() {
        return aXh();
    }

    @Override
    public final MessageLite buildPartial() {
        return aXi();
    }

    @Override
    public final MessageLite build() {
        return aXh();
    }

    @Override
    public final AbstractMessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return s(input, extensionRegistry);
    }

    @Override
    public final Message.Builder c(Message other) {
        return r(other);
    }

    @Override
    public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return s(input, extensionRegistry);
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return DescriptorProtos.jAh.ensureFieldAccessorsInitialized(bp.class, bq.class);
    }

    /**
     * Both constructors run aWf; the second also hands parent to the superclass.
     */
    bq() {
        aWf();
    }

    bq(GeneratedMessage.BuilderParent parent) {
        super(parent);
        aWf();
    }

    /**
     * The nested list builder is created up front only when GeneratedMessage.alwaysUseFieldBuilders is set; otherwise it stays null
     * until needed.
     */
    private final void aWf() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
            aWG();
        }
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return DescriptorProtos.jAg;
    }

    /**
     * Builds with aXi and throws the uninitialized-message exception when the result is not
     * initialized; the list has already been shared with that result by then.
     */
    public final bp aXh() {
        bp result = aXi();
        if (result.isInitialized()) {
            return result;
        }
        throw newUninitializedMessageException(result);
    }

    /**
     * Copies every value whether it is set or not, but carries a presence bit across only when UN
     * has it. For example, UN = 0x5 gives result.UN = 0x5 (iuO and jDI set), while jDJ is still
     * copied with its default false.
     */
    public final bp aXi() {
        bp result = new bp(this);
        int from_bitField0_ = UN;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
        }
        result.iuO = iuO;
        if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
        }
        result.jDH = jDH;
        if ((from_bitField0_ & 4) == 4) {
            to_bitField0_ |= 4;
        }
        result.jDI = jDI;
        if ((from_bitField0_ & 8) == 8) {
            to_bitField0_ |= 8;
        }
        result.jDJ = jDJ;
        if ((from_bitField0_ & 16) == 16) {
            to_bitField0_ |= 16;
        }
        result.jDK = jDK;
        if ((from_bitField0_ & 32) == 32) {
            to_bitField0_ |= 32;
        }
        result.jDL = jDL;
        if ((from_bitField0_ & 64) == 64) {
            to_bitField0_ |= 64;
        }
        result.jDM = jDM;
        if ((from_bitField0_ & 128) == 128) {
            to_bitField0_ |= 128;
        }
        result.jDN = jDN;
        if ((from_bitField0_ & 256) == 256) {
            to_bitField0_ |= 256;
        }
        result.jDO = jDO;
        if ((from_bitField0_ & 512) == 512) {
            to_bitField0_ |= 512;
        }
        result.jDP = jDP;
        if ((from_bitField0_ & 1024) == 1024) {
            to_bitField0_ |= 1024;
        }
        result.jDQ = jDQ;
        if ((from_bitField0_ & 2048) == 2048) {
            to_bitField0_ |= 2048;
        }
        result.jDR = jDR;
        if ((from_bitField0_ & 4096) == 4096) {
            to_bitField0_ |= 4096;
        }
        result.jDE = jDE;
        if ((from_bitField0_ & 8192) == 8192) {
            to_bitField0_ |= 8192;
        }
        result.jDF = jDF;
        if ((from_bitField0_ & 16384) == 16384) {
            to_bitField0_ |= 16384;
        }
        result.jDS = jDS;
        if ((from_bitField0_ & 32768) == 32768) {
            to_bitField0_ |= 32768;
        }
        result.jDT = jDT;
        if ((from_bitField0_ & 65536) == 65536) {
            to_bitField0_ |= 65536;
        }
        result.jDU = jDU;
        if ((from_bitField0_ & 131072) == 131072) {
            to_bitField0_ |= 131072;
        }
        result.jDV = jDV;
        if ((from_bitField0_ & 262144) == 262144) {
            to_bitField0_ |= 262144;
        }
        result.jDW = jDW;
        if ((from_bitField0_ & 524288) == 524288) {
            to_bitField0_ |= 524288;
        }
        result.jAY = jAY;
        // Without a nested builder the same list object goes to result. Clearing the owned bit
        // makes a later merge copy it into a new ArrayList before appending.
        if (jBb == null) {
            // Bit 0x100000 marks jAZ as a private mutable copy; freeze it before sharing.
            if ((UN & 1048576) == 1048576) {
                jAZ = Collections.unmodifiableList(jAZ);
                UN &= -1048577;
            }
            result.jAZ = jAZ;
        } else {
            // With a nested builder, the list comes from its build().
            result.jAZ = jBb.build();
        }
        // Bit 0x100000 never reaches to_bitField0_, because list ownership is tracked only in the
        // builder.
        result.UN = to_bitField0_;
        onBuilt();
        return result;
    }

    /**
     * A bp goes to the typed merge; any other Message uses the superclass's generic merge.
     */
    public final bq r(Message other) {
        if (other instanceof bp) {
            return a((bp) other);
        }
        super.a(other);
        return this;
    }

    /**
     * Each field whose bit is set in other.UN overwrites this builder's value and sets the same
     * bit here; fields not set in other leave this builder untouched. Merging the default instance
     * jDX returns at once.
     */
    public final bq a(bp other) {
        if (other == bp.jDX) {
            return this;
        }
        // other's number is passed to bt.qe; when that returns null, the value of bt.TCP is stored
        // instead.
        if ((other.UN & 1) == 1) {
            bt value = bt.qe(other.iuO);
            if (value == null) {
                value = bt.TCP;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            this.UN |= 1;
            this.iuO = value.value;
            onChanged();
        }
        if ((other.UN & 2) == 2) {
            double value2 = other.jDH;
            this.UN |= 2;
            this.jDH = value2;
            onChanged();
        }
        if ((other.UN & 4) == 4) {
            boolean value3 = other.jDI;
            this.UN |= 4;
            this.jDI = value3;
            onChanged();
        }
        if ((other.UN & 8) == 8) {
            boolean value4 = other.jDJ;
            this.UN |= 8;
            this.jDJ = value4;
            onChanged();
        }
        if ((other.UN & 16) == 16) {
            boolean value5 = other.jDK;
            this.UN |= 16;
            this.jDK = value5;
            onChanged();
        }
        if ((other.UN & 32) == 32) {
            int value6 = other.jDL;
            this.UN |= 32;
            this.jDL = value6;
            onChanged();
        }
        if ((other.UN & 64) == 64) {
            int value7 = other.jDM;
            this.UN |= 64;
            this.jDM = value7;
            onChanged();
        }
        if ((other.UN & 128) == 128) {
            // Same pattern, with bu.NONE used when bu.qf returns null.
            bu value8 = bu.qf(other.jDN);
            if (value8 == null) {
                value8 = bu.NONE;
            }
            if (value8 == null) {
                throw new NullPointerException();
            }
            this.UN |= 128;
            this.jDN = value8.value;
            onChanged();
        }
        if ((other.UN & 256) == 256) {
            // jDO and jDP both fall back to br.UNCOMPRESSED when br.qc returns null.
            br value9 = br.qc(other.jDO);
            if (value9 == null) {
                value9 = br.UNCOMPRESSED;
            }
            if (value9 == null) {
                throw new NullPointerException();
            }
            this.UN |= 256;
            this.jDO = value9.value;
            onChanged();
        }
        if ((other.UN & 512) == 512) {
            br value10 = br.qc(other.jDP);
            if (value10 == null) {
                value10 = br.UNCOMPRESSED;
            }
            if (value10 == null) {
                throw new NullPointerException();
            }
            this.UN |= 512;
            this.jDP = value10.value;
            onChanged();
        }
        // String-valued fields are copied by reference.
        if ((other.UN & 1024) == 1024) {
            this.UN |= 1024;
            this.jDQ = other.jDQ;
            onChanged();
        }
        if ((other.UN & 2048) == 2048) {
            this.UN |= 2048;
            this.jDR = other.jDR;
            onChanged();
        }
        if ((other.UN & 4096) == 4096) {
            boolean value11 = other.jDE;
            this.UN |= 4096;
            this.jDE = value11;
            onChanged();
        }
        if ((other.UN & 8192) == 8192) {
            boolean value12 = other.jDF;
            this.UN |= 8192;
            this.jDF = value12;
            onChanged();
        }
        if ((other.UN & 16384) == 16384) {
            this.UN |= 16384;
            this.jDS = other.jDS;
            onChanged();
        }
        if ((other.UN & 32768) == 32768) {
            this.UN |= 32768;
            this.jDT = other.jDT;
            onChanged();
        }
        if ((other.UN & 65536) == 65536) {
            long value13 = other.jDU;
            this.UN |= 65536;
            this.jDU = value13;
            onChanged();
        }
        if ((other.UN & 131072) == 131072) {
            long value14 = other.jDV;
            this.UN |= 131072;
            this.jDV = value14;
            onChanged();
        }
        if ((other.UN & 262144) == 262144) {
            // Falls back to bs.LOG_HEADER_AND_NON_PRIVATE_PAYLOAD_INTERNAL when bs.qd returns
            // null.
            bs value15 = bs.qd(other.jDW);
            if (value15 == null) {
                value15 = bs.LOG_HEADER_AND_NON_PRIVATE_PAYLOAD_INTERNAL;
            }
            if (value15 == null) {
                throw new NullPointerException();
            }
            this.UN |= 262144;
            this.jDW = value15.value;
            onChanged();
        }
        if ((other.UN & 524288) == 524288) {
            boolean value16 = other.jAY;
            this.UN |= 524288;
            this.jAY = value16;
            onChanged();
        }
        // An empty local list adopts other's list and clears the owned bit, so the list is copied
        // before any later append. Otherwise the local list is copied once into an ArrayList,
        // which sets the bit, and other's items are appended: local [a] plus other [b, c] gives
        // [a, b, c].
        if (this.jBb == null) {
            if (!other.jAZ.isEmpty()) {
                if (this.jAZ.isEmpty()) {
                    this.jAZ = other.jAZ;
                    this.UN &= -1048577;
                } else {
                    if ((this.UN & 1048576) != 1048576) {
                        this.jAZ = new ArrayList(this.jAZ);
                        this.UN |= 1048576;
                    }
                    this.jAZ.addAll(other.jAZ);
                }
                onChanged();
            }
        } else if (!other.jAZ.isEmpty()) {
            // An empty nested builder is dropped and, if GeneratedMessage.alwaysUseFieldBuilders holds, rebuilt over other's list.
            // parent is cleared on the old one first.
            if (this.jBb.isEmpty()) {
                this.jBb.parent = null;
                this.jBb = null;
                this.jAZ = other.jAZ;
                this.UN &= -1048577;
                this.jBb = GeneratedMessage.alwaysUseFieldBuilders ? aWG() : null;
            } else {
                // A non-empty nested builder appends other's items after its own.
                this.jBb.addAllMessages(other.jAZ);
            }
        }
        // Extensions and unknown fields merge last, and onChanged runs even when no field was
        // copied.
        mergeExtensionFields((GeneratedMessage.ExtendableMessage) other);
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    /**
     * Checks only the repeated list and the extensions; every element, read from jAZ or from jBb
     * when it exists, must report initialized. No scalar field is checked here.
     */
    @Override
    public final boolean isInitialized() {
        for (int i = 0; i < (this.jBb == null ? this.jAZ.size() : this.jBb.getCount()); i++) {
            if (!(this.jBb == null ? (DescriptorProtos.UninterpretedOption) this.jAZ.get(i) : (DescriptorProtos.UninterpretedOption) this.jBb.getMessage(i, false)).isInitialized()) {
                return false;
            }
        }
        return this.extensions.isInitialized();
    }

    /**
     * Parses a whole bp from input and merges it in. If parsing throws
     * InvalidProtocolBufferException, the partial message attached to it is merged first and the
     * error is rethrown, so fields read before the failure still land in this builder.
     */
    public final bq s(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            bp parsedMessage = null;
            bp parsedMessage2;
            try {
                try {
                    // Never runs. It only lets the catch clause below name InvalidProtocolBufferException.
                    if (false) {
                        throw (InvalidProtocolBufferException) null;
                    }
                    parsedMessage2 = (bp) bp.fng.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keep whatever was parsed before the failure.
                    parsedMessage = (bp) e.unfinishedMessage;
                    throw e;
                }
            } catch (Throwable th) {
                if (parsedMessage != null) {
                    a(parsedMessage);
                }
                throw th;
            }
            if (parsedMessage2 != null) {
                a(parsedMessage2);
            }
            return this;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Moves jAZ into a RepeatedFieldBuilder once, passing whether jAZ is already an owned copy
     * (bit 0x100000) and getParentForChildren(). jAZ is then set to null, so all later reads go
     * through jBb.
     */
    private final RepeatedFieldBuilder aWG() {
        if (jBb == null) {
            jBb = new RepeatedFieldBuilder(jAZ, (UN & 1048576) == 1048576, getParentForChildren(), isClean);
            jAZ = null;
        }
        return jBb;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
