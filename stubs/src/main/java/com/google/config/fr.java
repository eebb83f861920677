// Stand-in for the protobuf lite runtime's InvalidProtocolBufferException (obfuscated as com.google.config.fr): bytes that are not a valid message.
package com.google.config;

import java.io.IOException;

public class fr extends IOException {
    /** The message as far as it was parsed. */
    public gk jIQ;

    public fr(String description) {
        super(description);
    }
}
