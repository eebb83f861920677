/*
 * Connection held around each feature load; connect reports whether it succeeded.
 */
package com.google.android.apps.gsa.shared.velour;

public interface PluginConnection {
	boolean connect();

	void disconnect();
}
