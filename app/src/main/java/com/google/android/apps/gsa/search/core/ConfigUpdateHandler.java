package com.google.android.apps.gsa.search.core;

import com.google.android.apps.gsa.search.core.config.ConfigUpdateCallback;

/**
 * The handler of config updates; SettingsProvider hands it out as the ConfigUpdateCallback that
 * ConfigProvider keeps.
 */
public interface ConfigUpdateHandler extends ConfigUpdateCallback {
}
