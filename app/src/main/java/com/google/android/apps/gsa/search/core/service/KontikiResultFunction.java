/*
 * Turns a loaded KontikiDex into a result graph for one request, using the proto, request info and
 * query captured at construction plus the owner's actionHelper.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.request.model.action.RequestInfo;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Function;
import com.google.proto.client.action.request.RequestProto;

public class KontikiResultFunction implements Function {
  final SearchServiceFactory owner;
  final RequestProto requestProto;
  final RequestInfo requestInfo;
  final Query query;

  public KontikiResultFunction(SearchServiceFactory searchServiceFactory,
      RequestProto requestProto,
      RequestInfo requestInfo, Query query) {
    this.owner = searchServiceFactory;
    this.requestProto = requestProto;
    this.requestInfo = requestInfo;
    this.query = query;
  }

  @Override
  public Object apply(Object obj) {
    KontikiDex kontikiDex = (KontikiDex) obj;
    // A null dex is logged and mapped to a null result rather than an exception, so whoever reads
    // the transformed future must check for null.
    if (kontikiDex == null) {
      Logger2.e("SearchServiceFactory", "Failed to load KontikiDex");
      return null;
    }
    return kontikiDex.createKontikiResultGraph(
        requestProto, requestInfo, owner.actionHelper, query);
  }
}
