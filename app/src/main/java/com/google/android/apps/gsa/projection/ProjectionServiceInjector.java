package com.google.android.apps.gsa.projection;

// Injects dependencies into ProjectionService
public interface ProjectionServiceInjector {
  /**
   * onCreate calls this before any bind, so every field is set before onBind reads it.
   */
  void inject(ProjectionService projectionService);
}
