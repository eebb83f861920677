// Stand-in for the generated builder of descriptor.proto's message bw: sets and merges its one field, name.
package com.google.protobuf;

public final class bx extends GeneratedMessage.Builder implements by {
    private int bits;
    private Object name = "";

    bx() {
    }

    bx(GeneratedMessage.BuilderParent parent) {
        super(parent);
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return DescriptorProtos.jzH.ensureFieldAccessorsInitialized(bw.class, bx.class);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return DescriptorProtos.jzH.descriptor;
    }

    @Override
    public Message getDefaultInstanceForType() {
        return bw.jEt;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    /** mergeFrom(bw) */
    public bx a(bw other) {
        if (other == bw.jEt) {
            return this;
        }
        if ((other.UN & 1) == 1) {
            bits |= 1;
            name = other.jAx;
            onChanged();
        }
        mergeUnknownFields(other.unknownFields);
        return this;
    }

    @Override
    public bx c(Message other) {
        if (other instanceof bw) {
            return a((bw) other);
        }
        super.a(other);
        return this;
    }

    @Override
    public bx a(Message other) {
        return c(other);
    }

    @Override

    public bx mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        bw parsed = null;
        try {
            parsed = (bw) bw.fng.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsed = (bw) e.unfinishedMessage;
            // As in generated protobuf code, the partial message is still merged in the finally
            // block. The failure then surfaces as an unchecked IllegalArgumentException wrapping
            // it, where generated code rethrows it as an IOException.
            throw new IllegalArgumentException(e);
        } finally {
            if (parsed != null) {
                a(parsed);
            }
        }
        return this;
    }

    @Override
    public bx a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public bx b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }
    /** buildPartial */
    @Override
    public bw aWs() {
        bw result = new bw(this);
        result.jAx = name;
        result.UN = bits & 1;
        onBuilt();
        return result;
    }

    @Override
    public bw aWt() {
        bw result = aWs();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public bw buildPartial() {
        return aWs();
    }

    @Override
    public bw build() {
        return aWt();
    }
}
