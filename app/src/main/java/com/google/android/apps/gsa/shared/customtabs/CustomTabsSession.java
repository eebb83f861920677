/*
 * Describes a custom tabs session by package name and version code. It accepts a
 * CustomTabsCallback and can be dumped for debugging.
 */
package com.google.android.apps.gsa.shared.customtabs;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

public interface CustomTabsSession extends Dumpable {
    String getPackageName();

    int getVersionCode();

    void registerCallback(CustomTabsCallback customTabsCallback);
}
