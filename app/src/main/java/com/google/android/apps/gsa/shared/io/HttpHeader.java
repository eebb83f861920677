package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.List;

/**
 * One HTTP header line of a request or a response.
 */
public class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** Appends the headers to a dump; values may carry cookies or tokens, so they are sensitive. */
    public static void dump(Dumper.ValueDumper dumper, List<HttpHeader> headers) {
        for (HttpHeader header : headers) {
            dumper.appendFormatted("%s: %s; ", Redactable.nonSensitive(header.name), Redactable.sensitive(header.value));
        }
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
