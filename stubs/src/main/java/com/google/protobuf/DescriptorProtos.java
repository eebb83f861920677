// Stand-in for protobuf's DescriptorProtos: the descriptors and accessor tables of descriptor.proto's option messages.
package com.google.protobuf;

public final class DescriptorProtos {
    static final Descriptors.Descriptor jzU = new Descriptors.Descriptor("com.google.protobuf.bj");
    static final GeneratedMessage.FieldAccessorTable jzV = new GeneratedMessage.FieldAccessorTable(jzU);
    static final Descriptors.Descriptor jAg = new Descriptors.Descriptor("com.google.protobuf.bp");
    static final GeneratedMessage.FieldAccessorTable jAh = new GeneratedMessage.FieldAccessorTable(jAg);
    static final Descriptors.Descriptor jzQ = new Descriptors.Descriptor("com.google.protobuf.cl");
    static final GeneratedMessage.FieldAccessorTable jzR = new GeneratedMessage.FieldAccessorTable(jzQ);
    static final GeneratedMessage.FieldAccessorTable jzH = new GeneratedMessage.FieldAccessorTable(new Descriptors.Descriptor("com.google.protobuf.bw"));
    static final GeneratedMessage.FieldAccessorTable jAj = new GeneratedMessage.FieldAccessorTable(new Descriptors.Descriptor("com.google.protobuf.co"));

    private DescriptorProtos() {
    }
}
