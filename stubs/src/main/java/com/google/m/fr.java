// Stand-in for full protobuf's InvalidProtocolBufferException (obfuscated as com.google.m.fr): bytes that are not a valid message.
package com.google.m;

import java.io.IOException;

public class fr extends IOException {
    /** The message as far as it was parsed (unfinishedMessage). */
    public gi jIQ;

    public fr(String description) {
        super(description);
    }
}
