// Stand-in for protobuf's MessageReflection: parses a field the message does not know.
package com.google.protobuf;

import java.io.IOException;

public final class MessageReflection {
    private MessageReflection() {
    }

    /**
     * mergeFieldFrom: an extension the registry knows goes to the extensions; no registry here
     * holds any, so the field is kept with the unknown fields. Returns false for an end-group tag.
     */
    public static boolean mergeFieldFrom(CodedInputStream input, UnknownFieldSet.Builder unknownFields, ExtensionRegistryLite extensionRegistry, Descriptors.Descriptor type, MessageReflection.ExtensionAdapter target, int tag) throws IOException {
        return unknownFields.mergeFieldFrom(tag, input);
    }

    /** The extension fields a parse may add to. */
    public static final class ExtensionAdapter {
        final FieldSet extensions;

        public ExtensionAdapter(FieldSet extensions) {
            this.extensions = extensions;
        }
    }
}
