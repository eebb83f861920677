/*
 * Contract for filling the injectable fields of an AssistLayer instance.
 */
package com.google.android.apps.gsa.assist;

public interface AssistLayerInjector {
  void inject(AssistLayer instance);
}
