/*
 * Keeps a response's code, status message and headers, the headers as an immutable list of
 * name-value pairs, and checks the code against a ResponseCodePredicate. When the code is not
 * expected, checkExpected throws HttpRedirectException for a 301 or 302 that has a Location
 * header, and a plain HttpException otherwise.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.collect.ImmutableList;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.ValueDumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpResponseData implements ValueDumpable {
    public final ImmutableList headers;
    final int responseCode;
    final String statusMessage;

    /**
     * Entries with a null key are skipped, and each value of a multi-valued entry becomes its own
     * header, in the map's iteration order.
     */
    public HttpResponseData(int responseCode, String statusMessage, Map<String, List<String>> headers) {
        this.responseCode = responseCode;
        this.statusMessage = statusMessage;
        Preconditions.checkNotNull(headers);
        List<HttpHeader> headersList = new ArrayList<>(headers.size());
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    headersList.add(new HttpHeader(entry.getKey(), value));
                }
            }
        }
        this.headers = ImmutableList.copyOf(headersList);
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    @Deprecated
    public String getResponseMessage() {
        // Always returns an empty string; the status message is only used by dump.
        return "";
    }

    /**
     * Returns the value of the first header whose name matches case-insensitively, or defaultValue
     * when none matches.
     */
    public String getHeaderValue(String name, String defaultValue) {
        Iterator it = this.headers.iterator();
        String v = defaultValue;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            HttpHeader header = (HttpHeader) it.next();
            if (header.name.equalsIgnoreCase(name)) {
                v = header.value;
                break;
            }
        }
        return v;
    }

    /**
     * Collects every matching value in list order; a missing header gives an empty list.
     */
    public List<String> getHeaderValues(String name) {
        List<String> values = new ArrayList<>();
        Iterator it = this.headers.iterator();
        while (it.hasNext()) {
            HttpHeader header = (HttpHeader) it.next();
            if (header.name.equalsIgnoreCase(name)) {
                values.add(header.value);
            }
        }
        return Collections.unmodifiableList(values);
    }

    public boolean isSuccess() {
        return ResponseCodePredicate.EXPECT_OK_OR_NO_CONTENT.isExpected(this.responseCode);
    }

    public boolean isRedirect() {
        // Only 301 and 302 count, and only with a Location header; a 302 without one is not a
        // redirect.
        return getHeaderValue("Location", null) != null && (this.responseCode == 302 || this.responseCode == 301);
    }

    public void checkSuccess() {
        checkExpected(ResponseCodePredicate.EXPECT_OK_OR_NO_CONTENT);
    }

    public final void checkExpected(ResponseCodePredicate predicate) {
        // Under EXPECT_OK_OR_NO_CONTENT, a 302 with a Location header throws HttpRedirectException
        // carrying that location, a 404 throws HttpException, and a 200 returns normally. Both
        // exceptions are thrown unchecked through sneakyThrow.
        if (!predicate.isExpected(this.responseCode)) {
            if (isRedirect()) {
                String location = Preconditions.checkNotNull(getHeaderValue("Location", null));
                throw sneakyThrow(new HttpRedirectException(this, location));
            }
            throw sneakyThrow(new HttpException(this));
        }
    }

    @Override
    public final void dump(Dumper.ValueDumper dumper) {
        dumper.appendFormatted("%d using %s ", Redactable.nonSensitive(Integer.valueOf(this.responseCode)), Redactable.nonSensitive(this.statusMessage));
        HttpHeader.dump(dumper, this.headers);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
