package com.google.android.apps.gsa.legacyui.actioncards;

/**
 * Keeps the given config in a final package-visible field.
 */
public class SearchConfigHolder {
   final d.a.a_2 config;

   public SearchConfigHolder(d.a.a_2 config) {
      this.config = config;
   }
}
