/*
 * Dagger factory that wraps the resolved UdcSettingsListener in a one-element set.
 */
package com.google.android.apps.gsa.search.core.service;

import java.util.Collections;

import com.google.android.apps.gsa.search.core.udc.UdcSettingsListener;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingletonSetProvider implements Factory {
   private final Provider udcSettingsListener;

   public SingletonSetProvider(Provider udcSettingsListener) {
      this.udcSettingsListener = udcSettingsListener;
   }

   @Override
   public final Object get() {
      UdcSettingsListener listener = (UdcSettingsListener)this.udcSettingsListener.get();
      // Collections.singleton gives an immutable set; there is no null check here, so a null
      // listener yields a set holding null.
      return Collections.singleton(listener);
   }
}
