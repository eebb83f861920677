/*
 * Supplies the high-contrast preference as a boolean, read anew from the preferences on every get
 * call and false when the key is unset.
 */
package com.google.android.apps.gsa.searchnow;

import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.common.base.Supplier;

class HighContrastSupplier implements Supplier {
    private final UserPreferences2 preferences;

    @Override
    public Object get() {
        return this.preferences.getBoolean("GSAPrefs.high_contrast", false);
    }

    public HighContrastSupplier(UserPreferences2 preferences) {
        this.preferences = preferences;
    }
}
