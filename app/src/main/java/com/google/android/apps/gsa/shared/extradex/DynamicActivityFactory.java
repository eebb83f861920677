/*
 * Entry point a loaded jar exposes to create a DynamicActivity by name within a
 * DynamicHostContext.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.android.libraries.velour.api.DynamicActivity;

public interface DynamicActivityFactory {
    DynamicActivity createActivity(String str, DynamicHostContext dynamicHostContext);
}
