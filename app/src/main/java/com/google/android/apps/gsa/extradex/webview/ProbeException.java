/*
 * Carries an error message along with the query and search error it concerns, as a checked
 * exception whose two fields are final and never null once constructed.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.common.base.Preconditions;

public class ProbeException extends Exception {
  final Query query;
  final SearchError searchError;

  /**
   * query and searchError are required. A null for either throws NullPointerException.
   */
  public ProbeException(String error, Query query, SearchError searchError) {
    // The message is kept by Exception and returned by getMessage.
    super(error);
    this.query = Preconditions.checkNotNull(query);
    this.searchError = Preconditions.checkNotNull(searchError);
  }
}
