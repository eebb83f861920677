/*
 * Single-method contract through which an IcingCorporaChangedReceiver is handed to an
 * implementation for registration.
 */
package com.google.android.apps.gsa.search.core.icingsync;

public interface CorporaChangeRegistrar {
    void register(IcingCorporaChangedReceiver receiver);
}
