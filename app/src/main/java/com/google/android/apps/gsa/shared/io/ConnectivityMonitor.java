/*
 * A NetworkMonitor under another name; it declares no members of its own.
 */
package com.google.android.apps.gsa.shared.io;

public interface ConnectivityMonitor extends NetworkMonitor {
}
