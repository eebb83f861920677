package com.google.android.apps.gsa.di;

/**
 * Implemented by the application: hands out the app's root graph, which ComponentLocator and the
 * activities reach through the application context.
 */
public interface Provider {
  ComponentGraph getComponentGraph();
}
