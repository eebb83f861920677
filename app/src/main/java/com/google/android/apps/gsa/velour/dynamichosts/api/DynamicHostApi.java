/*
 * Combines the search host API and the dynamic service API into one interface.
 */
package com.google.android.apps.gsa.velour.dynamichosts.api;

public interface DynamicHostApi extends com.google.android.apps.gsa.search.api.SearchHostApi,
                                        DynamicServiceApi {}
