// Stand-in for the protobuf lite runtime's DefaultInstanceBasedParser (obfuscated as com.google.config.fc): parses by merging the stream into a new mutable instance.
package com.google.config;

import com.google.m.n;

public class fc implements gv {
    private final fa defaultInstance;

    public fc(fa defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    @Override
    public Object d(n input) throws fr {
        fa message = (fa) defaultInstance.a(fj.NEW_MUTABLE_INSTANCE, null, null);
        try {
            message.a(fj.MERGE_FROM_STREAM, input, null);
        } catch (RuntimeException e) {
            if (e.getCause() instanceof fr) {
                throw (fr) e.getCause();
            }
            throw e;
        }
        message.aVv();
        return message;
    }
}
