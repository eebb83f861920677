package com.google.android.apps.gsa.search.core.service;

import java.util.Collections;

import com.google.android.apps.gsa.search.core.udc.UdcSettingsListener;

public final class SingletonSetProvider implements a.a.d_2 {
   private final d.a.a_2 udcSettingsListener;

   public SingletonSetProvider(d.a.a_2 udcSettingsListener) {
      this.udcSettingsListener = udcSettingsListener;
   }

   @Override
   public final Object get() {
      UdcSettingsListener listener = (UdcSettingsListener)this.udcSettingsListener.get();
      // The set holds exactly one element and is immutable, so add or remove throws
      // UnsupportedOperationException.
      return Collections.singleton(listener);
   }
}
