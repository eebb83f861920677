package com.google.android.apps.gsa.search.core.google.header;

import com.google.android.apps.gsa.shared.io.HttpHeader;

/**
 * One header of a search response, with the tag of the fetch that received it (which response
 * stream it belongs to).
 */
public class PelletHeader extends HttpHeader {
    public final String tag;

    public PelletHeader(String name, String value, String tag) {
        super(name, value);
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "PelletHeader[" + tag + "] " + super.toString();
    }
}
