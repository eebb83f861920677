package com.google.android.apps.gsa.velour.dynamichosts.api;

/**
 * The component that SearchServiceComponent.dynamicHostProxy hands out for a request: the host
 * component of one dynamic host (see DynamicHostComponent, which the actions plug-in's component
 * builds).
 */
public interface DynamicHostProxy {
}
