/*
 * Single-method callback that receives a GsaConfigFlags instance together with a boolean.
 */
package com.google.android.apps.gsa.search.core.config;

public interface ConfigFlagsListener {
    void onFlagsChanged(GsaConfigFlags gsaConfigFlags, boolean changed);
}
