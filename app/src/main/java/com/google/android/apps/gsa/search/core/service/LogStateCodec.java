package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.common.e.a.ce;

/** Reads back a searchbox log state saved as bytes. */
public final class LogStateCodec {
    private LogStateCodec() {}

    /** The saved log state, or null when there are no bytes or they do not parse. */
    public static ce decode(byte[] bytes) {
        return bytes == null ? null : HashUtil.parseFrom(new ce(), bytes);
    }
}
