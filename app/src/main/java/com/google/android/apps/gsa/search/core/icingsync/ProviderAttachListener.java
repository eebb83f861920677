/*
 * Callback that receives an InternalIcingCorporaProvider once it is attached.
 */
package com.google.android.apps.gsa.search.core.icingsync;

public interface ProviderAttachListener {
    void onProviderAttached(InternalIcingCorporaProvider internalIcingCorporaProvider);
}
