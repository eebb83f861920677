package com.google.android.apps.gsa.service.settings.impl;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.common.base.Supplier;

import javax.inject.Inject;

/**
 * Supplies the app's settings: the shared preferences that the settings screens write, looked up
 * on each get, so a change made there is seen at once.
 */
public class SettingsSupplier implements Supplier {
    private final ConfigProvider configProvider;

    @Inject
    public SettingsSupplier(ConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        return this.configProvider.getSharedPreferences();
    }
}
