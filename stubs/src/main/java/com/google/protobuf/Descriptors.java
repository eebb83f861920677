// Stand-in for protobuf's Descriptors: the descriptors of message types.
package com.google.protobuf;

public final class Descriptors {
    private Descriptors() {
    }

    /** Names a message type. */
    public static final class Descriptor {
        private final String fullName;

        public Descriptor(String fullName) {
            this.fullName = fullName;
        }

        public String getFullName() {
            return fullName;
        }
    }
}
