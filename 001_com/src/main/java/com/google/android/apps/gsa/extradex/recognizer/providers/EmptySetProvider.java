package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.common.collect.cf;

import java.util.Set;

/**
 * Supplies the Set that RecognizerComponent pairs with its single-monitor set. Every get() returns
 * the same field value.
 */
public enum EmptySetProvider
  implements a.a.d_2
{
  INSTANCE;

  @Override
  public final Object get()
  {
    return (Set)a.a.k_2.b(cf.hGt, "Cannot return null from a non-@Nullable @Provides method");
  }
}
