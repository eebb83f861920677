// Stand-in for full protobuf's Descriptors.Descriptor (obfuscated as com.google.m.da): names a message type.
package com.google.m;

public final class da {
    private final String fullName;

    public da(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }
}
