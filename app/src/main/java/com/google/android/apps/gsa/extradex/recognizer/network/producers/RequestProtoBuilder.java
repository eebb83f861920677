/*
 * Converts the parts of a UriRequest into S3 request protos. buildHeaders turns its string and
 * binary header maps into one HttpHeader array. buildParams turns a name-to-value map into
 * HttpParameter entries. RequestProtoBuilderTask combines the two with the search URL built from
 * the shared uriBuilder and flags fields.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.speech.protos.s3.HttpHeader;
import com.google.speech.protos.s3.HttpParameter;

import java.util.Map;
import java.util.Set;

public class RequestProtoBuilder {
    final SearchUrlHelper uriBuilder;
    final GsaConfigFlags flags;

    public RequestProtoBuilder(SearchUrlHelper uriBuilder, GsaConfigFlags flags) {
        this.uriBuilder = uriBuilder;
        this.flags = flags;
    }

    final HttpHeader[] buildHeaders(UriRequest request) {
        Map stringHeaders = request.mHeaders;
        Map binaryHeaders = request.mBinaryHeaders;
        // The array is sized for both maps: string headers fill the front and binary headers
        // continue from the same index; e.g. 3 string headers and 1 binary header fill slots 0 to
        // 2, then slot 3.
        HttpHeader[] headers = new HttpHeader[stringHeaders.size() + binaryHeaders.size()];
        int i = 0;
        for (Map.Entry header : (Set<Map.Entry>) stringHeaders.entrySet()) {
            headers[i] = new HttpHeader();
            headers[i].setName((String) header.getKey());
            headers[i].setValue((String) header.getValue());
            i++;
        }
        for (Map.Entry header : (Set<Map.Entry>) binaryHeaders.entrySet()) {
            headers[i] = new HttpHeader();
            headers[i].setName((String) header.getKey());
            headers[i].setBinaryValue((byte[]) header.getValue());
            i++;
        }
        return headers;
    }

    final HttpParameter[] buildParams(Map map) {
        HttpParameter[] params = new HttpParameter[map.size()];
        int i = 0;

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            params[i] = new HttpParameter();
            HttpParameter param = params[i];
            String key = (String) entry.getKey();
            // A null key or value throws NullPointerException, so one bad entry aborts the whole
            // parameter array.
            if (key == null) {
                throw new NullPointerException();
            }
            param.name = key;
            param.bitField0_ |= 1;
            String value = (String) entry.getValue();
            if (value == null) {
                throw new NullPointerException();
            }
            param.value = value;
            param.bitField0_ |= 2;
            i++;
        }

        return params;
    }
}
