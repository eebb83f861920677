/*
 * A base type for listeners of network changes; subclasses supply onConnectivityInfoChanged.
 */
package com.google.android.apps.gsa.shared.io;

public abstract class ConnectivityListener implements NetworkMonitorListener {
}
