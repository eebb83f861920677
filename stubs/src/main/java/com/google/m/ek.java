// Stand-in for full protobuf's GeneratedMessage.BuilderParent (obfuscated as com.google.m.ek): told when a nested builder changes.
package com.google.m;

public interface ek {
    void markDirty();
}
