package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import a.a.k_2;

import com.google.common.collect.cf;

public enum EmptySetFactory implements a.a.d_2 {
  INSTANCE;

  @Override
  public final Object get() {
    return k_2.b(
        cf.hGt, "Cannot return null from a non-@Nullable @Provides method");
  }
}
