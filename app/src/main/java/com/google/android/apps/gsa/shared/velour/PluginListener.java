/*
 * Marker type for listeners that VelourManager stores per feature name; it declares no methods.
 */
package com.google.android.apps.gsa.shared.velour;

public interface PluginListener {
}
