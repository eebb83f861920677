/*
 * Holds the search graph's state: the foreground query being searched, a background query taken
 * from the pending query, the latest error and a cancel request. It reacts to state events. An
 * event with flag 1, while the current search query is searchable, marks the query as changed. An
 * event with flag 2147483648 takes the pending query from CorpusConfig. Listeners are told through
 * notifyChanged when a query or the error changes.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import dagger.Lazy;

import com.google.android.apps.gsa.search.shared.actions.errors.NativeSearchError;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class SearchGraphState extends State
{
  public Query backgroundQuery;
  private boolean queryChanged;
  public final Lazy stateProvider;
  private final Lazy pendingQueryProvider;
  public Query foregroundQuery = Query.EMPTY;
  public SearchGraphRunner runner = null;
  public boolean shouldCancel;
  public SearchError error;

  public SearchGraphState(Lazy context, Lazy stateProvider, Lazy pendingQueryProvider)
  {
    super(context, 65536L);
    this.stateProvider = stateProvider;
    this.pendingQueryProvider = pendingQueryProvider;
  }

  /**
   * Uses the GsaError from the throwable itself or from its direct cause. Otherwise it builds a
   * GenericGsaError whose second code differs for a RuntimeException and for any other throwable.
   */
  public static SearchError createError(Query query, Throwable throwable)
  {
    GsaError gsaError;
    if ((throwable instanceof GsaError))
      gsaError = (GsaError)throwable;
    else if ((throwable.getCause() instanceof GsaError))
      gsaError = (GsaError)throwable.getCause();
    else if ((throwable instanceof RuntimeException))
      gsaError = new GenericGsaError(211, 1310721);
    else
      gsaError = new GenericGsaError(211, 1310722);
    // The query decides the error class: native queries get a NativeSearchError, all others a
    // plain SearchError.
    return query.isNativeQuery() ? new NativeSearchError(query, gsaError) : new SearchError(query, gsaError);
  }

  /** Moves the graph to the given query; the error and cancel request of the old one go. */
  public final void updateQuery(Query query)
  {
    this.foregroundQuery = query;
    this.error = null;
    this.shouldCancel = false;
    notifyChanged();
  }

  @Override
  protected final void onStateChanged(StateEvent event)
  {
    boolean shouldNotify = false;
    // Only the first such event notifies: once queryChanged is true, later flag-1 events leave
    // shouldNotify false.
    if ((event.hasAnyFlag(1L)) && (((SearchState)this.stateProvider.get()).query.isSearchable()))
    {
      shouldNotify = !this.queryChanged;
      this.queryChanged = true;
    }
    if (event.hasAnyFlag(2147483648L))
    {
      // Takes the pending query, clearing it at its source.
      CorpusConfig corpusConfig = (CorpusConfig)this.pendingQueryProvider.get();
      Query pendingQuery;
      // Reading the pending query sets it to null in CorpusConfig, so each pending query is used
      // up once, even when it is then rejected below.
      if (corpusConfig.pendingQuery != null)
      {
        pendingQuery = corpusConfig.pendingQuery;
        corpusConfig.pendingQuery = null;
      }
      else
        pendingQuery = null;
      // Only a searchable background query replaces backgroundQuery; this case notifies even if
      // queryChanged was already set.
      if ((pendingQuery != null) && (pendingQuery.isSearchable()) && (pendingQuery.isBackgroundQuery()))
      {
        this.backgroundQuery = pendingQuery;
        this.queryChanged = true;
        shouldNotify = true;
      }
    }
    if (shouldNotify)
      notifyChanged();
  }

  @Override
  protected final void restoreConfigState(Bundle bundle, int flags)
  {
    // Restoring never brings back the foreground query; it resets to Query.EMPTY whatever the
    // bundle holds.
    this.foregroundQuery = Query.EMPTY;
  }

  public final void setError(SearchError error)
  {
    this.error = error;
    notifyChanged();
  }

  /**
   * Returns the stored error only for the query now in the foreground, so an error left from an
   * earlier query is not reported for a different one.
   */
  final SearchError errorFor(Query query)
  {
    return matchesForeground(query) ? this.error : null;
  }

  @Override
  public final String getKey()
  {
    return "searchgraph";
  }

  public final boolean matchesForeground(Query query)
  {
    return this.foregroundQuery.isSameAs(query);
  }

  @Override
  public void dump(Dumper dumper)
  {
    dumper.dumpTitle("SearchGraphState");
    dumper.dumpEntry("foreground query", this.foregroundQuery);
    dumper.dumpEntry("background query", this.backgroundQuery);
    dumper.dumpEntry("error", this.error);
    dumper.forKey("should cancel ongoing search").dumpValue(Redactable.of(Boolean.valueOf(this.shouldCancel)));
  }

  @Override
  public String toString()
  {
    return "SearchGraphState";
  }
}
