/*
 * Base data source that refuses duplication: isCloneable reports false, and both duplicate and
 * clone throw UnsupportedOperationException.
 */
package com.google.android.apps.gsa.shared.io;

public abstract class AbstractDataSource
    implements DataSource {
  @Override
  public Object clone() {
    return duplicate();
  }

  @Override
  public final boolean isCloneable() {
    return false;
  }

  @Override
  public final DataSource duplicate() {
    throw new UnsupportedOperationException("Not cloneable.");
  }
}
