// Stand-in for the generated builder of descriptor.proto's option message co: sets and merges its fields.
package com.google.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class cp extends GeneratedMessage.ExtendableBuilder implements cr {
    private int bits;
    private long jES = -1;
    private long jET = -1;
    private int jEU = 0;
    private int jDN = 0;
    private Object jDR = "";
    private int jDL = 256;
    private int jDM = 256;
    private double jDH = -1.0d;
    private boolean jDJ;
    private boolean jDK;
    private int jDW = 2;
    private boolean jAY;
    private List<DescriptorProtos.UninterpretedOption> jAZ = Collections.emptyList();
    private boolean jAZMutable;

    cp() {
    }

    cp(GeneratedMessage.BuilderParent parent) {
        super(parent);
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return DescriptorProtos.jAj.ensureFieldAccessorsInitialized(co.class, cp.class);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return DescriptorProtos.jAj.descriptor;
    }

    @Override
    public Message getDefaultInstanceForType() {
        return co.jEV;
    }

    @Override
    public boolean isInitialized() {
        for (DescriptorProtos.UninterpretedOption option : jAZ) {
            if (!option.isInitialized()) {
                return false;
            }
        }
        return extensions.isInitialized();
    }

    /** mergeFrom(co): each field set in other replaces this one's; options are appended. */
    public cp a(co other) {
        if (other == co.jEV) {
            return this;
        }
        int set = other.UN;
        if ((set & 1) != 0) jES = other.jES;
        if ((set & 2) != 0) jET = other.jET;
        if ((set & 4) != 0) jEU = other.jEU;
        if ((set & 8) != 0) jDN = other.jDN;
        if ((set & 16) != 0) jDR = other.jDR;
        if ((set & 32) != 0) jDL = other.jDL;
        if ((set & 64) != 0) jDM = other.jDM;
        if ((set & 128) != 0) jDH = other.jDH;
        if ((set & 256) != 0) jDJ = other.jDJ;
        if ((set & 512) != 0) jDK = other.jDK;
        if ((set & 1024) != 0) jDW = other.jDW;
        if ((set & 2048) != 0) jAY = other.jAY;
        bits |= set & 4095;
        if (!other.jAZ.isEmpty()) {
            if (!jAZMutable) {
                jAZ = new ArrayList<>(jAZ);
                jAZMutable = true;
            }
            jAZ.addAll(other.jAZ);
        }
        mergeExtensionFields((GeneratedMessage.ExtendableMessage) other);
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    @Override
    public cp c(Message other) {
        if (other instanceof co) {
            return a((co) other);
        }
        super.a(other);
        return this;
    }

    @Override
    public cp a(Message other) {
        return c(other);
    }

    @Override

    public cp mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        co parsed = null;
        try {
            parsed = (co) co.fng.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsed = (co) e.unfinishedMessage;
            // As in bx, a parse failure still merges the partial message and then surfaces as an
            // IllegalArgumentException; generated protobuf code rethrows it as an IOException
            // instead.
            throw new IllegalArgumentException(e);
        } finally {
            if (parsed != null) {
                a(parsed);
            }
        }
        return this;
    }

    @Override
    public cp a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public cp b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }
    /** buildPartial */
    public co aXB() {
        co result = new co(this);
        result.jES = jES;
        result.jET = jET;
        result.jEU = jEU;
        result.jDN = jDN;
        result.jDR = jDR;
        result.jDL = jDL;
        result.jDM = jDM;
        result.jDH = jDH;
        result.jDJ = jDJ;
        result.jDK = jDK;
        result.jDW = jDW;
        result.jAY = jAY;
        if (jAZMutable) {
            jAZ = Collections.unmodifiableList(jAZ);
            jAZMutable = false;
        }
        result.jAZ = jAZ;
        result.UN = bits;
        onBuilt();
        return result;
    }

    @Override
    public co aWs() {
        return aXB();
    }

    @Override
    public co aWt() {
        co result = aXB();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public co buildPartial() {
        return aXB();
    }

    @Override
    public co build() {
        return aWt();
    }
}
