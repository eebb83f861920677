/*
 * Declares a single completion hook that takes no arguments and returns nothing.
 */
package com.google.android.apps.gsa.search.core.http;

public interface Callback {

  void onComplete();
}
