/*
 * Turns a Query into ClockworkParams, the HTTP headers and URL parameters of the search URL built
 * for it. buildParamsTask only packages the work into a callable named
 * "ClockworkParamsBuilderTask"; nothing runs until call. The callable then builds the search URL
 * with SearchUrlHelper and the given uuid and copies each header into an HttpHeader. buildParams
 * then merges the URL's parsed parameters with the query's own params.
 */
package com.google.android.apps.gsa.speech.session.clockwork;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiCallable;
import com.google.protos.web.request.HttpHeader;
import com.google.protos.web.request.UrlParam;
import com.google.speech.clockwork.proto.ClockworkParams;

import java.util.Map;

public class ClockworkParamsBuilder {
  final SearchUrlHelper requestFactory;

  public ClockworkParamsBuilder(SearchUrlHelper requestFactory) {
    this.requestFactory = requestFactory;
  }

  public final NonUiCallable buildParamsTask(final Query query, final String uuid) {
    // Checked when the task is created, so a null query fails here rather than when the task runs;
    // uuid is not checked.
    Preconditions.checkNotNull(query);

    return new NamedCallable("ClockworkParamsBuilderTask", 1, 0) {
      @Override
      public Object call() {
        ClockworkParamsBuilder builder = ClockworkParamsBuilder.this;
        UriRequest uriRequest = builder.requestFactory.buildSearchUrl(query, uuid, true, 1);

        ClockworkParams clockworkParams = new ClockworkParams();
        Map<String, String> asMap = uriRequest.getHeaders();
        // One slot per header. The index advances only after a key and value are both set, and a
        // null key or value throws NullPointerException, ending the task without a result.
        HttpHeader[] headers = new HttpHeader[asMap.size()];
        int i = 0;
        for (Map.Entry entry : asMap.entrySet()) {
          headers[i] = new HttpHeader();

          HttpHeader header = headers[i];
          String str = (String) entry.getKey();
          if (str == null) {
            throw new NullPointerException();
          } else {
            header.key = str;
            // presenceBits 1 and 2 mark key and value as set.
            header.presenceBits |= 1;
            String value = (String) entry.getValue();
            if (value == null) {
              throw new NullPointerException();
            }
            headers[i].value = value;
            headers[i].presenceBits |= 2;
            i++;
          }
        }

        clockworkParams.headers = headers;
        clockworkParams.urlParams = builder.buildParams(query, uriRequest);
        return clockworkParams;
      }
    };
  }

  final UrlParam[] buildParams(Query query, UriRequest request) {
    Map<String, String> parsedParams = SearchUrlHelper.parseAllParams(request.mUri);
    Map extraQueryParams = query.params;
    // Query params replace URL params with the same key: URL q=a plus query param q=b gives q=b.
    parsedParams.putAll(extraQueryParams);

    // One UrlParam per merged key, filled like the headers, with the same null checks.
    UrlParam[] params = new UrlParam[parsedParams.size()];
    int i = 0;
    for (Map.Entry entry : parsedParams.entrySet()) {
      params[i] = new UrlParam();

      UrlParam param = params[i];
      String str = (String) entry.getKey();
      if (str == null) {
        throw new NullPointerException();
      } else {
        param.key = str;
        param.presenceBits |= 1;
        String value = (String) entry.getValue();
        if (value == null) {
          throw new NullPointerException();
        }
        params[i].value = value;
        params[i].presenceBits |= 2;
        i++;
      }
    }

    return params;
  }

}
