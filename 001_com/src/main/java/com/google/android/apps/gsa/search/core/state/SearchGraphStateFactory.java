package com.google.android.apps.gsa.search.core.state;

import a.b_2;
import d.a.a_2;

public final class SearchGraphStateFactory
  implements a.a.d_2
{
  private final b_2 scope;
  private final a_2 context;
  private final a_2 stateProvider;
  private final a_2 pendingQueryProvider;

  public SearchGraphStateFactory(b_2 scope, a_2 context, a_2 stateProvider, a_2 pendingQueryProvider)
  {
    this.scope = scope;
    this.context = context;
    this.stateProvider = stateProvider;
    this.pendingQueryProvider = pendingQueryProvider;
  }

  @Override
  public final Object get()
  {
    // Arguments must stay in the SearchGraphState constructor order: context, state provider,
    // pending query provider.
    return (SearchGraphState)a.a.i_2.a(this.scope, new SearchGraphState(a.a.c_2.d(this.context), a.a.c_2.d(this.stateProvider), a.a.c_2.d(this.pendingQueryProvider)));
  }
}
