/*
 * Wraps a javax.inject Provider in a package-visible final config field.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import javax.inject.Provider;

public class SearchConfigHolder {
   final Provider config;

   public SearchConfigHolder(Provider config) {
      this.config = config;
   }
}
