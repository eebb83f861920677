/*
 * Maps feature names to jar names, with null meaning no mapping, and reports the config version.
 */
package com.google.android.apps.gsa.shared.velour;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

public interface PluginConfig extends Dumpable {

    String getVersion();

    String getJarNameForFeature(String featureName);
}
