package com.google.android.apps.gsa.projection;

/** Top level controller for demand projection. */
public interface DemandProjectionController {
  /** Called once the service is bound and the projectedmode extradex has loaded. */
  void start();

  /** Called when the service is unbound. */
  void stop();
}
