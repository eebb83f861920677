package com.google.android.apps.gsa.bundled_plugins;

public final class R
{
  public static final class string
  {
    public static final int velour_release_config = 2131427328;
  }
}
