package com.google.android.apps.gsa.search.core.google;

/** The RLZ graph's work: read the RLZ value for the controller; forceUpdate reads it again. */
final class RlzProducerModule {
    final RlzController controller;
    final boolean forceUpdate;

    RlzProducerModule(RlzController controller, boolean forceUpdate) {
        this.controller = controller;
        this.forceUpdate = forceUpdate;
    }
}
